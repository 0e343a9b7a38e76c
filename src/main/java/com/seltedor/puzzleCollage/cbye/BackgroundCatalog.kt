/*
 * Holds a fixed, in-memory catalog of collage backgrounds and image filters, plus a factory that
 * maps a name to a filter. Both lists start with a placeholder entry that has id -1 and the add
 * icon. The grid shows only the entries after it, so grid position p reads entry p + 1, whose id
 * is p. The order of entries is therefore part of the contract with BackgroundAdapter and
 * BackgroundFragment, which both index the same subList. The filter objects in the list are built
 * once, when the object initializes, while createFilter builds a new one on each call.
 */
package com.seltedor.puzzleCollage.cbye

import com.seltedor.puzzleCollage.R
import jp.co.cyberagent.android.gpuimage.filter.GPUImageCGAColorspaceFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorBlendFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageDilationFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageDissolveBlendFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageEmbossFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFalseColorFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHalftoneFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageKuwaharaFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageMonochromeFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter

object BackgroundCatalog {
    /**
     * Ids run from -1 to 28 and always equal the list index minus one. The coin flag is false in
     * every entry. The VIP flag is set on ids 5, 7, 10, 11, 12, 14, 16, 17, 18, 21, 23, 25 and 28,
     * and the new flag only on ids 1 and 2.
     */
    val backgrounds: List<BgWrapper> = listOf(
        BgWrapper(-1, R.mipmap.pc_rect_add, false, false, false),
        BgWrapper(0, R.drawable.pc_editpattern_pic0, false, false, false),
        BgWrapper(1, R.drawable.pc_editpattern_pic1, false, false, true),
        BgWrapper(2, R.drawable.pc_editpattern_pic2, false, false, true),
        BgWrapper(3, R.drawable.pc_editpattern_pic3, false, false, false),
        BgWrapper(4, R.drawable.pc_editpattern_pic4, false, false, false),
        BgWrapper(5, R.drawable.pc_editpattern_pic5, false, true, false),
        BgWrapper(6, R.drawable.pc_editpattern_pic6, false, false, false),
        BgWrapper(7, R.drawable.pc_editpattern_pic7, false, true, false),
        BgWrapper(8, R.drawable.pc_editpattern_pic8, false, false, false),
        BgWrapper(9, R.drawable.pc_editpattern_pic9, false, false, false),
        BgWrapper(10, R.drawable.pc_editpattern_pic10, false, true, false),
        BgWrapper(11, R.drawable.pc_editpattern_pic11, false, true, false),
        BgWrapper(12, R.drawable.pc_editpattern_pic12, false, true, false),
        BgWrapper(13, R.drawable.pc_editpattern_pic13, false, false, false),
        BgWrapper(14, R.drawable.pc_editpattern_pic14, false, true, false),
        BgWrapper(15, R.drawable.pc_editpattern_pic15, false, false, false),
        BgWrapper(16, R.drawable.pc_editpattern_pic16, false, true, false),
        BgWrapper(17, R.drawable.pc_editpattern_pic17, false, true, false),
        BgWrapper(18, R.drawable.pc_editpattern_pic18, false, true, false),
        BgWrapper(19, R.drawable.pc_editpattern_pic19, false, false, false),
        BgWrapper(20, R.drawable.pc_editpattern_pic20, false, false, false),
        BgWrapper(21, R.drawable.pc_editpattern_pic21, false, true, false),
        BgWrapper(22, R.drawable.pc_editpattern_pic22, false, false, false),
        BgWrapper(23, R.drawable.pc_editpattern_pic23, false, true, false),
        BgWrapper(24, R.drawable.pc_editpattern_pic24, false, false, false),
        BgWrapper(25, R.drawable.pc_editpattern_pic25, false, true, false),
        BgWrapper(26, R.drawable.pc_editpattern_pic26, false, false, false),
        BgWrapper(27, R.drawable.pc_editpattern_pic27, false, false, false),
        BgWrapper(28, R.drawable.pc_editpattern_pic28, false, true, false))


