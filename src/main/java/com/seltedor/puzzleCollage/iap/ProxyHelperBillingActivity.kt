/*
 * Runs a single billing request of the type named in the launch extra ("purchase", "subscribe" or
 * "vip"), reports the outcome as a PurchaseEvent on the default EventBus, then finishes. onCreate
 * builds a BillingManager with this activity as its handler, and the request itself starts only in
 * onBillingInitialized. Purchase and subscribe results arrive through onActivityResult, which
 * hands them to the manager so it calls back onProductPurchased or onBillingError. The vip branch
 * answers at once from owned purchases.
 */
package com.seltedor.puzzleCollage.iap

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.anjlab.android.iab.v3.PurchaseState
import com.anjlab.android.iab.v3.TransactionDetails
import com.seltedor.puzzleCollage.billing.BillingManager
import com.seltedor.puzzleCollage.shop.ShopBean
import timber.log.Timber
import org.greenrobot.eventbus.EventBus
import java.util.UUID

class ProxyHelperBillingActivity : Activity(), BillingManager.BillingHandler {
    /**
     * Stamped in onActivityResult and used only by the timing logs.
     */
    private var startTime = 0L
    private var billing: BillingManager? = null
    private var productId: String? = null
    private var type: PurchaseType? = null
    /**
     * Copied from the launch extra. Every callback branches on it, and an unknown value matches no
     * branch.
     */
    private var purchaseType: String = ""

    /**
     * For a purchase, the bought product id taken from the transaction is consumed before success
     * is posted with the details. A "vip" request posts nothing here but still finishes.
     */
    override fun onProductPurchased(productId: String?, details: TransactionDetails?) {
        Timber.d("onProductPurchased:  consumeTime: ${System.currentTimeMillis() - startTime}")
        when (purchaseType) {
            "purchase" -> {
                billing?.consumePurchase(details?.purchaseInfo?.purchaseData?.productId)
                EventBus.getDefault()
                    .post(PurchaseEvent(PurchasePurchaseType, true, details))
            }
            "subscribe" -> {
                EventBus.getDefault()
                    .post(PurchaseEvent(SubscribePurchaseType, true, details))
            }
        }
        Timber.d("onProductPurchased:  consumeTimeMyOwn: ${System.currentTimeMillis() - startTime}")
        finish()
    }

    override fun onPurchaseHistoryRestored() {
        Timber.d("onPurchaseHistoryRestored")
    }

    /**
     * Posts a failed event whose type matches purchaseType, with no details, then finishes.
     */
    override fun onBillingError(productId: String?, errorCode: Int, error: Throwable?) {
        Timber.d("onBillingError: errorCode: $errorCode")
        when (purchaseType) {
            "vip" -> {
                EventBus.getDefault().post(PurchaseEvent(VipPurchaseType, false, null))
            }
            "subscribe" -> {
                EventBus.getDefault().post(PurchaseEvent(SubscribePurchaseType, false, null))
            }
            "purchase" -> {
                EventBus.getDefault().post(PurchaseEvent(PurchasePurchaseType, false, null))
            }
        }
        finish()
    }

    override fun onBillingInitialized() {
        // Owned purchases are loaded before branching, for every type.
        billing?.loadOwnedPurchases()
        when (purchaseType) {
            "purchase" -> {
                Timber.d("onBillingInitialized_purchase")
                // The product is consumed before the purchase flow is launched for it.
                billing?.consumePurchase(productId)
                billing?.purchase(this, productId)
            }

            "subscribe" -> {
                Timber.d("onBillingInitialized_subscribe")
                // A new random UUID string is passed as the third argument on every call.
                billing?.subscribe(this, productId, UUID.randomUUID().toString())
            }

            "vip" -> {
                Timber.d("onBillingInitialized_vip")
                // Reads the ShopBean list stored under "good" and looks up transaction details by
                // each purchaseId. A missing extra throws at the !!.
                val transactions = billing?.let { billing ->
                    val listingProducts =
                        intent.getParcelableArrayListExtra<ShopBean>("good")
                    billing.getPurchaseTransactionDetails(listingProducts!!.map { it.purchaseId })
                }
                val transactionData = transactions?.firstOrNull()?.purchaseInfo?.purchaseData
                Timber.d(
                    "onBillingInitialized_vip-purchaseInfo: $transactionData state: ${
                        transactionData?.purchaseState
                    }  autoRenewing:  ${transactionData?.autoRenewing}"
                )
                // The check's result becomes the success flag of a VIP event with no details.
                if (checkVipOutDateByState(transactions)) {
                    Timber.d("onBillingInitialized_vip: true")
                    EventBus.getDefault()
                        .post(PurchaseEvent(VipPurchaseType, true, null))
                } else {
                    Timber.d("onBillingInitialized_vip: false")
                    EventBus.getDefault()
                        .post(PurchaseEvent(VipPurchaseType, false, null))
                }
                finish()
            }
        }
    }

    /**
     * Looks only at the first transaction. It returns true when that transaction auto-renews or
     * its state is PurchasedSuccessfully, and false for a null or empty list. Example:
     * autoRenewing false with state PurchasedSuccessfully gives true.
     */
    private fun checkVipOutDateByState(data: List<TransactionDetails>?): Boolean {
        Timber.d("checkVipOutDateByState:  data:$data")
        if (data == null || data.size == 0) return false
        data.first().let {
            Timber.d("checkVipOutDateByState:  state:${it.purchaseInfo.purchaseData.purchaseState}   autoReNew: ${it.purchaseInfo.purchaseData.autoRenewing}")
            return it.purchaseInfo.purchaseData.autoRenewing || it.purchaseInfo.purchaseData.purchaseState == PurchaseState.PurchasedSuccessfully
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.d("ProxyHelperBillingActivity_onCreate")
        val publicKey = "YOUR_PLAY_LICENSE_KEY"
        // A missing purchaseType extra throws here. An unknown value finishes the activity with no
        // billing manager, so no event is posted.
        purchaseType = intent.getStringExtra("purchaseType")!!
        productId = intent.getStringExtra("productId")
        Timber.d("purchaseType: $purchaseType")
        // Each known type builds a BillingManager with this activity as its handler and records
        // the matching PurchaseType.
        when (purchaseType) {
            "purchase" -> {
                billing = BillingManager(this, publicKey, this)
                type = PurchasePurchaseType
            }
            "subscribe" -> {
                billing = BillingManager(this, publicKey, this)
                type = SubscribePurchaseType
            }
            "vip" -> {
                billing = BillingManager(this, publicKey, this)
                type = VipPurchaseType
            }
            else -> finish()
        }
    }

    override fun onResume() {
        super.onResume()
        Timber.d(" billingProcessor isInitialized: ${billing?.isInitialized()}")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Timber.d("ProxyHelperBillingActivity_onActivityResult: currentTime:  $data")
        startTime = System.currentTimeMillis()
        // Passing the result to the manager lets it call back onProductPurchased or
        // onBillingError.
        billing?.handleActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        super.onDestroy()
        billing?.onDestroy()
    }
}
