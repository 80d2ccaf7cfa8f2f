/*
 * Binds each Meituan coupon bean to one row of item_mt_list. Unlike the eleme cards, the row shows
 * only the picture, the name and the yuan-prefixed amount; there is no class name.
 */
package com.obdatix.fanli.adapter.fragment

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obdatix.fanli.R
import com.obdatix.fanli.bean.MainListBean

/** Meituan coupon rows under MtFragment's header; taps are handled by the fragment. */
class MtFrgListAdapter(list: ArrayList<MainListBean>) :
    BaseQuickAdapter<MainListBean, BaseViewHolder>(R.layout.item_mt_list, list) {

    override fun convert(holder: BaseViewHolder, item: MainListBean) {
        val picView = holder.getView<ImageView>(R.id.iv_mt_list_pic)
        // The row uses icon, or wechatpic when icon is empty.
        Glide.with(picView.context).load(item.icon.ifEmpty { item.wechatpic }).into(picView)
        holder.setText(R.id.tv_mt_list_name, item.name)
        holder.setText(R.id.tv_mt_list_jine, "¥" + item.jine)
    }
}
