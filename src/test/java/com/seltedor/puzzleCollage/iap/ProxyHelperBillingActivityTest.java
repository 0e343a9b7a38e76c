/*
 * Drives ProxyHelperBillingActivity under Robolectric with an intent that names a purchase type, a
 * product and a listing of goods, and captures the PurchaseEvent it posts on the default EventBus.
 * The test object subscribes before each test and unsubscribes after it, so only events from its
 * own runs are counted. One scenario walks through unpaid and then paid products, using
 * BillingManager.markPaid, and checks the vip result against which goods are listed.
 */
package com.seltedor.puzzleCollage.iap;

import static org.junit.Assert.*;

import android.content.Intent;

import com.seltedor.puzzleCollage.Ui;
import com.seltedor.puzzleCollage.billing.BillingManager;
import com.seltedor.puzzleCollage.shop.ShopBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProxyHelperBillingActivityTest {
    /**
     * Filled by onPurchase and cleared at the start of every run, so its size counts the events
     * from one launch only.
     */
    private final List<PurchaseEvent> events = new ArrayList<>();

    @Subscribe
    public void onPurchase(PurchaseEvent event) {
        events.add(event);
    }

    @Before
    public void listen() {
        EventBus.getDefault().register(this);
    }

    @After
    public void stopListening() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Each id in goods becomes a ShopBean with only its purchase id set, sent as the "good" list;
     * with no ids the list is empty rather than absent.
     */
    private PurchaseEvent run(String type, String productId, String... goods) throws Exception {
        events.clear();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProxyHelperBillingActivity.class)
                .putExtra("purchaseType", type).putExtra("productId", productId);
        ArrayList<ShopBean> listing = new ArrayList<>();
        for (String id : goods) {
            ShopBean bean = new ShopBean();
            bean.setPurchaseId(id);
            listing.add(bean);
        }
        intent.putParcelableArrayListExtra("good", listing);
        ProxyHelperBillingActivity activity = Robolectric.buildActivity(ProxyHelperBillingActivity.class, intent).setup().get();
        // The event can arrive after setup returns, so this idles until at least one has been
        // posted.
        Ui.idleUntil(() -> !events.isEmpty());
        assertTrue(activity.isFinishing());
        // Exactly one event, so a launch that posted twice would fail here.
        assertEquals(1, events.size());
        return events.get(0);
    }

    @Test
    public void purchaseSubscribeAndVipCheckPostTheirEvents() throws Exception {
        PurchaseEvent unpaid = run("purchase", "test.coins");
        assertSame(PurchasePurchaseType.INSTANCE, unpaid.getPurchaseType());
        assertFalse(unpaid.getFeedBackStatus());

        // The paid mark holds for the rest of this test, so the order counts: test.coins is
        // checked unpaid first and paid after.
        BillingManager.markPaid("test.coins");
        PurchaseEvent paid = run("purchase", "test.coins");
        assertTrue(paid.getFeedBackStatus());
        assertEquals("test.coins", paid.getTransactionDetails().purchaseInfo.purchaseData.productId);
        assertFalse("a purchase is consumed, so it is not owned", run("vip", null, "test.coins").getFeedBackStatus());

        assertFalse(run("subscribe", "test.vip").getFeedBackStatus());
        BillingManager.markPaid("test.vip");
        PurchaseEvent subscribed = run("subscribe", "test.vip");
        assertSame(SubscribePurchaseType.INSTANCE, subscribed.getPurchaseType());
        assertTrue(subscribed.getFeedBackStatus());

        // Lists both products; only test.vip, which was marked paid as a subscription, can make
        // this true.
        PurchaseEvent vip = run("vip", null, "test.coins", "test.vip");
        assertSame(VipPurchaseType.INSTANCE, vip.getPurchaseType());
        assertTrue("the owned subscription is active", vip.getFeedBackStatus());
    }
}
