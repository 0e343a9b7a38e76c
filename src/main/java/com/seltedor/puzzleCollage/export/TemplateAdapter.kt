/*
 * RecyclerView adapter that shows every BackgroundCatalog filter except the first as a square
 * thumbnail. Each item carries "new" and VIP badges taken from its FilterInfo. Taps on the item's
 * root layout are reported as child clicks through the adapter's listener.
 */
package com.seltedor.puzzleCollage.export

import android.content.Context
import android.widget.ImageView
import com.blankj.utilcode.util.ConvertUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.seltedor.puzzleCollage.R
import com.seltedor.puzzleCollage.cbye.BackgroundCatalog
import com.seltedor.puzzleCollage.cbye.BackgroundCatalog.FilterInfo

/**
 * subList is a view of filters that starts at index 1, so the first entry is never shown. An empty
 * filters list makes subList(1, 0) throw.
 */
class TemplateAdapter(private val mContext: Context) : BaseQuickAdapter<FilterInfo, BaseViewHolder>(R.layout.item_mts, BackgroundCatalog.filters.subList(1, BackgroundCatalog.filters.size)) {

    override fun convert(helper: BaseViewHolder?, item: FilterInfo?) {
        val view = helper?.getView<ImageView>(R.id.iv_mt_item)
        helper?.addOnClickListener(R.id.rl_mt)
        if (view != null && item != null) {
            // Thumbnails are decoded at 160 dp square, for example 320 px at density 2.
            val options = RequestOptions().placeholder(R.drawable.pc_ic_boxing_default_image).centerCrop().override(ConvertUtils.dp2px(160f), ConvertUtils.dp2px(160f))
            Glide.with(mContext).load(item.bgRes).transition(DrawableTransitionOptions().crossFade()).apply(options).into(view)
            helper?.setVisible(R.id.iv_new_item_in_mt, item.isNew)
            helper?.setVisible(R.id.iv_vip_tag_in_mt, item.needVip)
        }
    }
}
