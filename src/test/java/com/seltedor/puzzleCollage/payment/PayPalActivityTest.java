/*
 * Tests PayPalActivity, which builds a checkout URL from intent extras, loads it in a WebView and
 * turns the page's callbacks into an activity result. checkout supplies every extra; the tests
 * drop one, trace the exact query string, drive the page and chrome clients by hand and end the
 * flow through the keyUrl path. The result carries code -1 with a message on failure, and
 * RESULT_OK with the decoded receipt on success.
 */
package com.seltedor.puzzleCollage.payment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.seltedor.puzzleCollage.R;
import com.seltedor.puzzleCollage.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class PayPalActivityTest {
    /**
     * Ends with "?", so the query parameters are appended directly after it.
     */
    private static final String BASE = "https://www.checkout.example/#/get?";

    /**
     * resource, offer and user are HashMaps, which are Serializable extras; offer nests the iap
     * map that holds the price.
     */
    private static Intent checkout() {
        HashMap<String, Object> resource = new HashMap<>();
        resource.put("username", "sample_user");
        HashMap<String, Object> iap = new HashMap<>();
        iap.put("price", "$0.99");
        HashMap<String, Object> offer = new HashMap<>();
        offer.put("kind", "coin");
        offer.put("offer_id", "getx.iap.coins.tier0");
        offer.put("iap", iap);
        HashMap<String, Object> user = new HashMap<>();
        user.put("user_id", "1");
        return new Intent(RuntimeEnvironment.getApplication(), PayPalActivity.class).putExtra("baseUrl", BASE)
                .putExtra("platform", "Android_PP").putExtra("keyUrl", "/successPay/")
                .putExtra("resource", resource).putExtra("offer", offer).putExtra("user", user);
    }

    /**
     * Idles until the activity has loaded its first URL, since the load can happen after setup
     * returns.
     */
    private static WebView loaded(PayPalActivity activity) throws Exception {
        WebView web = activity.findViewById(R.id.web);
        Ui.idleUntil(() -> shadowOf(web).getLastLoadedUrl() != null);
        return web;
    }

    @Test
    public void missingExtrasAreRefused() {
        Intent intent = checkout();
        intent.removeExtra("user");
        PayPalActivity activity = Robolectric.buildActivity(PayPalActivity.class, intent).setup().get();
        assertTrue(activity.isFinishing());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(-1, result.getIntExtra("code", 0));
        assertEquals("params not right", result.getStringExtra("message"));
    }

    @Test
    public void loadsCheckoutUrlShowsProgressAndReturnsTheReceipt() throws Exception {
        PayPalActivity activity = Robolectric.buildActivity(PayPalActivity.class, checkout()).setup().get();
        WebView web = loaded(activity);
        // Worked mapping: pf comes from platform, un from resource.username, pk from offer.kind,
        // oi from offer.offer_id, ps from offer.iap.price, and uj and tj are the user and resource
        // maps as JSON; keys the extras lack come out as the text null.
        assertEquals(BASE + "pf=Android_PP&un=sample_user&fn=null&is=null&fc=null&uc=null&pk=coin&ak=YOUR_APP_KEY&mt=0"
                + "&oi=getx.iap.coins.tier0&payby=paypal&pc=null&ps=$0.99&smc=null&swc=null&sdc=null"
                + "&uj={\"user_id\":\"1\"}&tj={\"username\":\"sample_user\"}", shadowOf(web).getLastLoadedUrl());

        // The clients are called directly; progress 40 must leave the bar visible and at 40.
        shadowOf(web).getWebViewClient().onPageStarted(web, BASE, null);
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 40);
        ProgressBar progress = activity.findViewById(R.id.progressbar);
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(40, progress.getProgress());

        // Loading a different page first means a later URL that starts with BASE can only come
        // from the reload.
        web.loadUrl("about:blank");
        activity.findViewById(R.id.iv_error).performClick();
        Ui.idleUntil(() -> shadowOf(web).getLastLoadedUrl().startsWith(BASE));
        assertTrue("the error picture reloads", shadowOf(web).getLastLoadedUrl().startsWith(BASE));

        // The JsResult receiver does nothing; the test only checks that the alert text reaches an
        // AlertDialog.
        shadowOf(web).getWebChromeClient().onJsAlert(web, BASE, "Paid", new JsResult(r -> { }));
        assertEquals("Paid", ((TextView) Ui.dialog(AlertDialog.class).findViewById(android.R.id.message)).getText().toString());

        String receipt = "{\"receipt_data\":\"abc\"}";
        // The receipt is URI-encoded after the keyUrl path; returning true means the WebView does
        // not load it, and the activity must decode it back to the same JSON.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://www.checkout.example/successPay/" + Uri.encode(receipt)));
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(receipt, shadow.getResultIntent().getStringExtra("result"));
    }

    @Test
    public void keyUrlWithoutReceiptOrErrorFinishesWithError() throws Exception {
        PayPalActivity activity = Robolectric.buildActivity(PayPalActivity.class, checkout()).setup().get();
        WebView web = loaded(activity);
        // "nothing" after the keyUrl is neither a receipt nor an error, and it still has to finish
        // with code -1 and no result extra.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://www.checkout.example/successPay/nothing");
        assertTrue(activity.isFinishing());
        assertEquals(-1, shadowOf(activity).getResultIntent().getIntExtra("code", 0));
        assertNull(shadowOf(activity).getResultIntent().getStringExtra("result"));
    }
}
