/*
 * Shows the VIP purchase screen: a horizontal list of packages from vipItems, a title bar whose
 * Restore action opens the Play Store account page, and two image buttons that open
 * MaterialActivity with an index extra. A package tap goes to purchaseProduct, which uses web
 * checkout through CheckoutLauncher when ShopConfig is enabled and the in-app SKU purchase
 * otherwise. Both paths set UserPrefs.isVip on success and then call updateVipState, which swaps
 * the package list for the VIP notice.
 */
package com.seltedor.puzzleCollage.cbye

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.google.gson.internal.LinkedTreeMap
import com.google.gson.reflect.TypeToken
import com.seltedor.puzzleCollage.R
import com.seltedor.puzzleCollage.bazh.TitleBar
import com.seltedor.puzzleCollage.bazh.TitleBarActivity
import com.seltedor.puzzleCollage.dgilo.CheckoutLauncher
import com.seltedor.puzzleCollage.edit.MaterialActivity
import com.seltedor.puzzleCollage.export.ShopConfig
import com.seltedor.puzzleCollage.shop.ShopBean
import com.seltedor.puzzleCollage.iap.IapHelper
import com.seltedor.puzzleCollage.permission.vipItems
import com.seltedor.puzzleCollage.prefs.UserPrefs
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class  VipActivity : TitleBarActivity() {
    override fun createTitleBar(): TitleBar {
        return findViewById(R.id.title_vip)
    }

    /**
     * Holds the running checkout stream so it can be disposed before a new one starts; at most one
     * checkout subscription is kept at a time.
     */
    private var subscription: Disposable? = null
    /**
     * Extra key put on the MaterialActivity intents: 0 from the background button, 1 from the
     * filter button.
     */
    private val fragmentIndexKey = "fragmentIndex"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_zubat_vip)
        setupViews()
    }

    private fun setupViews() {
        findViewById<TitleBar>(R.id.title_vip)
            .setTitle("Vip")
            .showNext()
            .setNextText("Restore")
            .setOnNextClickListener {
                openPlayStoreAccount()
            }.setOnIconClickListener {
                finish()
            }

        val rv = findViewById<RecyclerView>(R.id.rv_vip)
        rv.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        val adapter = VipPackageAdapter()
        // The adapter was built over vipItems too, so position n is the package shown in row n.
        adapter.setOnItemChildClickListener { _, _, position ->
            val pkg = vipItems[position]
            purchaseProduct(pkg)
        }
        rv.adapter = adapter

        val gotoBgIntent = Intent(this, MaterialActivity::class.java)
        findViewById<ImageView>(R.id.iv_vip_go_bg).setOnClickListener {
            gotoBgIntent.putExtra(fragmentIndexKey, 0)
            startActivity(gotoBgIntent)
        }

        val gotoFilterIntent = Intent(this, MaterialActivity::class.java)
        findViewById<ImageView>(R.id.iv_vip_go_filter).setOnClickListener {
            gotoFilterIntent.putExtra(fragmentIndexKey, 1)
            startActivity(gotoFilterIntent)
        }

        // Sets the initial visibility from the stored VIP flag, so a user who is already VIP sees
        // the notice instead of the list.
        updateVipState()
    }

    private fun openPlayStoreAccount() {
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/account/")))
        } catch (e: Exception) {
        }
    }

    private fun purchaseProduct(pkg: ShopBean) {
        // web checkout when enabled, otherwise in-app purchase by SKU
        if (ShopConfig.isEnabled) {
            // Three JSON strings are parsed into String-to-Any maps: the shop profile, the
            // package's des field as per-package extras, and the user info. All three go to
            // CheckoutLauncher.
            val mapType = object : TypeToken<LinkedTreeMap<String, Any>>() {}.type
            val profile: LinkedTreeMap<String, Any> = Gson().fromJson(ShopConfig.profileJson, mapType)
            val extras: LinkedTreeMap<String, Any> = Gson().fromJson(pkg.des, mapType)
            val userInfo: LinkedTreeMap<String, Any> = Gson().fromJson(ShopConfig.userInfoJson, mapType)

            // Drops any earlier checkout subscription, so repeated taps leave only the newest
            // stream delivering results.
            subscription?.dispose()
            subscription = CheckoutLauncher
                .launch(
                    this,
                    ShopConfig.channelName,
                    "https://www.checkout.example/#/get?",
                    "/successPay/",
                    profile,
                    extras,
                    userInfo,
                )
                .subscribe(
                    { feedback ->
                        if (feedback.success) {
                            // The flag is written before updateVipState, so the refresh reads the
                            // new value and hides the package list.
                            UserPrefs.isVip = true
                            Toast.makeText(
                                this@VipActivity,
                                "Congratulation!Purchase Success!",
                                Toast.LENGTH_SHORT,
                            ).show()
                            updateVipState()
                        } else {
                            ToastUtils.showShort("Sorry!Purchase Failed!")
                        }
                    },
                    PurchaseErrorHandler,
                )
        } else {
            // The callback result may be null; comparing with true makes a null result or a false
            // status take the failure branch.
            IapHelper.purchase(this, pkg.sku) {
                if (it?.feedBackStatus == true) {
                    UserPrefs.isVip = true
                    Toast.makeText(
                        this@VipActivity,
                        "Congratulation!Purchase Success!",
                        Toast.LENGTH_SHORT,
                    ).show()
                    updateVipState()
                } else {
                    Toast.makeText(
                        this@VipActivity,
                        "Sorry!Purchase Failed!",
                        Toast.LENGTH_SHORT,
                    ).show()
                }
            }
        }
    }

    /**
     * Receives stream errors from the web checkout and shows the same failure toast as an
     * unsuccessful feedback, so an error still reaches the user.
     */
    private object PurchaseErrorHandler : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            ToastUtils.showShort("Sorry!Purchase Failed!")
        }
    }

    /**
     * Keeps exactly one of the package list and the VIP notice visible, based on UserPrefs.isVip.
     */
    private fun updateVipState() {
        if (UserPrefs.isVip) {
            findViewById<RecyclerView>(R.id.rv_vip).visibility = View.GONE
            findViewById<TextView>(R.id.tv_you_are_vip).visibility = View.VISIBLE
        } else {
            findViewById<RecyclerView>(R.id.rv_vip).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_you_are_vip).visibility = View.GONE
        }
    }
}
