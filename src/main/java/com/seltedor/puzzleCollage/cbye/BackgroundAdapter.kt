package com.seltedor.puzzleCollage.cbye

import android.content.Context
import android.widget.ImageView
import com.blankj.utilcode.util.ConvertUtils
import com.seltedor.puzzleCollage.R

class BackgroundAdapter(val context: Context) :
    com.chad.library.a.a.a_2<BackgroundCatalog.BgWrapper, com.chad.library.a.a.b_2>(
        R.layout.item_mts,
        // every entry except the first one (id -1)
        BackgroundCatalog.backgrounds.subList(1, BackgroundCatalog.backgrounds.size)
    ) {
    /**
     * The image and badges are bound only when both the view and the item are present.
     */
    override fun a(helper: com.chad.library.a.a.b_2?, item: BackgroundCatalog.BgWrapper?) {
        val iv = helper?.b<ImageView>(R.id.iv_mt_item)
        helper?.a(R.id.rl_mt)


        if (iv != null && item != null) {
            // Requests a 160 dp square image, e.g. 480 px at density 3.0, and shows a placeholder
            // while it loads.
            val options = com.bumptech.glide.f.e_2().a(R.drawable.pc_ic_boxing_default_image).e()
                .a(ConvertUtils.dp2px(160f), ConvertUtils.dp2px(160f))
            com.bumptech.glide.c_2.b(context).a(item.res).a(com.bumptech.glide.load.d.c.c_2().c())
                .a(options)
                .a(iv)
            helper?.a(R.id.iv_new_item_in_mt, item.isNew)
            helper?.a(R.id.iv_vip_tag_in_mt,item.needVip)
        }
    }
}
