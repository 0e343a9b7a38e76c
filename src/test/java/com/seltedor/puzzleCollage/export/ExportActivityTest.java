/*
 * Checks ExportActivity's save and share buttons against the shared CollageStorage. Each test
 * starts with a red 64-pixel collage bitmap, no result URI and an output folder holding one empty
 * part file. Saving writes a JPEG there, removes the part file, stores a content URI as the result
 * and asks the media scanner to index it; sharing saves first and then offers that URI. Without a
 * bitmap, saving fails and leaves the folder as it was.
 */
package com.seltedor.puzzleCollage.export;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import com.seltedor.puzzleCollage.R;
import com.seltedor.puzzleCollage.Ui;
import com.seltedor.puzzleCollage.collage.CollageStorage;
import com.seltedor.puzzleCollage.result.SaveResultActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileInputStream;

@RunWith(RobolectricTestRunner.class)
public class ExportActivityTest {
    private final File outputDir = new File(CollageStorage.INSTANCE.getOutputDir());
    private File part;

    @Before
    public void collageWithAPartFile() throws Exception {
        // Robolectric gives each test its own external storage; the app's output folder is fixed once
        ShadowEnvironment.setExternalStorageDirectory(outputDir.getParentFile().toPath());
        outputDir.mkdirs();
        // Old files are removed so the save test can count exactly one zubat_lol_ JPEG.
        for (File old : outputDir.listFiles()) old.delete();
        part = new File(outputDir, "zubat_1_part1.png");
        part.createNewFile();
        Bitmap collage = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        collage.eraseColor(Color.RED);
        CollageStorage.INSTANCE.setBitmap(collage);
        CollageStorage.INSTANCE.setResultUri(null);
    }

    private Intent click(ExportActivity export, int button) throws Exception {
        export.findViewById(button).performClick();
        // The start arrives after background work, so the wait peeks without consuming until one
        // is queued, then takes it.
        Ui.idleUntil(() -> shadowOf(export).peekNextStartedActivity() != null);
        return shadowOf(export).getNextStartedActivity();
    }

    @Test
    public void saveWritesJpegDeletesPartsAndShowsResult() throws Exception {
        ExportActivity export = Robolectric.buildActivity(ExportActivity.class).setup().get();
        assertEquals(SaveResultActivity.class.getName(), click(export, R.id.btn_save).getComponent().getClassName());
        File[] saved = outputDir.listFiles((dir, name) -> name.startsWith("zubat_lol_") && name.endsWith(".jpg"));
        assertEquals(1, saved.length);
        try (FileInputStream in = new FileInputStream(saved[0])) {
            // The first two bytes must be 0xFF 0xD8, the JPEG start-of-image marker, so the file
            // is JPEG and not PNG.
            assertEquals(0xFFD8, in.read() << 8 | in.read());
        }
        assertFalse(part.exists());
        Uri uri = CollageStorage.INSTANCE.getResultUri();
        assertEquals("content", uri.getScheme());
        // The first broadcast must be the scan request, carrying the same content URI stored as
        // the result.
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(uri, scan.getData());
    }

    @Test
    public void shareSavesThenOffersTheImage() throws Exception {
        ExportActivity export = Robolectric.buildActivity(ExportActivity.class).setup().get();
        Intent chooser = click(export, R.id.btn_share);
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(CollageStorage.INSTANCE.getResultUri(), send.getParcelableExtra(Intent.EXTRA_STREAM));
        // Opening the URI through the content resolver proves the shared URI resolves to readable
        // data.
        assertNotNull(RuntimeEnvironment.getApplication().getContentResolver().openInputStream(CollageStorage.INSTANCE.getResultUri()));
    }

    @Test
    public void withoutCollageSaveFails() {
        CollageStorage.INSTANCE.setBitmap(null);
        ExportActivity export = Robolectric.buildActivity(ExportActivity.class).setup().get();
        export.findViewById(R.id.btn_save).performClick();
        assertEquals("Sorry!Save Failed!please try again", Ui.toast());
        assertNull(shadowOf(export).getNextStartedActivity());
        // The part file survives a failed save, so cleanup does not happen when there is nothing
        // to save.
        assertTrue(part.exists());
    }
}
