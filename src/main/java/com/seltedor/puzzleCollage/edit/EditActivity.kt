/*
 * Lets the user fill four masked collage parts with picked and cropped images, pick a background
 * and a blend filter, and go on to export once all four parts exist. A part click asks for storage
 * permission, records selectedPart and opens the Boxing picker. The picked file goes to UCrop,
 * which writes to an output uri taken from CollageStorage, and the crop result is stored in
 * CollageStorage and drawn into the matching MaskView. selectedPart and cropOutputUri carry state
 * between the two activity results and are saved with the instance state. The background and
 * filter lists depend on UserPrefs.isVip and are rebuilt on resume when VIP items are missing.
 */
package com.seltedor.puzzleCollage.edit

import android.app.Activity
import android.content.ContentResolver
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.RelativeLayout
import android.widget.Toast

import com.bilibili.boxing.Boxing
import com.bilibili.boxing.model.config.BoxingConfig
import com.bilibili.boxing.model.entity.BaseMedia
import com.bilibili.boxing_impl.ui.BoxingActivity
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.yalantis.ucrop.UCrop
import com.seltedor.puzzleCollage.R
import com.seltedor.puzzleCollage.base.BaseActivity
import com.seltedor.puzzleCollage.bazh.TitleBar
import com.seltedor.puzzleCollage.cbye.BackgroundCatalog
import com.seltedor.puzzleCollage.cbye.VipActivity
import com.seltedor.puzzleCollage.collage.CollageStorage
import com.seltedor.puzzleCollage.export.ExportActivity
import com.seltedor.puzzleCollage.mask.MaskView
import com.seltedor.puzzleCollage.permission.StoragePermissionDialog
import com.seltedor.puzzleCollage.prefs.UserPrefs
import com.seltedor.puzzleCollage.vado.PermissionRequestDialog
import com.seltedor.puzzleCollage.util.UriUtils
import kotlinx.android.synthetic.main.activity_zubat_edit.*

class EditActivity : BaseActivity() {

    // Request codes that onActivityResult uses to tell the picker result from the crop result.
    private val REQUEST_PICK = 23
    private val REQUEST_CROP = 666

