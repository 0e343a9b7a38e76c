/*
 * Coin store that lists the shared coinItems packs and buys the tapped one through one of two
 * paths. ShopConfig.isEnabled decides which. When it is set, CheckoutLauncher opens a web checkout
 * with three JSON-parsed parameter maps, and the Rx result goes to PurchaseCallback or
 * PurchaseErrorHandler. Otherwise IapHelper runs a store purchase with an inline callback. On
 * success, both paths add the pack's effect to UserPrefs.coins and show a toast.
 */
package com.seltedor.puzzleCollage.edit

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.widget.Toast
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.internal.LinkedTreeMap
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.seltedor.puzzleCollage.R
import com.seltedor.puzzleCollage.bazh.TitleBar
import com.seltedor.puzzleCollage.bazh.TitleBarActivity
import com.seltedor.puzzleCollage.shop.ShopBean
import com.seltedor.puzzleCollage.dgilo.CheckoutLauncher
import com.seltedor.puzzleCollage.export.ShopConfig
import com.seltedor.puzzleCollage.iap.IapHelper
import com.seltedor.puzzleCollage.permission.coinItems
import com.seltedor.puzzleCollage.prefs.UserPrefs
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.activity_zubat_coins.*

class StoreActivity : TitleBarActivity() {
    // This holds the subscription of the latest web checkout. It is disposed before each new
    // launch, so an older checkout can no longer deliver a result.
    private var purchaseDisposable : Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_zubat_coins)
        setupViews()
    }

    // Hands the layout's title bar to the TitleBarActivity base class.
    override fun createTitleBar(): TitleBar {
        return title_store
    }
    
    private fun setupViews() {
        title_store
                .setTitle("Store")
                .showCoins()
                .setOnIconClickListener {
                    finish()
                }

        rv_icons.layoutManager = LinearLayoutManager(this)
        val coinsAdapter = CoinsAdapter()
        // The position indexes coinItems directly. This is valid only because CoinsAdapter is
        // built on that same list.
        coinsAdapter.setOnItemChildClickListener { _, _, position ->
            val shopBean = coinItems[position]
            startPurchase(shopBean)
        }
        rv_icons.adapter = coinsAdapter
    }

    private fun startPurchase(bean: ShopBean) {
        if (ShopConfig.isEnabled) {
            val typeToken = ParamsTypeToken()
            // Gson turns JSON objects into LinkedTreeMap and JSON numbers into Double here, so
            // {"amount":5} yields 5.0. A null JSON string gives a null map.
            val profile = Gson().fromJson<LinkedTreeMap<String, Any>>(ShopConfig.profileJson, typeToken.type)
            val offer = Gson().fromJson<LinkedTreeMap<String, Any>>(bean.des, typeToken.type)
            val user = Gson().fromJson<LinkedTreeMap<String, Any>>(ShopConfig.userInfoJson, typeToken.type)
            purchaseDisposable?.dispose()
            purchaseDisposable = CheckoutLauncher.launch(
                    this,
                    ShopConfig.channelName,
                    "https://www.checkout.example/#/get?",
                    "/successPay/",
                    profile,
                    offer,
                    user
            ).subscribe(
                    PurchaseCallback(bean),
                    PurchaseErrorHandler)
        } else {
            // A null result, or a feedBackStatus that is null or false, counts as a failed
            // purchase.
            IapHelper.purchase(this, bean.sku) {
                if (it?.feedBackStatus == true) {
                    // Coins are added, not replaced: a pack with effect 100 on a balance of 50
                    // leaves 150.
                    UserPrefs.coins += bean.effect
                    Toast.makeText(this, "Congratulation!Purchase Success!", Toast.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(this, "Sorry!Purchase Failed!", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    // As a nested (not inner) class it keeps only the bean, not the activity, and ToastUtils needs
    // no activity context. A result with success false shows the failure toast.
    class PurchaseCallback(private val bean: ShopBean) : Consumer<CheckoutLauncher.IapResult<String>> {
        override fun accept(t: CheckoutLauncher.IapResult<String>) {
            if (t.success) {
                UserPrefs.coins += bean.effect
                ToastUtils.showShort("Congratulation!Purchase Success!")
            } else {
                ToastUtils.showShort("Sorry!Purchase Failed!")
            }
        }
    }

    // Any error on the checkout stream ends that subscription and shows the same failure toast. No
    // coins are added.
    object PurchaseErrorHandler : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            ToastUtils.showShort("Sorry!Purchase Failed!")
        }
    }

    // Gson type of the JSON parameter maps handed to the checkout page
    class ParamsTypeToken : TypeToken<LinkedTreeMap<String, Any>>()
}
