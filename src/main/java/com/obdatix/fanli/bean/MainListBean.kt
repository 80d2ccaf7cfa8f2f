package com.obdatix.fanli.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * One row of the home, coupon and eleme lists. itemType: 1 banner, 2 nav, 3 especially, 4 list
 * item (the default, so items parsed from a server list are list items).
 */
class MainListBean(override var itemType: Int = 4) : MultiItemEntity {
    var icon: String = ""
    var name: String = ""
    var id: String = ""
    var banner: ArrayList<MainListBean> = ArrayList()
    var espocially: ArrayList<MainListBean> = ArrayList()
    var wechatpic: String = ""
    var linkurl: String = ""
    var classname: String = ""
    var jump: Int = 0
    var jine: String = ""
}
