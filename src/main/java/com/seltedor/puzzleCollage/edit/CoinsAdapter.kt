/*
 * Lists the shared coinItems packs in item_coins rows, each showing its effect string with a Coins
 * suffix and its price after a dollar sign. Taps on v_coins_item are reported as child clicks, so
 * the owner can map the position back into coinItems.
 */
package com.seltedor.puzzleCollage.edit

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.seltedor.puzzleCollage.R
import com.seltedor.puzzleCollage.shop.ShopBean
import com.seltedor.puzzleCollage.permission.coinItems

class CoinsAdapter : BaseQuickAdapter<ShopBean, BaseViewHolder>(R.layout.item_coins, coinItems) {
    override fun convert(helper: BaseViewHolder?, item: ShopBean?) {
        helper?.setText(R.id.tv_coins_count, item?.effectStr + " Coins")
        helper?.setText(R.id.tv_coins_cost, "$ " + item?.price)
        helper?.addOnClickListener(R.id.v_coins_item)
    }
}
