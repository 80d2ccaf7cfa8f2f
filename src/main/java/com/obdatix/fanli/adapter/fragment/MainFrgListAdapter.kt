package com.obdatix.fanli.adapter.fragment

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obdatix.fanli.R
import com.obdatix.fanli.bean.MainListBean
import com.obdatix.fanli.ui.activity.CouponListActivity
import com.soltarix.test.util.LinkOpener

/**
 * The home list: nav entries (type 2) share the rows of the four-span grid, while the banner row
 * (type 1), the especially row (type 3) and the list items (type 4) take the full width.
 */
class MainFrgListAdapter(list: ArrayList<MainListBean>, private val activity: Activity) :
    BaseMultiItemQuickAdapter<MainListBean, BaseViewHolder>(list) {

    init {
        addItemType(TYPE_BANNER, R.layout.item_main_banner)
        addItemType(TYPE_NAV, R.layout.item_main_nav)
        addItemType(TYPE_ESPECIALLY, R.layout.item_main_especially)
        addItemType(TYPE_LIST, R.layout.item_main_list)
    }

    override fun convert(holder: BaseViewHolder, item: MainListBean) {
        when (item.itemType) {
            TYPE_NAV -> {
                applySpan(holder, false)
                loadImage(holder.getView(R.id.iv_main_nav_icon), item.icon)
                holder.setText(R.id.tv_main_nav_name, item.name)
                // Replaces the adapter's item click for nav items: they open the coupon list.
                holder.itemView.setOnClickListener {
                    val intent = Intent(activity, CouponListActivity::class.java)
                    intent.putExtra("title", item.name)
                    intent.putExtra("id", item.id)
                    activity.startActivity(intent)
                }
            }
            TYPE_BANNER -> {
                applySpan(holder, true)
                clearRowClick(holder)
                fillEntries(holder.getView(R.id.ll_main_banner), item.banner)
            }
            TYPE_ESPECIALLY -> {
                applySpan(holder, true)
                clearRowClick(holder)
                fillEntries(holder.getView(R.id.ll_main_especially), item.espocially)
            }
            else -> {
                applySpan(holder, true)
                loadImage(holder.getView(R.id.iv_main_list_pic), picture(item))
                holder.setText(R.id.tv_main_list_name, item.name)
                holder.setText(R.id.tv_main_list_classname, item.classname)
                holder.setText(R.id.tv_main_list_jine, "¥" + item.jine)
            }
        }
    }

    // One entry view per bean, rebuilt on every bind; each entry opens its own link.
    private fun fillEntries(row: LinearLayout, entries: List<MainListBean>) {
        row.removeAllViews()
        val inflater = LayoutInflater.from(row.context)
        for (entry in entries) {
            val view = inflater.inflate(R.layout.item_main_banner_entry, row, false)
            loadImage(view.findViewById(R.id.iv_main_entry_pic), picture(entry))
            view.findViewById<TextView>(R.id.tv_main_entry_title).text =
                entry.classname.ifEmpty { entry.name }
            view.setOnClickListener {
                LinkOpener.openAd(activity, entry.wechatpic, entry.linkurl, entry.classname)
            }
            row.addView(view)
        }
    }

    // Only the entries of a banner or especially row react to taps; the row itself passes nothing
    // on to the adapter's item click.
    private fun clearRowClick(holder: BaseViewHolder) {
        holder.itemView.setOnClickListener(null)
        holder.itemView.isClickable = false
    }

    private fun applySpan(holder: BaseViewHolder, fullSpan: Boolean) {
        val params = holder.itemView.layoutParams
        if (params is StaggeredGridLayoutManager.LayoutParams) {
            params.isFullSpan = fullSpan
        }
    }

    private fun picture(item: MainListBean): String = item.icon.ifEmpty { item.wechatpic }

    private fun loadImage(imageView: ImageView, url: String) {
        Glide.with(imageView.context).load(url).into(imageView)
    }

    companion object {
        const val TYPE_BANNER = 1
        const val TYPE_NAV = 2
        const val TYPE_ESPECIALLY = 3
        const val TYPE_LIST = 4
    }
}
