/*
 * Binds each ShopBean in vipItems to an item_vip_pkg row showing its duration and dollar price,
 * and registers v_vip_item as a child click target so VipActivity's child-click listener gets the
 * taps.
 */
package com.seltedor.puzzleCollage.cbye

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.seltedor.puzzleCollage.R
import com.seltedor.puzzleCollage.shop.ShopBean
import com.seltedor.puzzleCollage.permission.vipItems

class VipPackageAdapter : BaseQuickAdapter<ShopBean, BaseViewHolder>(R.layout.item_vip_pkg, vipItems) {

    override fun convert(helper: BaseViewHolder?, item: ShopBean?) {
        // Example: effect 3 gives "<effectStr> Months", while effect 1 or less gives "<effectStr>
        // Month".
        val counts = if (item?.effect!! > 1) "${item?.effectStr} Months" else "${item?.effectStr} Month"
        helper?.setText(R.id.tv_vip_counts, counts)
        helper?.setText(R.id.tv_vip_cost, "$ ${item?.price}")
        helper?.addOnClickListener(R.id.v_vip_item)
    }
}
