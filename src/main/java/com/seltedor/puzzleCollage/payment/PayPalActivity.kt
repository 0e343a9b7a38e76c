/*
 * Hosts a web checkout page and turns its final redirect into an activity result. onCreate reads
 * the platform, the two URLs and three maps from the launching intent, and finishes early if any
 * of them is missing or empty. loadPage builds a query string from those values on a background
 * thread and loads it into the WebView, and tapping the error icon runs it again.
 * PaymentWebViewClient watches each navigation for keyUrl and finishes with the decoded text that
 * follows it. PaymentChromeClient drives the progress bar and shows JavaScript alerts as native
 * dialogs.
 */
package com.seltedor.puzzleCollage.payment

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.view.ViewGroup
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.anjlab.android.iab.v3.R
import com.google.gson.Gson
import com.google.gson.internal.LinkedTreeMap
import com.jaeger.library.StatusBarUtil
import kotlinx.android.synthetic.main.activity_iap_base_pay_pal.*

class PayPalActivity : AppCompatActivity() {

    private var platform :String? = null
    private var resource: HashMap<String, Any?>? = null
    private var offer: HashMap<String, Any?>? = null
    private var user: HashMap<String, Any?>? = null

    // baseUrl is the prefix the query pairs are appended to. keyUrl is the marker whose presence
    // in a navigated URL ends the payment.
    private var baseUrl: String? = null
    private var keyUrl: String? = null

