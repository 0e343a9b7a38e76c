/*
 * Settings screen whose title icon closes it and whose three buttons hand off to other apps. Terms
 * and policy each open a document link with ACTION_VIEW, and contact opens a mail composer through
 * a chooser. Every launch sits in a try with an empty catch, so when no app can take the intent
 * the screen simply stays as it is.
 */
package com.seltedor.puzzleCollage.edit

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import com.seltedor.puzzleCollage.R
import kotlinx.android.synthetic.main.activity_zubat_setting.*

class SettingsActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_zubat_setting)
        setupActions()
    }

    private fun setupActions() {
        title_settings
            .setTitle("Settings")
            .hideAll()
            .setOnIconClickListener {
                finish()
            }

        btn_terms.setOnClickListener(View.OnClickListener {
            try {
                val intent = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://docs.google.com/document/d/DOCUMENT_ID/edit?usp=sharing")
                )
                // startActivity throws ActivityNotFoundException when nothing resolves the intent.
                // That exception is caught and ignored below.
                startActivity(intent)
            } catch (e: Exception) {
            }
        })

        btn_policy.setOnClickListener(View.OnClickListener {
            try {
                val intent = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://docs.google.com/document/d/DOCUMENT_ID/edit?usp=sharing")
                )
                startActivity(intent)
            } catch (e: Exception) {
            }
        })
        btn_contact_us.setOnClickListener(View.OnClickListener {
            try {
                val recipient = "feedback@app.example"

                // A mailto URI with ACTION_SENDTO narrows the candidates to apps that handle
                // mailto, with only the recipient filled in.
                val mtoEmail = "mailto:$recipient"
                val mtoEmailUri = Uri.parse(mtoEmail)
                val intent = Intent(Intent.ACTION_SENDTO, mtoEmailUri)

                // createChooser shows the picker every time, even when the user has set a default
                // mail app.
                startActivity(Intent.createChooser(intent, "please choose typeDensity"))
            } catch (e: Exception) {
            }
        })
    }

}
