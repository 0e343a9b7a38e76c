/*
 * Shows the collage bitmap held in CollageStorage under a title bar reading "Saved" with its other
 * controls hidden. The icon starts RedirectActivity and closes this screen.
 */
package com.seltedor.puzzleCollage.result

import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.widget.ImageView
import com.seltedor.puzzleCollage.R
import com.seltedor.puzzleCollage.bazh.TitleBar
import com.seltedor.puzzleCollage.collage.CollageStorage
import com.seltedor.puzzleCollage.launcher.RedirectActivity

/**
 * Shows the collage that ExportActivity has just saved; the title bar's icon goes back home.
 */
class SaveResultActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_zubat_result)
        findViewById<TitleBar>(R.id.title_result)
            .setTitle("Saved")
            .hideAll()
            .setOnIconClickListener {
                startActivity(Intent(this, RedirectActivity::class.java))
                // Finishing keeps this result screen off the back stack once the user has gone
                // home.
                finish()
            }
        // The shared bitmap is shown as stored, so a null one leaves the view empty.
        findViewById<ImageView>(R.id.iv_result).setImageBitmap(CollageStorage.bitmap)
    }
}