    // Holds the current URL-building subscription so a reload or onDestroy can cancel it.
    private var disposable: Disposable? = null
    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_iap_base_pay_pal)
        WebView.setWebContentsDebuggingEnabled(false)

        StatusBarUtil.setColor(this, Color.WHITE)
        StatusBarUtil.setLightMode(this)

        platform = intent?.getStringExtra("platform")
        baseUrl = intent?.getStringExtra("baseUrl")
        keyUrl = intent?.getStringExtra("keyUrl")
        resource = intent?.getSerializableExtra("resource") as HashMap<String, Any?>?
        offer = intent?.getSerializableExtra("offer") as HashMap<String, Any?>?
        user = intent?.getSerializableExtra("user") as HashMap<String, Any?>?

        if (keyUrl == null || keyUrl!!.isEmpty()  ||  platform == null || platform!!.isEmpty()
                || baseUrl == null || baseUrl!!.isEmpty() ||  resource == null || resource!!.isEmpty()
                ||  offer == null || offer!!.isEmpty() || user == null || user!!.isEmpty()) {
            // Any missing or empty extra stops here, before the WebView clients are attached, so
            // no page is ever loaded.
            finishWithError(-1, "params not right")
            return
        }
        web.webChromeClient = chromeClient
        web.webViewClient = webViewClient
        with(web.settings) {
            javaScriptEnabled = true
            setSupportZoom(true)
            builtInZoomControls = true
        }
        loadPage()
        iv_error.setOnClickListener { loadPage() }
    }
    // Flattens resource and offer into one insertion-ordered map. Price comes from the nested
    // "iap" map and the periods come from the nested "subscription" map, and either gives null
    // when its map is absent. user and resource are also stored whole, so they are serialized as
    // JSON later.
    private fun buildParams():LinkedTreeMap<String, Any?> {
        val requestParams = LinkedTreeMap<String, Any?>()
        with(requestParams) {
            put("pf", platform)
            put("un", resource?.get("username"))
            put("fn", resource?.get("full_name"))
            put("is", resource?.get("profile_pic_url"))
            put("fc", resource?.get("follower_count"))
            put("uc", resource?.get("user_coin"))
            put("pk", offer?.get("kind"))
            put("ak", "YOUR_APP_KEY")
            put("mt", 0)
            put("oi", offer?.get("offer_id"))
            put("payby","paypal")
            put("pc", offer?.get("effect"))
            put("ps", (offer?.get("iap") as HashMap<String, Any>?)?.get("price"))
            (offer?.get("subscription") as HashMap<String, Any>?).let { subscription ->
                put("smc", subscription?.get("period_month"))
                put("swc", subscription?.get("period_week"))
                put("sdc", subscription?.get("period_day"))
            }
            put("uj", user)
            put("tj", resource)
        }
        return requestParams
    }

    private fun loadPage() {
        // Cancels a previous build so that a retry tap cannot leave two subscriptions racing to
        // call loadUrl.
        disposable?.dispose()
        // buildParams runs eagerly on the calling thread because of just, the string joining runs
        // on the io scheduler, and loadUrl runs back on the main thread.
        disposable = Observable
                .just(buildParams())
                .subscribeOn(Schedulers.io())
                .map(object : Function<LinkedTreeMap<String, Any?>, String> {
                    // Appends the params to baseUrl as key=value pairs; map values are written as JSON
                    override fun apply(params: LinkedTreeMap<String, Any?>): String {
                        val sb = StringBuilder()
                        sb.append(baseUrl)
                        val encoder = Gson()
                        val length = params.size
                        var index = 0
                        params.entries.forEach {
                            // Keys appear in the order buildParams inserted them. Values are not
                            // URL-encoded, and a null value is appended as the text null.
                            sb.append(it.key).append("=").append(if (it.value is HashMap<*, *>) encoder.toJson(it.value) else it.value)
                            // The separator goes only between entries. For example, three entries
                            // give "a=1&b=2&c=3".
                            if (++index != length) sb.append("&")
                        }
                        return sb.toString()
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<String> { web.loadUrl(it) }, Consumer<Throwable> { finishWithError(-1, it.message ?: "load url error.") })
    }

    private val webViewClient = PaymentWebViewClient()

    // Tracks page loading through the progress bar and error icon, and intercepts navigations to
    // the keyUrl marker.
    private inner class PaymentWebViewClient : WebViewClient() {
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            progressbar.visibility = View.VISIBLE
            iv_error.visibility = View.GONE
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            progressbar.visibility = View.GONE
        }

        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            super.onReceivedError(view, request, error)
        }
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            try {
                if (url.isNotEmpty() && url.indexOf(keyUrl!!) > -1) {
                    val responseStr = Uri.decode(url.split(keyUrl!!)[1])
                    if (responseStr.indexOf("receipt_data") > -1 || responseStr.indexOf("err") > -1) {
                        finishWithResult(responseStr)
                        return true
                    } else {
                        // In this branch the URL contained the marker but neither expected word.
                        // The method then falls through to return false, while finish has already
                        // been requested.
                        finishWithError(-1, "url error!.")
                    }
                }
            } catch (e: Exception) {
                // malformed url: let the WebView load it
            }
            return false
        }
    }

    private val chromeClient = PaymentChromeClient()

    private inner class PaymentChromeClient : WebChromeClient(){
        override fun onJsAlert(webView: WebView, url: String, message: String, result: JsResult): Boolean {
            val builder = AlertDialog.Builder(webView.context)
            builder.setMessage(message)
                    .setPositiveButton("确定",null)
            builder.setCancelable(false)
            val alertDialog = builder.create()
            alertDialog.show()
            // The alert is confirmed at once, so the page's script carries on without waiting for
            // the dialog to be dismissed.
            result.confirm()
            return true
        }
        override fun onProgressChanged(view: WebView, newProgress: Int){
            // WebView reports progress from 0 to 100.
            progressbar.progress = newProgress
        }
    }

    // Puts the decoded response text under "result".
    private fun finishWithResult(result:String){
      with(Intent()){
          putExtra("result",result)
          setResult(Activity.RESULT_OK,this)
          finish()
      }
    }


    // This reports RESULT_OK just like success. The outcomes differ only in the extras: "code" and
    // "message" here, "result" there.
    private fun finishWithError(code: Int,message: String) {
        with(Intent()) {
            putExtra("code", code)
            putExtra("message", message)
            setResult(Activity.RESULT_OK, this)
            finish()
        }
    }


    override fun onDestroy() {
        disposable?.dispose()
        web.visibility = View.GONE
        if (web != null) {
            // Blanks the page and history, then detaches the WebView from its parent before
            // destroy so no layout still holds it.
            web.loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
            web.clearHistory()

            (web.parent as ViewGroup).removeView(web)
            web.destroy()
        }
        super.onDestroy()
    }
}
