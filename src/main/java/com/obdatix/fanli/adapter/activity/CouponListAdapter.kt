/*
 * Binds each coupon bean to one row of item_coupon_list. The row shows the picture, the name, the
 * class name, and the amount with a yuan sign in front.
 */
package com.obdatix.fanli.adapter.activity

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obdatix.fanli.R
import com.obdatix.fanli.bean.MainListBean

/** One row per coupon of a class; taps are handled by CouponListActivity's item click. */
class CouponListAdapter(list: ArrayList<MainListBean>) :
    BaseQuickAdapter<MainListBean, BaseViewHolder>(R.layout.item_coupon_list, list) {

    override fun convert(holder: BaseViewHolder, item: MainListBean) {
        val picView = holder.getView<ImageView>(R.id.iv_coupon_list_pic)
        // When icon is an empty string, the row's picture comes from wechatpic instead.
        Glide.with(picView.context).load(item.icon.ifEmpty { item.wechatpic }).into(picView)
        holder.setText(R.id.tv_coupon_list_name, item.name)
        holder.setText(R.id.tv_coupon_list_classname, item.classname)
        holder.setText(R.id.tv_coupon_list_jine, "¥" + item.jine)
    }
}
