/*
 * Checks where SettingsActivity's buttons lead: terms and policy both open one web document with
 * ACTION_VIEW, and contact wraps an ACTION_SENDTO mail intent in a chooser.
 */
package com.seltedor.puzzleCollage.edit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.seltedor.puzzleCollage.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Test
    public void termsPolicyAndContactOpenTheirApps() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        String document = "https://docs.google.com/document/d/DOCUMENT_ID/edit?usp=sharing";
        // One expected document serves both buttons, so giving the policy its own link would fail
        // this loop.
        for (int button : new int[]{R.id.btn_terms, R.id.btn_policy}) {
            activity.findViewById(button).performClick();
            Intent link = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, link.getAction());
            assertEquals(document, link.getDataString());
        }
        activity.findViewById(R.id.btn_contact_us).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the mail intent in EXTRA_INTENT, so the action and address are read
        // from there.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:feedback@app.example", mail.getDataString());
    }
}
