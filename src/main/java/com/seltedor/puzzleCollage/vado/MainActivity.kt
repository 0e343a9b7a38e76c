/*
 * Runs the start of the collage flow. A tap on start asks for storage permissions through
 * PermissionRequestDialog, charges UserPrefs.freeLimit coins, and opens the Boxing single-image
 * picker. The picked file is then cropped to a square with UCrop and handed to EditActivity as
 * part 0. Results return through onActivityResult, told apart by pickRequestCode and
 * cropRequestCode, and cropOutputUri carries the crop target from startCrop to the crop result,
 * surviving recreation. On creation a background check-index request also runs, and its outcome
 * switches ShopConfig.isEnabled on or off.
 */
package com.seltedor.puzzleCollage.vado

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.bilibili.boxing.Boxing
import com.bilibili.boxing.BoxingMediaLoader
import com.bilibili.boxing.model.config.BoxingConfig
import com.bilibili.boxing_impl.ui.BoxingActivity
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.Utils
import com.yalantis.ucrop.UCrop
import com.seltedor.puzzleCollage.R
import com.seltedor.puzzleCollage.base.BaseActivity
import com.seltedor.puzzleCollage.collage.CollageStorage
import com.seltedor.puzzleCollage.edit.StoreActivity
import com.seltedor.puzzleCollage.edit.EditActivity
import com.seltedor.puzzleCollage.edit.SettingsActivity
import com.seltedor.puzzleCollage.export.ShopConfig
import com.seltedor.puzzleCollage.mask.GlideImageLoader
import com.seltedor.puzzleCollage.network.ResourceClient
import com.seltedor.puzzleCollage.permission.StoragePermissionDialog
import com.seltedor.puzzleCollage.prefs.UserPrefs
import com.seltedor.puzzleCollage.cbye.VipActivity

import kotlinx.android.synthetic.main.activity_main.*

import okhttp3.ResponseBody

import org.greenrobot.eventbus.EventBus

import timber.log.Timber

class MainActivity : BaseActivity() {

    /**
     * Request codes that onActivityResult uses to tell the picker result (22) from the crop result
     * (555).
     */
    private val pickRequestCode = 22
    private val cropRequestCode = 555

    /**
     * Handle of the pending check-index request, kept so loadCoins can dispose it before starting
     * another.
     */
    private var loadDisposable: Disposable? = null

    /**
     * Destination of the current crop, written by startCrop and read when the crop result arrives;
     * it is saved and restored under the key "cropOutputUri".
     */
    private var cropOutputUri: Uri? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restored before anything else, so a crop result delivered to a recreated activity still
        // finds its target.
        cropOutputUri = savedInstanceState?.getParcelable("cropOutputUri")
        initApp()
        setContentView(R.layout.activity_main)

        setupImagePicker()
        setupButtons()

