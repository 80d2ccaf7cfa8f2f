/*
 * Binds each bean to one card of item_elm_list: the picture, the name, the class name, and the
 * amount with a yuan sign in front. The class is open so that ElmHotListAdapter reuses this
 * convert unchanged.
 */
package com.obdatix.fanli.adapter.fragment

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obdatix.fanli.R
import com.obdatix.fanli.bean.MainListBean

/** The cards of ElmFragment's two-column grid; taps are handled by the fragment. */
open class ElmFrgListAdapter(list: ArrayList<MainListBean>) :
    BaseQuickAdapter<MainListBean, BaseViewHolder>(R.layout.item_elm_list, list) {

    override fun convert(holder: BaseViewHolder, item: MainListBean) {
        val picView = holder.getView<ImageView>(R.id.iv_elm_list_pic)
        // The card uses icon, or wechatpic when icon is empty.
        Glide.with(picView.context).load(item.icon.ifEmpty { item.wechatpic }).into(picView)
        holder.setText(R.id.tv_elm_list_name, item.name)
        holder.setText(R.id.tv_elm_list_classname, item.classname)
        holder.setText(R.id.tv_elm_list_jine, "¥" + item.jine)
    }
}
