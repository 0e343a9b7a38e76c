/*
 * Static helpers that let Robolectric tests wait for and read what the app shows, idling the main
 * looper where background work delivers.
 */
package com.seltedor.puzzleCollage;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

public final class Ui {
    private Ui() {
    }

    /** Runs the main looper until work posted from background threads (Rx, Glide) has arrived. */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        // At most 1000 checks, 20 ms apart, so about 20 seconds; a condition that never holds ends
        // the loop without failing, leaving the caller's asserts to report it.
        for (int i = 0; i < 1000 && !condition.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The latest toast's text, from Toast.makeText or from utilcode's ToastUtils (a custom view). */
    public static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        Toast toast = ShadowToast.getLatestToast();
        // No toast gives null and a plain-text toast gives its text; only a custom-view toast
        // reaches the message lookup.
        if (toast == null || ShadowToast.getTextOfLatestToast() != null) return ShadowToast.getTextOfLatestToast();
        return ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }

    /** The latest shown dialog of that type (a permission request shows an empty one too). */
    public static <T extends Dialog> T dialog(Class<T> type) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Searches from the newest dialog back, so the latest of the type wins; null when none
        // matches.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (type.isInstance(shown.get(i))) return type.cast(shown.get(i));
        }
        return null;
    }
}