        loadCoins()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("cropOutputUri", cropOutputUri)
    }

    override fun onDestroy() {
        Timber.uprootAll()
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Refreshed on every resume so the balance shows changes made in StoreActivity or by the
        // coin deduction on start.
        tv_main_coins_count.text = UserPrefs.coins.toString()
    }

    /**
     * Stateless, so one shared instance serves every subscription; any failure of the check-index
     * request turns the shop off.
     */
    private class LoadErrorConsumer private constructor() : Consumer<Throwable> {

        override fun accept(throwable: Throwable) {
            ShopConfig.isEnabled = false
        }

        companion object {
            val instance = LoadErrorConsumer()
        }
    }

    /**
     * The response body is not read: any successful response turns the shop on.
     */
    private class LoadSuccessConsumer private constructor() : Consumer<ResponseBody> {

        override fun accept(checkIndex: ResponseBody) {
            ShopConfig.isEnabled = true
        }

        companion object {
            val instance = LoadSuccessConsumer()
        }
    }

    private fun initApp() {
        // A new DebugTree is planted on each creation, and onDestroy uproots all trees again.
        Timber.plant(Timber.DebugTree())
        Utils.init(application)
        BarUtils.setStatusBarColor(this, Color.argb(255, 243, 239, 238))
    }

    private fun loadCoins() {
        // Disposes any earlier request first, so at most one load is in flight and only its result
        // sets ShopConfig.isEnabled.
        loadDisposable?.dispose()
        loadDisposable = ResourceClient.instance.fetchCheckIndex().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(LoadSuccessConsumer.instance, LoadErrorConsumer.instance)
    }

    @SuppressLint("CheckResult")
    private fun setupButtons() {
        // Creates CollageStorage.outputDir if it does not exist yet, before the start button is
        // wired.
        FileUtils.createOrExistsDir(CollageStorage.outputDir)
        btn_start.setOnClickListener(StartClickListener(this))
        rlt_go_coins.setOnClickListener {
            val intent = Intent(this, StoreActivity::class.java)
            startActivity(intent)
        }
        btn_go_setting.setOnClickListener {
            val intent = Intent(this, SettingsActivity::class.java)
            startActivity(intent)
        }
        btn_vip.setOnClickListener {
            val intent = Intent(this, VipActivity::class.java)
            startActivity(intent)
        }
    }

    /**
     * Holds the activity to reach its fragment manager, its pickRequestCode and its coins dialog.
     */
    private class StartClickListener(private val activity: MainActivity) : View.OnClickListener {

        override fun onClick(view: View) {
            PermissionRequestDialog.show(activity.supportFragmentManager, arrayListOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                allowed ->
                if (allowed) {
                    // For example, with freeLimit 10, a balance of 5 shows the dialog and charges
                    // nothing, while a balance of 12 drops to 2 and opens the picker. The charge
                    // is taken here, whatever the picker later returns.
                    if (UserPrefs.coins < UserPrefs.freeLimit) {
                        activity.showNeedCoinsDialog()
                    } else {
                        UserPrefs.coins = UserPrefs.coins - UserPrefs.freeLimit
                        val config = BoxingConfig(BoxingConfig.Mode.SINGLE_IMG)
                        config.withMediaPlaceHolderRes(R.drawable.pc_ic_boxing_default_image)
                        // Single-image mode; the selection comes back to onActivityResult under
                        // pickRequestCode.
                        Boxing.of(config).withIntent(activity, BoxingActivity::class.java).start(activity, activity.pickRequestCode)
                    }
                } else {
                    // On any refusal the user sees a toast and is then passed to
                    // StoragePermissionDialog.
                    Toast.makeText(activity, "permission denied", Toast.LENGTH_SHORT).show()
                    StoragePermissionDialog.showStoragePermissionDialog(activity)
                }
            }
        }

    }

    private fun setupImagePicker() {
        // Registers the image loader with Boxing in onCreate, before the picker can be opened.
        BoxingMediaLoader.getInstance().init(GlideImageLoader())
    }

    /**
     * A null uri stops here with a toast. Otherwise the crop is square and capped at 148 dp per
     * side, converted to pixels, e.g. 444 px at density 3, and the result returns under
     * cropRequestCode.
     */
    private fun startCrop(uri: Uri?) {
        if (uri == null) {
            Toast.makeText(this, "Sorry!Start picture crop failed!", Toast.LENGTH_SHORT).show()
            return
        }

        // Index 0 matches the PartInfo(0, ...) that is added when the crop succeeds.
        cropOutputUri = CollageStorage.createPartUri(0)

        //1:1
        UCrop.of(uri, cropOutputUri!!).withAspectRatio(1f, 1f).withMaxResultSize(ConvertUtils.dp2px(148f), ConvertUtils.dp2px(148f)).start(this, cropRequestCode)
    }

    private fun showNeedCoinsDialog() {
        // autoDismiss closes the dialog on either button; only the positive one opens
        // StoreActivity.
        MaterialDialog.Builder(this).title("Need Coins").content("Start edit need ${UserPrefs.freeLimit} coins,Your coins are not enough! Will you go to get some?").autoDismiss(true).positiveText("Go Coins").onPositive(object : MaterialDialog.SingleButtonCallback {
            override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                val intent = Intent(this@MainActivity, StoreActivity::class.java)
                startActivity(intent)
            }
        }).negativeText("Cancel").build().show()

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == pickRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                // getResult may give null, and in single mode only the first item is used; a null
                // list or null media does nothing.
                val medias = Boxing.getResult(data)
                val media = medias?.get(0)
                if (media != null) {
                    // Builds a file-scheme URI from the media path for UCrop to read.
                    val uri = Uri
                            .Builder().scheme("file")
                            .appendPath(media.path)
                            .build()
                    startCrop(uri)
                }
            } else {
                // Any result other than OK, including a cancel, ends with this toast.
                Toast.makeText(this, "Pic selected failed", Toast.LENGTH_SHORT).show()
            }
        } else if (requestCode == cropRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                // cropOutputUri was set by startCrop just before the crop was launched, and is kept
                // if the activity is recreated meanwhile.
                CollageStorage.addPart(CollageStorage.PartInfo(0, cropOutputUri!!))
                // The intent carries no extras; the cropped part was stored in CollageStorage just
                // before.
                val intent = Intent(this, EditActivity::class.java)
                startActivity(intent)
            } else {
                Toast.makeText(this, "Pic crop failed", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
