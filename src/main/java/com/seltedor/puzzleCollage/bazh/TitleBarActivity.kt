/*
 * Base activity for screens with a TitleBar. It keeps the bar's coin count in step with UserPrefs
 * and forwards every activity result to CheckoutLauncher. Subclasses supply the bar through
 * createTitleBar.
 */
package com.seltedor.puzzleCollage.bazh

import android.content.Intent
import android.support.v7.app.AppCompatActivity
import android.view.View
import com.seltedor.puzzleCollage.dgilo.CheckoutLauncher
import com.seltedor.puzzleCollage.prefs.UserPrefs
import java.lang.ref.WeakReference
import java.util.HashMap

abstract class TitleBarActivity : AppCompatActivity() {

    private lateinit var title: WeakReference<TitleBar>

    /**
     * The bar is fetched again on each resume and registered before the current coin count is
     * written. The weak reference does not keep the bar alive, which is why the call is null-safe.
     */
    override fun onResume() {
        title = WeakReference(createTitleBar())
        UserPrefs.addObserver(title)
        title.get()?.setCoins(UserPrefs.coins)
        super.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        UserPrefs.removeObserver(title)
    }

    abstract fun createTitleBar(): TitleBar

    // The web checkout started by the store and VIP screens answers here
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        CheckoutLauncher.onActivityResult(requestCode, resultCode, data)
    }

    private var viewCache: HashMap<Int, View?>? = null
    fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }

}
