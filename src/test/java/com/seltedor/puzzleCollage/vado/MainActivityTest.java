/*
 * Covers MainActivity under Robolectric: the coin balance, the buttons that open other screens,
 * the shop switch driven by a resource server, the start flow of coin charge, permission check,
 * picker and crop, and result routing to fragments. resetPrefs clears the "Zubut" preferences and
 * the stored collage parts, so each test starts from the defaults that the assertions assume, 150
 * coins and no parts. The helpers grant permissions, click start and idle the main looper, then
 * answer the Boxing picker with a real PNG so that the crop request can be checked.
 */
package com.seltedor.puzzleCollage.vado;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing_impl.ui.BoxingActivity;
import com.seltedor.puzzleCollage.collage.CollageStorage;
import com.seltedor.puzzleCollage.edit.EditActivity;
import com.seltedor.puzzleCollage.cbye.VipActivity;
import com.seltedor.puzzleCollage.edit.SettingsActivity;
import com.seltedor.puzzleCollage.edit.StoreActivity;
import com.seltedor.puzzleCollage.prefs.UserPrefs;
import com.yalantis.ucrop.UCropActivity;

import com.blankj.utilcode.util.SPUtils;
import com.seltedor.puzzleCollage.Ui;
import com.seltedor.puzzleCollage.R;
import com.seltedor.puzzleCollage.export.ShopConfig;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void resetPrefs() {
        SPUtils.getInstance("Zubut").clear();
        CollageStorage.INSTANCE.getParts().clear();
    }

    /**
     * Idling the main looper after the click runs any work the click posted before the caller
     * looks at started activities or dialogs.
     */
    private MainActivity clickStart(String... granted) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(granted);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.btn_start).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Picks a 60x40 picture in the started picker and returns the crop request that follows. */
    private static Intent pickAndStartCrop(MainActivity activity) throws Exception {
        // The file is written to the cache directory because the crop request must point at a file
        // that exists; the stub picker's own folder scan is skipped by answering the pick
        // directly.
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(BoxingActivity.class.getName(), pick.getComponent().getClassName());
        File picked = new File(activity.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<BaseMedia> media = new ArrayList<>();
        media.add(new BaseMedia(picked.getAbsolutePath()));
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra(Boxing.EXTRA_RESULT, media));
        Intent crop = shadowOf(activity).getNextStartedActivity();
        assertEquals(UCropActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(picked, new File(((Uri) crop.getParcelableExtra("com.yalantis.ucrop.InputUri")).getPath()));
        return crop;
    }

    /**
     * Must be public and static so the fragment manager can create it; it records every request
     * code it is given, to show which code comes back.
     */
    public static class ResultFragment extends Fragment {
        final List<Integer> requestCodes = new ArrayList<>();

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            requestCodes.add(requestCode);
        }
    }

    @Test
    public void launchShowsBalanceButtonsAndSwitchesShopByResourceServer() throws Exception {
        // The server listens on the port named by the puzzleCollage.resourceUrl system property,
        // so the app's resource check reaches it; responses are served in order, 200 with HTML
        // first and then 404.
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("<html>check</html>"));
        server.enqueue(new MockResponse().setResponseCode(404));
        server.start(HttpUrl.parse(System.getProperty("puzzleCollage.resourceUrl")).port());
        try {
            // Starts disabled so that the 200 response is seen turning the shop on.
            ShopConfig.INSTANCE.setEnabled(false);
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            assertEquals("150", ((TextView) activity.findViewById(R.id.tv_main_coins_count)).getText().toString());
            // Each row pairs a button id with the activity its click must start.
            Object[][] buttons = {{R.id.rlt_go_coins, StoreActivity.class}, {R.id.btn_vip, VipActivity.class}, {R.id.btn_go_setting, SettingsActivity.class}};
            for (Object[] button : buttons) {
                activity.findViewById((Integer) button[0]).performClick();
                assertEquals(((Class<?>) button[1]).getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            }
            Ui.idleUntil(ShopConfig.INSTANCE::isEnabled);
            assertTrue(ShopConfig.INSTANCE.isEnabled());
            assertEquals("/example-bucket/android/public/check/index.html", server.takeRequest().getPath());

            // A second launch makes the second request, which gets the 404.
            Robolectric.buildActivity(MainActivity.class).setup();
            Ui.idleUntil(() -> !ShopConfig.INSTANCE.isEnabled());
            assertFalse("404 turns the shop off", ShopConfig.INSTANCE.isEnabled());
        } finally {
            server.shutdown();
        }
        // Set on again after shutdown so that a refused connection is seen turning it off.
        ShopConfig.INSTANCE.setEnabled(true);
        Robolectric.buildActivity(MainActivity.class).setup();
        Ui.idleUntil(() -> !ShopConfig.INSTANCE.isEnabled());
        assertFalse("a server that is down turns the shop off", ShopConfig.INSTANCE.isEnabled());
    }

    @Test
    public void startTakesCoinsPicksAndCropsPartZeroThenOpensEdit() throws Exception {
        MainActivity activity = clickStart(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // 150 before the click and 120 after, so starting costs 30 coins.
        assertEquals(120, UserPrefs.INSTANCE.getCoins());
        Intent crop = pickAndStartCrop(activity);

        // The crop result has no data; part 0 must take the crop's own OutputUri and EditActivity
        // must open.
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, null);
        assertTrue(CollageStorage.INSTANCE.hasPart(0));
        assertEquals(crop.getParcelableExtra("com.yalantis.ucrop.OutputUri"), CollageStorage.INSTANCE.getParts().get(0).getUri());
        assertEquals(EditActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cropResultAfterRecreationStillStoresPartZero() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().findViewById(R.id.btn_start).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent crop = pickAndStartCrop(controller.get());
        // The crop result reaches a new instance, so whatever records that part 0 is being cropped
        // must survive recreation.
        controller.recreate();
        shadowOf(controller.get()).receiveResult(crop, Activity.RESULT_OK, null);
        assertEquals(crop.getParcelableExtra("com.yalantis.ucrop.OutputUri"), CollageStorage.INSTANCE.getParts().get(0).getUri());
    }

    @Test
    public void fragmentGetsTheResultOfItsOwnRequestDecoded() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ResultFragment fragment = new ResultFragment();
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "result").commitNow();
        fragment.startActivityForResult(new Intent(activity, StoreActivity.class), 5);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, null);
        assertTrue(fragment.requestCodes.toString(), fragment.requestCodes.contains(5));
    }

    @Test
    public void startWithoutEnoughCoinsOffersTheStore() {
        // 20 is below the 30 that start costs, so no coins are taken and the dialog offers the
        // store.
        UserPrefs.INSTANCE.setCoins(20);
        MainActivity activity = clickStart(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        MaterialDialog dialog = Ui.dialog(MaterialDialog.class);
        assertEquals("Need Coins", dialog.getTitleView().getText().toString());
        assertEquals(20, UserPrefs.INSTANCE.getCoins());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(StoreActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deniedPermissionToastsAndOffersTheAppSettings() {
        // Only READ is granted, so start must ask for permissions with request code 123 instead of
        // opening the picker.
        MainActivity activity = clickStart(Manifest.permission.READ_EXTERNAL_STORAGE);
        assertEquals(123, shadowOf(activity).getLastRequestedPermission().requestCode);
        // Removes any activity already queued, so that the next one read is the settings intent.
        shadowOf(activity).getNextStartedActivity();
        // -1 is PERMISSION_DENIED and 0 is PERMISSION_GRANTED, so WRITE is denied and READ is
        // granted; one denial is enough to toast and leave the 150 coins untouched.
        activity.onRequestPermissionsResult(123, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{-1, 0});
        assertEquals("permission denied", Ui.toast());
        assertEquals(150, UserPrefs.INSTANCE.getCoins());
        AlertDialog dialog = Ui.dialog(AlertDialog.class);
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The data is a package: URI, so the settings screen opens on this app's details page.
        assertEquals("package:" + activity.getPackageName(), settings.getDataString());
    }
}
