/*
 * Drives VipActivity through both purchase paths and its navigation links under Robolectric. Each
 * test starts from cleared "Zubut" preferences and the shop flag off, so the user is not VIP and
 * an offer tap goes to in-app billing until a test turns the shop on. Both purchase paths end in
 * the same check: VIP stored in UserPrefs, the offer list gone and the VIP notice shown.
 */
package com.seltedor.puzzleCollage.cbye;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.seltedor.puzzleCollage.R;
import com.seltedor.puzzleCollage.Ui;
import com.seltedor.puzzleCollage.billing.BillingManager;
import com.seltedor.puzzleCollage.edit.MaterialActivity;
import com.seltedor.puzzleCollage.export.ShopConfig;
import com.seltedor.puzzleCollage.iap.ProxyHelperBillingActivity;
import com.seltedor.puzzleCollage.permission.ShopCatalogKt;
import com.seltedor.puzzleCollage.prefs.UserPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VipActivityTest {
    private VipActivity vip;

    @Before
    public void openVip() {
        SPUtils.getInstance("Zubut").clear();
        ShopConfig.INSTANCE.setEnabled(false);
        vip = Robolectric.buildActivity(VipActivity.class).setup().get();
    }

    private void tapFirstOffer() {
        RecyclerView rows = vip.findViewById(R.id.rv_vip);
        // The paid test marks VIP offer 0 as paid, so tapping row 0 succeeds only if rows follow
        // the catalog order.
        assertEquals(3, rows.getAdapter().getItemCount());
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.v_vip_item).performClick();
    }

    private void assertVipShown() {
        assertTrue(UserPrefs.INSTANCE.isVip());
        assertEquals(View.GONE, vip.findViewById(R.id.rv_vip).getVisibility());
        assertEquals(View.VISIBLE, vip.findViewById(R.id.tv_you_are_vip).getVisibility());
    }

    @Test
    public void paidPurchaseMakesVip() throws Exception {
        // The sku is marked paid before the tap so the billing run reports a completed purchase.
        BillingManager.markPaid(ShopCatalogKt.getVipItems().get(0).getSku());
        tapFirstOffer();
        // Building the proxy activity from the intent VipActivity started runs the billing flow;
        // its result arrives from background work, hence the wait.
        Robolectric.buildActivity(ProxyHelperBillingActivity.class, shadowOf(vip).getNextStartedActivity()).setup();
        Ui.idleUntil(UserPrefs.INSTANCE::isVip);
        assertVipShown();
    }

    @Test
    public void webCheckoutReceiptMakesVip() {
        ShopConfig.INSTANCE.setEnabled(true);
        tapFirstOffer();
        // With the shop on, the tap starts a web checkout; a RESULT_OK carrying receipt_data is
        // what grants VIP.
        shadowOf(vip).receiveResult(shadowOf(vip).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("result", "{\"receipt_data\":\"r-2\"}"));
        assertVipShown();
    }

    @Test
    public void restoreAndPicturesOpenTheirScreens() {
        vip.findViewById(R.id.tv_next).performClick();
        Intent restore = shadowOf(vip).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, restore.getAction());

        vip.findViewById(R.id.iv_vip_go_bg).performClick();
        Intent backgrounds = shadowOf(vip).getNextStartedActivity();
        assertEquals(MaterialActivity.class.getName(), backgrounds.getComponent().getClassName());
        // A -1 default makes a missing extra fail here instead of passing as 0.
        assertEquals(0, backgrounds.getIntExtra("fragmentIndex", -1));
        vip.findViewById(R.id.iv_vip_go_filter).performClick();
        assertEquals(1, shadowOf(vip).getNextStartedActivity().getIntExtra("fragmentIndex", -1));
    }
}
