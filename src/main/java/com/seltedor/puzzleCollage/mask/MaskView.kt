/*
 * Draws a source bitmap cut to the shape of a mask bitmap. update and updateFilter store the
 * inputs and call invalidate. onDraw then scales the source to size and applies the filter if one
 * is set. It draws the source, then draws the rotated mask over it in DST_IN mode, so source
 * pixels remain only where the mask is opaque.
 */
package com.seltedor.puzzleCollage.mask

import android.annotation.TargetApi
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.os.Build
import android.util.AttributeSet
import android.view.View
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ImageUtils
import com.seltedor.puzzleCollage.cbye.BackgroundCatalog.FilterInfo
import com.seltedor.puzzleCollage.collage.CollageStorage

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
class MaskView : View {
    var srcBmp: Bitmap? = null
    var dstBmp: Bitmap? = null
    var filter: FilterInfo? = null
    var rotate: Rotation = Rotation.ARC_0
    /**
     * Target size for the scaled source and the basis of the rotation pivot. The default is a
     * 148dp square, which puts the pivot at 74dp, 74dp.
     */
    var size: Size = Size(ConvertUtils.dp2px(148f), ConvertUtils.dp2px(148f))

    // defStyleRes is accepted but not passed on to View
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0) : super(context, attrs, defStyleAttr)

    /**
     * Replaces all four inputs at once, so leaving out rotate or size resets them to their
     * defaults instead of keeping earlier values.
     */
    fun update(srcBmp: Bitmap, dstBmp: Bitmap, rotate: Rotation = Rotation.ARC_0, size: Size = Size(ConvertUtils.dp2px(148f), ConvertUtils.dp2px(148f))) {
        this.dstBmp = dstBmp
        this.srcBmp = srcBmp
        this.size = size
        this.rotate = rotate
        invalidate()
    }

    fun updateFilter(filter: FilterInfo) {
        this.filter = filter
        invalidate()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // A software layer gives the view its own offscreen buffer, so the DST_IN pass blends only
        // with this view's pixels.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        val srcBmp = this.srcBmp
        val dstBmp = this.dstBmp
        // Nothing is drawn until both bitmaps are set; the filter is optional.
        if (srcBmp == null || dstBmp == null || canvas == null) return
        val scaledSrcBmp: Bitmap = ImageUtils.scale(srcBmp, size.width, size.height)
        val rotatedDstBmp: Bitmap = if (rotate == Rotation.ARC_90) {
            // The pivot is the centre of size, not of the mask bitmap. The mask is drawn at its
            // own dimensions from the top-left corner.
            ImageUtils.rotate(dstBmp, 90, (size.width / 2).toFloat(), (size.height / 2).toFloat())
        } else if (rotate == Rotation.ARC_180) {
            ImageUtils.rotate(dstBmp, 180, (size.width / 2).toFloat(), (size.height / 2).toFloat())
        } else if (rotate == Rotation.ARC_270) {
            ImageUtils.rotate(dstBmp, 270, (size.width / 2).toFloat(), (size.height / 2).toFloat())
        } else {
            dstBmp
        }
        val mode: PorterDuff.Mode = PorterDuff.Mode.DST_IN

        var filterSrcBmp = scaledSrcBmp
        if (filter != null) {
            filterSrcBmp = CollageStorage.applyFilter(context, scaledSrcBmp, filter!!.filterName)
        }
        val paint = Paint()

        canvas.drawBitmap(filterSrcBmp, 0f, 0f, paint)
        paint.setXfermode(PorterDuffXfermode(mode))
        //利用dstBmp的透明度来设置srcBmp的透明度
        canvas.drawBitmap(rotatedDstBmp, 0f, 0f, paint)
        paint.setXfermode(null)
    }

    enum class Rotation {
        ARC_0,
        ARC_90,
        ARC_180,
        ARC_270,
    }

    data class Size(val width: Int, val height: Int)
}
