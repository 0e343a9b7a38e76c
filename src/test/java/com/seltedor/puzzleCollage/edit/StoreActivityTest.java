/*
 * Exercises coin purchases in StoreActivity along both checkout paths under Robolectric. Each test
 * starts from cleared "Zubut" preferences, where the expected balance is 150 coins, and the shop
 * flag off, so the first offer goes through ProxyHelperBillingActivity. Turning the shop on sends
 * the same tap to a web checkout whose result intent decides the outcome. Coins grow only on a
 * paid billing run or a checkout result carrying a receipt.
 */
package com.seltedor.puzzleCollage.edit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.seltedor.puzzleCollage.Ui;
import com.seltedor.puzzleCollage.R;
import com.seltedor.puzzleCollage.billing.BillingManager;
import com.seltedor.puzzleCollage.export.ShopConfig;
import com.seltedor.puzzleCollage.iap.ProxyHelperBillingActivity;
import com.seltedor.puzzleCollage.payment.PayPalActivity;
import com.seltedor.puzzleCollage.permission.ShopCatalogKt;
import com.seltedor.puzzleCollage.prefs.UserPrefs;
import com.seltedor.puzzleCollage.shop.ShopBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class StoreActivityTest {
    private StoreActivity store;
    private ShopBean offer;

    @Before
    public void openStore() {
        SPUtils.getInstance("Zubut").clear();
        ShopConfig.INSTANCE.setEnabled(false);
        store = Robolectric.buildActivity(StoreActivity.class).setup().get();
        // The first coin offer backs row 0, so its sku and effect give the expected purchase and
        // credit.
        offer = ShopCatalogKt.getCoinItems().get(0);
    }

    private void tapFirstOffer() {
        RecyclerView rows = store.findViewById(R.id.rv_icons);
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.v_coins_item).performClick();
    }

    private void runBilling() throws Exception {
        Intent proxy = shadowOf(store).getNextStartedActivity();
        assertEquals(ProxyHelperBillingActivity.class.getName(), proxy.getComponent().getClassName());
        Robolectric.buildActivity(ProxyHelperBillingActivity.class, proxy).setup();
        // Billing answers from background work, so the test waits for its toast, giving up after
        // about 20 seconds.
        Ui.idleUntil(() -> ShadowToast.getLatestToast() != null);
    }

    @Test
    public void inAppPurchaseCreditsOnlyWhenPaid() throws Exception {
        assertEquals(12, ((RecyclerView) store.findViewById(R.id.rv_icons)).getAdapter().getItemCount());
        tapFirstOffer();
        runBilling();
        assertEquals("Sorry!Purchase Failed!", Ui.toast());
        assertEquals(150, UserPrefs.INSTANCE.getCoins());

        // Resetting toasts makes the next wait stop on a new toast, not the failure toast already
        // recorded.
        ShadowToast.reset();
        // Marking the sku paid lets the second run succeed, raising coins from 150 by the offer's
        // effect.
        BillingManager.markPaid(offer.getSku());
        tapFirstOffer();
        runBilling();
        assertEquals(150 + offer.getEffect(), UserPrefs.INSTANCE.getCoins());
        assertEquals(String.valueOf(150 + offer.getEffect()), ((TextView) store.findViewById(R.id.text_coin_count)).getText().toString());
    }

    @Test
    public void webCheckoutCreditsOnReceiptOnly() {
        ShopConfig.INSTANCE.setEnabled(true);
        tapFirstOffer();
        Intent checkout = shadowOf(store).getNextStartedActivity();
        assertEquals(PayPalActivity.class.getName(), checkout.getComponent().getClassName());
        assertEquals(ShopConfig.INSTANCE.getChannelName(), checkout.getStringExtra("platform"));
        // The offer travels as a serializable map whose offer_id is the catalog offer's id.
        assertEquals("getx.iap.coins.tier0", ((Map<?, ?>) checkout.getSerializableExtra("offer")).get("offer_id"));

        // An error code with a message, or a cancel, leaves coins unchanged; only a result extra
        // holding receipt_data credits the offer.
        shadowOf(store).receiveResult(checkout, Activity.RESULT_OK, new Intent().putExtra("code", -1).putExtra("message", "url error!."));
        assertEquals("Sorry!Purchase Failed!", Ui.toast());
        assertEquals(150, UserPrefs.INSTANCE.getCoins());
        tapFirstOffer();
        shadowOf(store).receiveResult(shadowOf(store).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertEquals(150, UserPrefs.INSTANCE.getCoins());

        tapFirstOffer();
        shadowOf(store).receiveResult(shadowOf(store).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("result", "{\"receipt_data\":\"r-1\"}"));
        assertEquals(150 + offer.getEffect(), UserPrefs.INSTANCE.getCoins());
    }
}
