/*
 * Starts the PayPal checkout screen and reports its outcome as a stream. launch packs the URLs,
 * platform and maps into an Intent and returns a shared subject. The host activity must forward
 * its activity results to onActivityResult, which pushes each matching outcome into that subject.
 */
package com.seltedor.puzzleCollage.dgilo

import android.app.Activity
import android.content.Intent
import com.google.gson.internal.LinkedTreeMap
import com.seltedor.puzzleCollage.exception.PaymentException
import com.seltedor.puzzleCollage.payment.PayPalActivity
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

object CheckoutLauncher {

    /**
     * Every launch shares this one subject. A PublishSubject only delivers to observers that are
     * already subscribed when onActivityResult fires, and each subscriber also receives results
     * from later launches.
     */
    private val resultSubject =
        PublishSubject.create<IapResult<String>>()

    fun launch(
        activity: Activity?, platform: String, hostUrl: String,
        keyUrl: String,
        resourceMap: LinkedTreeMap<String, Any>, offerMap: LinkedTreeMap<String, Any>,
        userMap: LinkedTreeMap<String, Any>
    ): Observable<IapResult<String>> {
        // Without an activity nothing is started, and the stream fails at once with a
        // PaymentException coded -100.
        if (activity == null) return Observable.error(PaymentException("Can not bind context", -100))
        val intent = Intent(activity, PayPalActivity::class.java)
        intent.putExtra("baseUrl", hostUrl)
        intent.putExtra("platform", platform)
        intent.putExtra("keyUrl", keyUrl)
        intent.putExtra("resource", resourceMap)
        intent.putExtra("offer", offerMap)
        intent.putExtra("user", userMap)
        // onActivityResult matches on 7778 and ignores results with any other request code.
        activity.startActivityForResult(intent, 7778)
        return resultSubject
    }

    // PayPalActivity's result: a receipt, or none when it returned an error or was cancelled
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 7778) resultSubject.onNext(IapResult(if (resultCode == Activity.RESULT_OK) data?.getStringExtra("result") else null))
    }


    /**
     * success is true only for a non-null result whose text contains "receipt_data". A cancelled
     * or failed checkout yields null, so success is false.
     */
    class IapResult<T>(val result: T?) {
        val success = result != null && result.toString().indexOf("receipt_data") > -1
    }
}
