/*
 * Checks that SaveResultActivity shows the bitmap held by CollageStorage and that its back icon
 * leads home through RedirectActivity. The test follows each started intent by hand: it builds
 * RedirectActivity from the intent that was captured and expects it to start MainActivity with
 * FLAG_ACTIVITY_CLEAR_TOP and to finish.
 */
package com.seltedor.puzzleCollage.result;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.seltedor.puzzleCollage.R;
import com.seltedor.puzzleCollage.collage.CollageStorage;
import com.seltedor.puzzleCollage.launcher.RedirectActivity;
import com.seltedor.puzzleCollage.vado.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SaveResultActivityTest {

    @Test
    public void showsTheSavedCollageAndItsIconLeadsHome() {
        Bitmap collage = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
        // The bitmap reaches the screen only through the CollageStorage singleton; assertSame then
        // requires that very instance, not a copy.
        CollageStorage.INSTANCE.setBitmap(collage);
        SaveResultActivity result = Robolectric.buildActivity(SaveResultActivity.class).setup().get();
        assertSame(collage, ((BitmapDrawable) ((ImageView) result.findViewById(R.id.iv_result)).getDrawable()).getBitmap());
        result.findViewById(R.id.title_ic_back).performClick();
        Intent redirect = shadowOf(result).getNextStartedActivity();
        assertEquals(RedirectActivity.class.getName(), redirect.getComponent().getClassName());

        // Robolectric does not start the next activity on its own, so the redirect is built from
        // the captured intent.
        RedirectActivity home = Robolectric.buildActivity(RedirectActivity.class, redirect).setup().get();
        Intent main = shadowOf(home).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The mask lets other flags be set as well; only CLEAR_TOP is required.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        assertTrue(home.isFinishing());
    }
}
