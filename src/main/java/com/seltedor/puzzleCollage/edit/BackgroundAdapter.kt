/*
 * Binds each background catalog entry to an item_bg row: Glide loads the entry's image as a 60 dp
 * center-cropped thumbnail with a cross-fade, and the chosen, new and VIP marks follow the stored
 * selection and the entry's flags. Taps on the row container are registered as child clicks, so
 * the owning screen handles selection through the adapter's child-click listener. The check mark
 * is computed on each bind, so a changed selection only appears once the owner makes the list
 * rebind.
 */
package com.seltedor.puzzleCollage.edit

import android.content.Context
import android.widget.ImageView
import android.widget.RelativeLayout
import com.blankj.utilcode.util.ConvertUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.seltedor.puzzleCollage.R
import com.seltedor.puzzleCollage.collage.CollageStorage
import com.seltedor.puzzleCollage.cbye.BackgroundCatalog

class BackgroundAdapter(
    private val context: Context,
    data: List<BackgroundCatalog.BgWrapper>
) :
    BaseQuickAdapter<BackgroundCatalog.BgWrapper, BaseViewHolder>(R.layout.item_bg, data) {

    /**
     * BaseQuickAdapter calls this for every bound row. If the holder, the item or any of the three
     * views is null, nothing is updated, and the row keeps whatever marks it showed before.
     */
    override fun convert(helper: BaseViewHolder?, item: BackgroundCatalog.BgWrapper?) {
        val iv = helper?.getView<ImageView>(R.id.iv_edit_bg_item)
        val ivChosen = helper?.getView<ImageView>(R.id.iv_bg_item_chosen)
        val container = helper?.getView<RelativeLayout>(R.id.rl_edit_bg)
        helper?.addOnClickListener(R.id.rl_edit_bg)
        if (helper != null && iv != null && ivChosen != null && container != null && item != null) {
            // The check mark shows only for the item whose id equals
            // CollageStorage.backgroundOption.id.
            helper.setVisible(R.id.iv_bg_item_chosen, CollageStorage.backgroundOption.id == item.id)

            // dp2px turns 60 dp into device pixels (at density 3 that is 180 px), so Glide decodes
            // and crops to the cell size instead of the full image.
            val requestOption = RequestOptions().placeholder(R.drawable.pc_ic_boxing_default_image)
                .centerCrop().override(ConvertUtils.dp2px(60f), ConvertUtils.dp2px(60f))
            Glide.with(context).load(item.res).apply(requestOption)
                .transition(DrawableTransitionOptions().crossFade()).into(iv)
            // The new and VIP badges are set on every bind, so a recycled row never keeps the
            // flags of its previous item.
            helper.setVisible(R.id.iv_new_item_in_bg, item.isNew)
            helper.setVisible(R.id.iv_vip_tag_in_bg, item.needVip)
        }
    }
}
