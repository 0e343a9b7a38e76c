/*
 * Holds the shared state of one collage edit: the rendered bitmap, the uri of the last saved
 * result, the chosen background and filter options, and the temporary part images registered by
 * index. Part images get uris under outputDir from createPartUri, and addPart keeps one per
 * partIndex. saveCollage writes the bitmap on an io thread and records resultUri. It then deletes
 * every file in outputDir whose name contains "part" and reports true or false to the callback on
 * the main thread. The saved collage is named "zubat_lol_<millis>", which has no "part" in it, so
 * it survives that cleanup.
 */
package com.seltedor.puzzleCollage.collage

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import com.blankj.utilcode.util.FileUtils
import com.seltedor.puzzleCollage.cbye.BackgroundCatalog
import com.seltedor.puzzleCollage.mask.BitmapSaver
import jp.co.cyberagent.android.gpuimage.GPUImage
import java.io.File
import java.io.FileFilter

object CollageStorage {

    /**
     * Built from the external storage root plus one folder name; the folder is only created by
     * createPartUri.
     */
    val outputDir: String = Environment.getExternalStorageDirectory().absolutePath + File.separator + "pokemon"
    var bitmap: Bitmap? = null
    var resultUri: Uri? = null
    private var saveTask: Disposable? = null

    // 临时储存的每部分
    class PartInfo(
        val partIndex: Int,
        val uri: Uri
    ) {

        /**
         * Equality needs both fields to match, while addPart replaces by partIndex alone, so two
         * entries with the same index and different uris are unequal here.
         */
        override fun equals(other: Any?): Boolean {
            return if (this !== other) {
                if (other is PartInfo) this.partIndex == other.partIndex && this.uri == other.uri
                else false
            } else true
        }

        /**
         * Combines the same two fields as equals with the usual 31 multiplier, so equal parts hash
         * alike.
         */
        override fun hashCode(): Int {
            var result = partIndex
            result = 31 * result + uri.hashCode()
            return result
        }

        override fun toString(): String {
            return "ZubatPartWrapper(partIndex=$partIndex, uri=$uri)"
        }

    }

    /**
     * Only the uri is built here, and no file is written. mkdir creates just the last folder
     * level. For example, i = 2 gives "zubat_<millis>_part2.png", and the timestamp keeps repeated
     * calls for one index apart unless they fall in the same millisecond.
     */
    fun createPartUri(i: Int): Uri {
        val dir = File(outputDir)
        if (!dir.exists()) {
            dir.mkdir()
        }
        val filePath = outputDir + File.separator + "zubat_" + System.currentTimeMillis() + "_part" + i + ".png"
        val uri = Uri.fromFile(File(filePath))
        return uri
    }

    /**
     * Filled through addPart, it holds at most one PartInfo per partIndex.
     */
    val parts = mutableListOf<PartInfo>()

    // 同一个 Part index 只会有一个 Item，新的替换旧的
    fun addPart(part: PartInfo) {
        // Removes the old entry before appending, so a replaced index moves to the end of the
        // list; adding index 3 twice leaves only the second uri.
        parts.find { it.partIndex == part.partIndex }?.let {
            parts.remove(it)
        }
        parts.add(part)
    }

    fun hasPart(i: Int): Boolean {
        return parts.any { it.partIndex == i }
    }

    // 拼图的滤镜效果/背景图
    var backgroundOption = BackgroundCatalog.backgrounds[1]

    /**
     * Index 1 needs filters to hold at least two entries, or object initialization throws.
     */
    var blendOption = BackgroundCatalog.filters[1]

    /**
     * Uses a new GPUImage per call and returns the bitmap it renders with the named filter.
     */
    fun applyFilter(context: Context, srcBmp: Bitmap, filterName: String): Bitmap {
        val gpuImage = GPUImage(context)
        gpuImage.setFilter(BackgroundCatalog.createFilter(filterName))
        gpuImage.setImage(srcBmp)
        return gpuImage.bitmapWithFilterApplied
    }

    fun saveCollage(
        context: Context,
        resultFuc: ((Boolean) -> Unit)
    ) {
        // With no bitmap, the callback gets false at once and no task starts.
        bitmap?.let {
            val fileName = "zubat_lol_" + System.currentTimeMillis()
            // Disposing the previous save means only the latest call reaches its callbacks.
            saveTask?.dispose()
            // Steps run in order: save, store the uri, delete parts. An exception in any step
            // skips the rest and goes to SaveErrorCallback.
            saveTask = Observable
                .just(fileName)
                .map(CollageSaver(context, fileName))
                .filter(ResultUriStorer)
                .map(PartsDeleter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SaveSuccessCallback(resultFuc), SaveErrorCallback(resultFuc))
        } ?: resultFuc(false)
    }

    class CollageSaver(
        private val context: Context,
        private val fileName: String
    ) : Function<String, Uri> {
        override fun apply(it: String): Uri {
            // Reads the shared bitmap when the step runs on the io thread, not when saveCollage
            // was called; the incoming string is ignored in favour of the constructor's fileName.
            return BitmapSaver.saveBitmap(context, bitmap, outputDir, fileName)
        }
    }

    object ResultUriStorer : Predicate<Uri> {
        /**
         * Used only for its side effect of storing the saved uri before parts are deleted; it
         * always passes the item on.
         */
        override fun test(it: Uri): Boolean {
            resultUri = it
            return true
        }
    }

    object PartsDeleter : Function<Uri, Boolean> {
        override fun apply(it: Uri): Boolean {
            return FileUtils.deleteFilesInDirWithFilter(outputDir, PartFileFilter)
        }

        private object PartFileFilter : FileFilter {
            override fun accept(file: File): Boolean {
                // Substring match, so a file with "part" anywhere in its name is deleted.
                return file.name.contains("part")
            }
        }
    }

    class SaveSuccessCallback(private val resultFuc: (Boolean) -> Unit) : Consumer<Boolean> {
        /**
         * The deletion result is ignored; reaching this point alone counts as success.
         */
        override fun accept(b: Boolean) {
            resultFuc(true)
        }
    }

    class SaveErrorCallback(private val resultFuc: (Boolean) -> Unit) : Consumer<Throwable> {
        override fun accept(e: Throwable) {
            resultFuc(false)
        }
    }

}
