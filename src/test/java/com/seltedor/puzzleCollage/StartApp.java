/*
 * Draws the launched screen as the device would: the activity is set up and made visible, pending
 * main-looper work runs, then the window's decor view is drawn into a bitmap of its own size. Both
 * files go to target relative to the working directory, which must already exist. Text collection
 * walks the view tree depth first, in child order.
 */
package com.seltedor.puzzleCollage;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seltedor.puzzleCollage.vado.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.PrintWriter;

/**
 * Starts the app in its host (README: mvn -B test -Dtest=StartApp): launches MainActivity under
 * Robolectric and leaves target/main-screen.png and the screen's visible texts in target/main-screen.txt.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        // Idling runs posted layout and startup work so the decor view has its final size and
        // content before drawing.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        try (PrintWriter texts = new PrintWriter("target/main-screen.txt")) {
            writeTexts(root, texts);
        }
    }

    private static void writeTexts(View view, PrintWriter texts) {
        // Only shown TextViews with text are written; views inside a hidden parent are still
        // visited, but isShown rules them out.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            texts.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) writeTexts(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
