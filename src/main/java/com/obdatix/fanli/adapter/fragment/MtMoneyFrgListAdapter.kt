/*
 * Binds each located group-buy bean to a row showing its picture, name, shop, yuan-prefixed price
 * and distance. Whether the distance shows depends on frgType, which setFrgType changes for the
 * whole list at once.
 */
package com.obdatix.fanli.adapter.fragment

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obdatix.fanli.R
import com.obdatix.fanli.bean.MtListBean

/**
 * The located group-buy rows of MtMoneyFragment. The "抢购" button reaches the fragment through
 * the item child click; search results (type 999) hide the distance.
 */
class MtMoneyFrgListAdapter(list: ArrayList<MtListBean>) :
    BaseQuickAdapter<MtListBean, BaseViewHolder>(R.layout.item_mt_money_list, list) {

    /**
     * Starts at 1. Any value other than SEARCH_TYPE keeps the distance visible.
     */
    private var frgType = 1

    init {
        // Registering the button's id makes the library route taps on it to the child click
        // listener.
        addChildClickViewIds(R.id.tv_item_mt_money_get)
    }

    fun setFrgType(type: Int) {
        frgType = type
        // All visible rows rebind, so the distance shows or hides as soon as the type changes.
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: MtListBean) {
        val picView = holder.getView<ImageView>(R.id.iv_item_mt_money_pic)
        Glide.with(picView.context).load(item.picurl).into(picView)
        holder.setText(R.id.tv_item_mt_money_name, item.name)
        holder.setText(R.id.tv_item_mt_money_shop, item.shopName)
        holder.setText(R.id.tv_item_mt_money_price, "¥" + item.price)
        holder.setText(R.id.tv_item_mt_money_distance, item.distance)
        // Only frgType 999 hides the distance. With type 1, every row shows it.
        holder.setGone(R.id.tv_item_mt_money_distance, frgType == SEARCH_TYPE)
    }

    companion object {
        const val SEARCH_TYPE = 999
    }
}
