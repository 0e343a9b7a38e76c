// Stand-in for the store's in-app billing client: the billing service can't run here. It answers
// unpaid: a purchase or subscription ends in onBillingError and nothing is owned. Only a test's
// own call to markPaid makes a product paid; buying it then ends in onProductPurchased and owns it.
package com.seltedor.puzzleCollage.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.anjlab.android.iab.v3.PurchaseInfo;
import com.anjlab.android.iab.v3.TransactionDetails;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class BillingManager {

    public interface BillingHandler {
        void onProductPurchased(String productId, TransactionDetails details);

        void onPurchaseHistoryRestored();

        void onBillingError(String productId, int errorCode, Throwable error);

        void onBillingInitialized();
    }

    /** The store's "user canceled" response code: what an unpaid purchase ends with. */
    public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;

    private static final Set<String> paidProducts = new HashSet<>();
    private static final Map<String, TransactionDetails> ownedProducts = new LinkedHashMap<>();

    private final Context context;
    private BillingHandler handler;
    private boolean initialized;

    public BillingManager(Context context, String licenseKey, BillingHandler handler) {
        this.context = context;
        this.handler = handler;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                initialized = true;
                if (BillingManager.this.handler != null) BillingManager.this.handler.onBillingInitialized();
            }
        });
    }

    public static boolean isServiceAvailable(Context context) {
        // Always true here; the real billing processor checks whether the store's billing service
        // can be bound.
        return true;
    }

    /** For tests only: the store will charge this product successfully from now on. */
    public static void markPaid(String productId) {
        paidProducts.add(productId);
    }

    public boolean isInitialized() {
        return initialized;
    }

    public boolean purchase(Activity activity, String productId) {
        return buy(productId, null, false);
    }

    public boolean subscribe(Activity activity, String productId, String developerPayload) {
        return buy(productId, developerPayload, true);
    }

    private boolean buy(String productId, String developerPayload, boolean autoRenewing) {
        // Answers through the handler within this call, while the real processor opens the store's
        // purchase screen and reports later.
        if (!paidProducts.contains(productId)) {
            handler.onBillingError(productId, BILLING_RESPONSE_RESULT_USER_CANCELED, null);
            return false;
        }
        try {
            JSONObject purchase = new JSONObject()
                    .put("orderId", UUID.randomUUID().toString())
                    .put("packageName", context.getPackageName())
                    .put("productId", productId)
                    .put("purchaseTime", System.currentTimeMillis())
                    .put("purchaseState", 0)
                    .put("developerPayload", developerPayload)
                    .put("purchaseToken", UUID.randomUUID().toString())
                    .put("autoRenewing", autoRenewing);
            TransactionDetails details = new TransactionDetails(new PurchaseInfo(purchase.toString(), ""));
            ownedProducts.put(productId, details);
            handler.onProductPurchased(productId, details);
            return true;
        } catch (JSONException e) {
            handler.onBillingError(productId, BILLING_RESPONSE_RESULT_USER_CANCELED, e);
            return false;
        }
    }

    public boolean consumePurchase(String productId) {
        return ownedProducts.remove(productId) != null;
    }

    public boolean loadOwnedPurchases() {
        // Only reports the initialized flag; the real call queries the store for the owned items.
        return initialized;
    }

    public List<TransactionDetails> getPurchaseTransactionDetails(List<String> productIds) {
        List<TransactionDetails> owned = new ArrayList<>();
        for (String productId : productIds) {
            TransactionDetails details = ownedProducts.get(productId);
            if (details != null) owned.add(details);
        }
        return owned;
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Always false: no purchase arrives through an activity result here, unlike the real
        // processor.
        return false;
    }

    public void onDestroy() {
        initialized = false;
        handler = null;
    }
}
