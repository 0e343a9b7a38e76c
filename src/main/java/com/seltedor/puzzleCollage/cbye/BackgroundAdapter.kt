/*
 * Binds each selectable background (every catalog entry after the placeholder) into a grid cell.
 * Glide loads the entry's drawable, and two tag icons show its new and VIP flags. Taps on the cell
 * root go to whichever item-child click listener was registered.
 */
package com.seltedor.puzzleCollage.cbye

import android.content.Context
import android.widget.ImageView
import com.blankj.utilcode.util.ConvertUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.seltedor.puzzleCollage.R

class BackgroundAdapter(val context: Context) :
    BaseQuickAdapter<BackgroundCatalog.BgWrapper, BaseViewHolder>(
        R.layout.item_mts,
        // every entry except the first one (id -1)
        BackgroundCatalog.backgrounds.subList(1, BackgroundCatalog.backgrounds.size)
    ) {
    override fun convert(helper: BaseViewHolder?, item: BackgroundCatalog.BgWrapper?) {
        val iv = helper?.getView<ImageView>(R.id.iv_mt_item)
        helper?.addOnClickListener(R.id.rl_mt)


        if (iv != null && item != null) {
            // Decoding at a fixed 160dp square keeps thumbnails small (e.g. 480px on a 3x-density
            // screen). centerCrop fills that square, and the placeholder shows until the load
            // finishes.
            val options = RequestOptions().placeholder(R.drawable.pc_ic_boxing_default_image).centerCrop()
                .override(ConvertUtils.dp2px(160f), ConvertUtils.dp2px(160f))
            Glide.with(context).load(item.res).transition(DrawableTransitionOptions().crossFade())
                .apply(options)
                .into(iv)
            helper?.setVisible(R.id.iv_new_item_in_mt, item.isNew)
            helper?.setVisible(R.id.iv_vip_tag_in_mt,item.needVip)
        }
    }
}