    /**
     * The two flags after the resource are needVip, then isNew. Color Blend, Emboss, Halftone,
     * Monochrome and Sepia Tone are VIP-only, and only CGA Colorspace is marked new. Each
     * filterName here, including the placeholder's empty string, is what createFilter matches on,
     * so renaming an entry means renaming its branch there too.
     */
    val filters: List<FilterInfo> = listOf(
        FilterInfo(-1, "", GPUImageFilter(), R.mipmap.pc_rect_add, false, false),
        FilterInfo(
            0, "No Filter", GPUImageFilter(), R.drawable.pc_model, false, false
        ),
        FilterInfo(
            1,
            "CGA Colorspace",
            GPUImageCGAColorspaceFilter(),
            R.drawable.filter_image_cgacolorspace,
            false,
            true
        ),
        FilterInfo(2, "Color Blend", GPUImageColorBlendFilter(), R.drawable.filter_image_colorblend, true, false),
        FilterInfo(3, "Dilation", GPUImageDilationFilter(), R.drawable.filter_image_dilation, false, false),
        FilterInfo(
            4,
            "Dissolve Blend",
            GPUImageDissolveBlendFilter(),
            R.drawable.filter_image_dissolveblend,
            false,
            false
        ),
        FilterInfo(5, "Emboss", GPUImageEmbossFilter(), R.drawable.filter_image_emboss, true, false),
        FilterInfo(6, "Exposure", GPUImageExposureFilter(), R.drawable.filter_image_exposure, false, false),
        FilterInfo(
            7,
            "False Color",
            GPUImageFalseColorFilter(),
            R.drawable.filter_image_falsecolor,
            false,
            false
        ),
        FilterInfo(8, "Halftone", GPUImageHalftoneFilter(), R.drawable.filter_image_halftone, true, false),
        FilterInfo(9, "Kuwahara", GPUImageKuwaharaFilter(), R.drawable.filter_image_kuwahara, false, false),
        FilterInfo(10, "Monochrome", GPUImageMonochromeFilter(), R.drawable.filter_image_monochrome, true, false),
        FilterInfo(
            11,
            "Sepia Tone",
            GPUImageSepiaToneFilter(),
            R.drawable.filter_image_sepiatone,
            true,
            false
        )

    )

    /**
     * One background choice. id is its catalog number and res the drawable resource loaded into
     * its thumbnail. The three flags mark coin-locked, VIP-locked and new entries, and the adapter
     * shows only the last two as tags.
     */
    data class BgWrapper(
        val id: Int = 0,
        val res: Int = R.drawable.pc_editpattern_pic0,
        val needCoins: Boolean = false,
        val needVip: Boolean = false,
        val isNew: Boolean = false
    )


    /**
     * One filter choice. filter is the GPUImage instance itself, bgRes a drawable resource for the
     * entry, and filterName the display text that createFilter maps back to a filter class.
     */
    data class FilterInfo(
        val id: Int = -1,
        val filterName: String = "Normal",
        val filter: GPUImageFilter = GPUImageFilter(),
        val bgRes: Int = R.drawable.pc_model, val needVip: Boolean = false,
        val isNew: Boolean = false
    )

    /**
     * Maps a display name back to a new filter instance. Names must match the filterName strings
     * above exactly, case included. Any other name, including the placeholder's empty string, gets
     * GPUImageFilter(), the same class used for "No Filter".
     */
    fun createFilter(filterName: String): GPUImageFilter {
        // Each call constructs a new object, so the result is never the instance stored in
        // filters. For example, createFilter("Emboss") gives a GPUImageEmbossFilter separate from
        // filters[6].filter, and any state set on one does not reach the other.
        val filter: GPUImageFilter = when (filterName) {
            "Exposure" -> GPUImageExposureFilter()
            "False Color" -> GPUImageFalseColorFilter()
            "CGA Colorspace" -> GPUImageCGAColorspaceFilter()
            "Dissolve Blend" -> GPUImageDissolveBlendFilter()
            "Halftone" -> GPUImageHalftoneFilter()
            "Monochrome" -> GPUImageMonochromeFilter()
            "Dilation" -> GPUImageDilationFilter()
            "Color Blend" -> GPUImageColorBlendFilter()
            "No Filter" -> GPUImageFilter()
            "Kuwahara" -> GPUImageKuwaharaFilter()
            "Emboss" -> GPUImageEmbossFilter()
            "Sepia Tone" -> GPUImageSepiaToneFilter()
            else -> GPUImageFilter()
        }
        return filter
    }
}