    // A single mask bitmap is shared by all four parts, each drawn with its own rotation; both
    // bitmaps are recycled in onDestroy.
    private val maskBitmap = ImageUtils.getBitmap(R.mipmap.pc_mask)
    private val noChosenBitmap = ImageUtils.getBitmap(R.drawable.pc_no_part_bg)
    // Index 0 to 3 of the part being edited. It is set in pickImageForPart before the picker
    // opens, and startCrop and the crop result both read it.
    private var selectedPart: Int = 0
    private var cropOutputUri: Uri? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The activity can be recreated while the picker or cropper is in front, so the pending
        // part and crop target are restored here; without saved state they fall back to 0 and
        // null.
        selectedPart = savedInstanceState?.getInt("selectedPart") ?: 0
        cropOutputUri = savedInstanceState?.getParcelable("cropOutputUri")
        setContentView(R.layout.activity_zubat_edit)
        setupViews()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("selectedPart", selectedPart)
        outState.putParcelable("cropOutputUri", cropOutputUri)
    }

    override fun onDestroy() {
        // The isRecycled checks keep a bitmap from being recycled twice.
        if (!maskBitmap.isRecycled) maskBitmap.recycle()
        if (!noChosenBitmap.isRecycled) noChosenBitmap.recycle()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        refreshBackgroundIfChanged()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when {
            requestCode == REQUEST_PICK -> {
                if (resultCode == Activity.RESULT_OK) {
                    // Only the first entry is read because the picker runs in single-image mode; a
                    // null result skips cropping without any message.
                    val select: BaseMedia? = Boxing.getResult(data)?.get(0)
                    select?.let {
                        // Builds a file-scheme uri from the picked media's path so UCrop can read
                        // it.
                        val uri = Uri.Builder()
                            .scheme(ContentResolver.SCHEME_FILE)
                            .appendPath(it.path).build()
                        startCrop(uri)
                    }
                } else {
                    Toast.makeText(this, "Pic selected failed", Toast.LENGTH_SHORT).show()
                }
            }
            requestCode == REQUEST_CROP -> {
                if (resultCode == Activity.RESULT_OK) {
                    // cropOutputUri was set in startCrop before the crop started, and is kept with
                    // selectedPart if the activity is recreated meanwhile. The part is
                    // stored before setPartImage and refreshParts because refreshParts only blends
                    // parts that CollageStorage reports as present.
                    CollageStorage.addPart(CollageStorage.PartInfo(selectedPart, cropOutputUri!!))
                    // The image is read back from the crop output file, not from the original
                    // picked image.
                    setPartImage(selectedPart, cropOutputUri!!)
                    refreshParts()
                } else {
                    Toast.makeText(this, "Pic crop failed", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    private fun setupViews() {
        adjustPreviewMargin()

        findViewById<TitleBar>(R.id.title_edit).setTitle("Background").showNext()
            .setOnNextClickListener {
                // Export needs all four parts. The whole preview layout is captured as one bitmap
                // into CollageStorage so ExportActivity can use it.
                if (CollageStorage.parts.size == 4) {
                    CollageStorage.bitmap = ImageUtils.view2Bitmap(rl_edit_preview)
                    startActivity(Intent(this, ExportActivity::class.java))
                } else {
                    ToastUtils.showShort("please add new pic until the puzzle is full")
                }
            }

        // The first part is always filled; the others start with the placeholder image
        val pic1 =
            ImageUtils.getBitmap(UriUtils.getPath(CollageStorage.parts[0].uri))
        pv_part1.update(pic1, maskBitmap)
        iv_add_1.visibility = View.GONE

        // These rotations match the ones in setPartImage, so a real image later replaces the
        // placeholder with the same orientation.
        pv_part2.update(noChosenBitmap, maskBitmap, MaskView.Rotation.ARC_90)
        pv_part3.update(noChosenBitmap, maskBitmap, MaskView.Rotation.ARC_270)
        pv_part4.update(noChosenBitmap, maskBitmap, MaskView.Rotation.ARC_180)

        // Click indices 0 to 3 map to pv_part1 to pv_part4, matching the cases in setPartImage.
        rl_edit_part1.setOnClickListener { pickImageForPart(0) }
        rl_edit_part2.setOnClickListener { pickImageForPart(1) }
        rl_edit_part3.setOnClickListener { pickImageForPart(2) }
        rl_edit_part4.setOnClickListener { pickImageForPart(3) }
        // The highlighted and plain button of each tab both switch to that tab, so tapping the
        // active tab changes nothing.
        btn_edit_bg_chosen.setOnClickListener { switchTab(true) }
        btn_edit_bg.setOnClickListener { switchTab(true) }
        btn_edit_filter_chosen.setOnClickListener { switchTab(false) }
        btn_edit_filter.setOnClickListener { switchTab(false) }

        setupRecyclers()
    }

    private fun setupRecyclers() {
        rv_bg.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        val backgroundAdapter = BackgroundAdapter(this, getBackgroundList())
        backgroundAdapter.setOnItemChildClickListener { adapter, _, position ->
            // The first item opens the unlock screen instead of selecting an entry
            if (position > 0) {
                // The list is rebuilt at click time, so position indexes the same VIP-filtered
                // list that the adapter was given.
                CollageStorage.backgroundOption = getBackgroundList()[position]
                adapter.notifyDataSetChanged()
                // The background is loaded centre-cropped at 320dp square with a crossfade, and
                // shows the default image while loading.
                val requestOptions = RequestOptions().placeholder(R.drawable.pc_ic_boxing_default_image).centerCrop()
                .override(ConvertUtils.dp2px(320f),
                    ConvertUtils.dp2px(320f))
                Glide.with(this).load(CollageStorage.backgroundOption.res)
                    .transition(DrawableTransitionOptions().crossFade())
                    .apply(requestOptions).into(iv_bg)
            } else {
                startActivity(Intent(this, VipActivity::class.java))
            }
        }
        rv_bg.adapter = backgroundAdapter

        rv_filter.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        val filterAdapter = FilterAdapter(this, getFilterList())
        filterAdapter.setOnItemChildClickListener { adapter, _, position ->
            if (position > 0) {
                CollageStorage.blendOption = getFilterList()[position]
                adapter.notifyDataSetChanged()
                // Reapplies the new blend to the filled parts only; empty slots keep the plain
                // placeholder.
                refreshParts()
            } else {
                startActivity(Intent(this, VipActivity::class.java))
            }
        }
        rv_filter.adapter = filterAdapter
    }

    private fun refreshParts() {
        // hasPart is checked for every slot, so a part is blended only after
        // CollageStorage.addPart has run for it.
        if (CollageStorage.hasPart(0)) pv_part1.updateFilter(CollageStorage.blendOption)
        if (CollageStorage.hasPart(1)) pv_part2.updateFilter(CollageStorage.blendOption)
        if (CollageStorage.hasPart(2)) pv_part3.updateFilter(CollageStorage.blendOption)
        if (CollageStorage.hasPart(3)) pv_part4.updateFilter(CollageStorage.blendOption)
    }

    // Decodes the bitmap from the file path behind the uri. A part outside 0 to 3 matches no case
    // and nothing is drawn.
    private fun setPartImage(part: Int, uri: Uri) {
        val bitmap =
            ImageUtils.getBitmap(UriUtils.getPath(uri))
        when (part) {
            0 -> {
                pv_part1.update(bitmap, maskBitmap)
                iv_add_1.visibility = View.GONE
            }
            1 -> {
                pv_part2.update(bitmap, maskBitmap, MaskView.Rotation.ARC_90)
                iv_add_2.visibility = View.GONE
            }
            2 -> {
                pv_part3.update(bitmap, maskBitmap, MaskView.Rotation.ARC_270)
                iv_add_3.visibility = View.GONE
            }
            3 -> {
                pv_part4.update(bitmap, maskBitmap, MaskView.Rotation.ARC_180)
                iv_add_4.visibility = View.GONE
            }
        }
    }

    private fun adjustPreviewMargin() {
        val contentShare = 0.715625f
        val marginShare = 0.25f
        // Example: screen height 1920, density 3 (320dp = 960px, 46dp = 138px), status bar 72px
        // gives 1920 × 0.715625 − 960 − 138 − 72 = 204. The top margin is then 204 × 0.25 = 51px.
        // On short screens the result can be negative.
        val previewHeight = ScreenUtils.getScreenHeight() * contentShare - ConvertUtils.dp2px(320f) - ConvertUtils.dp2px(46f) - BarUtils.getStatusBarHeight()
        val topMargin = previewHeight * marginShare
        // The params object is changed and then assigned back so the view lays itself out again
        // with the new margin.
        var params = rl_edit_preview.layoutParams as RelativeLayout.LayoutParams
        params.topMargin = topMargin.toInt()
        rl_edit_preview.layoutParams = params
    }

    // true shows the background list and its highlighted button, false shows the filter list; one
    // list is always hidden.
    private fun switchTab(background: Boolean) {
        if (background) {
            btn_edit_bg_chosen.visibility = View.VISIBLE
            btn_edit_filter_chosen.visibility = View.GONE
            rv_bg.visibility = View.VISIBLE
            rv_filter.visibility = View.GONE
        } else {
            btn_edit_bg_chosen.visibility = View.GONE
            btn_edit_filter_chosen.visibility = View.VISIBLE
            rv_bg.visibility = View.GONE
            rv_filter.visibility = View.VISIBLE
        }
    }

    private fun pickImageForPart(part: Int) {
        PermissionRequestDialog.show(
            supportFragmentManager,
            arrayListOf("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
        ) {
            // The callback gets whether the requested storage permissions were granted.
            // selectedPart is set only when they were, so a denied request leaves the previous
            // part index in place.
            if (it) {
                selectedPart = part
                val config = BoxingConfig(BoxingConfig.Mode.SINGLE_IMG).withMediaPlaceHolderRes(R.drawable.pc_ic_boxing_default_image)
                Boxing.of(config).withIntent(this, BoxingActivity::class.java).start(
                    this,
                    REQUEST_PICK
                )
            } else {
                Toast.makeText(this, "permission denied", Toast.LENGTH_SHORT).show()
                // After a denial the storage permission dialog is shown as well as the toast.
                StoragePermissionDialog.showStoragePermissionDialog(this)
            }
        }
    }

    // A null uri shows a toast instead of starting the crop.
    private fun startCrop(uri: Uri?) {
        uri?.let {
            // CollageStorage supplies a per-part output location, and it is kept in a field
            // because the crop result Intent is not read for it.
            cropOutputUri = CollageStorage.createPartUri(selectedPart)
            // The crop is square (1:1) and scaled down to at most 148dp on each side.
            UCrop.of(uri, cropOutputUri!!)
                .withAspectRatio(1f, 1f)
                .withMaxResultSize(ConvertUtils.dp2px(148f), ConvertUtils.dp2px(148f))
                .start(this, REQUEST_CROP)
        } ?: Toast.makeText(
            this,
            "Sorry!Start picture crop failed!",
            Toast.LENGTH_SHORT
        ).show()
    }

    // Non-VIP users only get the entries that do not need VIP
    private fun getBackgroundList(): List<BackgroundCatalog.BgWrapper> {
        return if (UserPrefs.isVip) {
            BackgroundCatalog.backgrounds
        } else {
            BackgroundCatalog.backgrounds.filter { !it.needVip }
        }
    }

    // Same rule as getBackgroundList: VIP users get the whole filter catalog, others only entries
    // whose needVip is false.
    private fun getFilterList(): List<BackgroundCatalog.FilterInfo> {
        return if (UserPrefs.isVip) {
            BackgroundCatalog.filters
        } else {
            BackgroundCatalog.filters.filter { !it.needVip }
        }
    }

    // Rebuilds the lists when the user became VIP while away from this screen
    private fun refreshBackgroundIfChanged() {
        // A shorter adapter count than the full catalog means the lists were built before VIP was
        // granted. setupRecyclers then replaces both adapters, the filter one included, although
        // only the background count is compared.
        if (UserPrefs.isVip) {
            val adapter = rv_bg.adapter
            if (adapter?.itemCount != BackgroundCatalog.backgrounds.size) {
                setupRecyclers()
            }
        }
    }
}
