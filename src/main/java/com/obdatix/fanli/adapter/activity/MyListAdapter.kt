package com.obdatix.fanli.adapter.activity

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obdatix.fanli.R
import com.obdatix.fanli.bean.MyListBean

/** The menu rows of the "my" page: a local icon and a name. */
class MyListAdapter(list: ArrayList<MyListBean>) :
    BaseQuickAdapter<MyListBean, BaseViewHolder>(R.layout.item_my_list, list) {

    override fun convert(holder: BaseViewHolder, item: MyListBean) {
        holder.setImageResource(R.id.iv_my_list_icon, item.imgResource)
        holder.setText(R.id.tv_my_list_name, item.name)
    }
}
