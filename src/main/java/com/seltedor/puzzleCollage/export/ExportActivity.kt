/*
 * Previews CollageStorage.bitmap and saves it. After a save it either opens the save result screen
 * or launches a share intent with the saved URI. Both buttons show a progress dialog, call
 * CollageStorage.saveCollage and act on its boolean result. Views are looked up through an id
 * cache that fills as it is used.
 */
package com.seltedor.puzzleCollage.export

import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import com.afollestad.materialdialogs.MaterialDialog
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.IntentUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ToastUtils
import com.seltedor.puzzleCollage.R
import com.seltedor.puzzleCollage.collage.CollageStorage
import com.seltedor.puzzleCollage.result.SaveResultActivity
import com.seltedor.puzzleCollage.bazh.TitleBar
import java.util.HashMap

class ExportActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_zubat_export)
        initViews()
    }

    private fun initViews() {
        (findCachedView(R.id.title_export) as TitleBar)
                .setTitle("Export")
                .hideAll()
                .setOnIconClickListener { finish() }
        adjustPreviewMargin()
        (findCachedView(R.id.iv_export_preview) as ImageView).setImageBitmap(CollageStorage.bitmap)

        // One builder serves both buttons. Each show() call creates a new indeterminate progress
        // dialog from it.
        val builder = MaterialDialog.Builder(this).progress(true, 100).content("Saving ...")
        (findCachedView(R.id.btn_save) as Button).setOnClickListener {
            val dialog = builder.show()
            // The dialog is dismissed first, whatever the outcome; a screen destroyed meanwhile has
            // already taken its window away.
            CollageStorage.saveCollage(this) { saved ->
                if (!isDestroyed) dialog.dismiss()
                if (saved) {
                    ToastUtils.showShort("Save Success!!!")
                    startActivity(Intent(this, SaveResultActivity::class.java))
                } else {
                    ToastUtils.showShort("Sorry!Save Failed!please try again")
                }
            }
        }
        (findCachedView(R.id.btn_share) as Button).setOnClickListener {
            val dialog = builder.show()
            CollageStorage.saveCollage(this) { saved ->
                if (!isDestroyed) dialog.dismiss()
                if (saved) {
                    ToastUtils.showShort("Save Success!!!")
                    // resultUri is read only inside the success branch, after saveCollage has
                    // reported true.
                    startActivity(IntentUtils.getShareTextImageIntent("Gif Share", CollageStorage.resultUri))
                } else {
                    ToastUtils.showShort("Sorry!Save Failed!please try again")
                }
            }
        }
    }

    // Top margin of the preview, taken from the screen height left over
    private fun adjustPreviewMargin() {
        // Example: a 1920 px screen at density 3 with a 72 px status bar gives contentH = 1374 and
        // remH = 1374 - 960 - 138 - 72 = 204, so the margin is 51 px. A screen too short for the
        // fixed 366 dp plus the status bar gives a negative remH, and so a negative top margin.
        // toInt truncates toward zero.
        val screenH = ScreenUtils.getScreenHeight()
        val contentH = screenH * 0.715625f
        val remH = contentH - ConvertUtils.dp2px(320f) - ConvertUtils.dp2px(46f) - BarUtils.getStatusBarHeight()
        val margin = remH * 0.25f
        val params = (findCachedView(R.id.iv_export_preview) as ImageView).layoutParams as RelativeLayout.LayoutParams
        params.topMargin = margin.toInt()
        (findCachedView(R.id.iv_export_preview) as ImageView).layoutParams = params
    }

    private var viewCache: HashMap<Int, View?>? = null
    /**
     * Works like the cache in the base activities: null lookups are not remembered. Casting a
     * missing view in initViews throws an exception.
     */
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
