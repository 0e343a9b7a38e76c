/*
 * Starts a one-time purchase or a subscription by launching ProxyHelperBillingActivity with the
 * type and product id as extras. The resulting PurchaseEvent comes back through the default
 * EventBus and is handed to the caller's onResult. Only one callback is held, so each call
 * replaces the one before it, and only the latest caller hears results.
 */
package com.seltedor.puzzleCollage.iap

import android.app.Activity
import android.content.Intent
import com.seltedor.puzzleCollage.billing.BillingManager
import timber.log.Timber
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

object IapHelper {
    /**
     * Set by purchase or subscribe and read by handlePurchaseData. It is never cleared, so later
     * events still reach the last callback.
     */
    private var callback: ((PurchaseEvent?) -> Unit)? = null

    /**
     * Runs on first access to the object, so the subscriber is registered before purchase or
     * subscribe can post.
     */
    init {
        EventBus.getDefault().register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handlePurchaseData(event: PurchaseEvent?) {
        Timber.d("EventBus_IapHelper: ${event?.feedBackStatus}")
        event?.let {
            callback?.invoke(it)
        }
    }

    fun purchase(activity: Activity, productId: String, onResult: (PurchaseEvent?) -> Unit) {
        callback = onResult
        // When billing is unavailable, a failure event with a null type goes through the bus to
        // onResult, and no activity starts.
        if (!BillingManager.isServiceAvailable(activity)) {
            EventBus.getDefault().post(PurchaseEvent(null, false, null))
            return
        }
        val intent = Intent(activity, ProxyHelperBillingActivity::class.java)
        intent.putExtra("purchaseType", "purchase").putExtra("productId", productId)
        activity.startActivity(intent)
    }

    fun subscribe(activity: Activity, productId: String, onResult: (PurchaseEvent?) -> Unit) {
        callback = onResult
        if (!BillingManager.isServiceAvailable(activity)) {
            EventBus.getDefault().post(PurchaseEvent(null, false, null))
            return
        }
        val intent = Intent(activity, ProxyHelperBillingActivity::class.java)
        intent.putExtra("purchaseType", "subscribe").putExtra("productId", productId)
        activity.startActivity(intent)
    }
}
