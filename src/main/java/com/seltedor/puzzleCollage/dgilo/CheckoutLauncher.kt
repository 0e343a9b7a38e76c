package com.seltedor.puzzleCollage.dgilo

import android.app.Activity
import android.content.Intent
import com.c.a.b.g
import com.seltedor.puzzleCollage.exception.PaymentException
import com.seltedor.puzzleCollage.purchase.PurchaseActivity
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.io.Serializable

object CheckoutLauncher {

    /**
     * PublishSubject replays nothing, so callers only see results emitted after they subscribe.
     */
    private val resultSubject =
        PublishSubject.create<IapResult<String>>()

    fun launch(
        activity: Activity?, platform: String, hostUrl: String,
        keyUrl: String,
        resourceMap: g<String, Any>, offerMap: g<String, Any>,
        userMap: g<String, Any>
    ): Observable<IapResult<String>> {
        // A null activity fails the returned stream instead of throwing.
        if (activity == null) return Observable.error(PaymentException("Can not bind context", -100))
        val intent = Intent(activity, PurchaseActivity::class.java)
        intent.putExtra("baseUrl", hostUrl)
        intent.putExtra("platform", platform)
        intent.putExtra("keyUrl", keyUrl)
        // Each map must actually be Serializable, or this cast throws ClassCastException.
        intent.putExtra("resource", resourceMap as Serializable)
        intent.putExtra("offer", offerMap as Serializable)
        intent.putExtra("user", userMap as Serializable)
        activity.startActivityForResult(intent, 7778)
        return resultSubject
    }


    class IapResult<T> {
        val success = false
    }
}
