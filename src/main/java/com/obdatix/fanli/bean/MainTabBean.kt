package com.obdatix.fanli.bean

/** The home page's nav entries. */
class MainTabBean {
    var status: String = ""
    var data: ArrayList<Tab>? = null

    class Tab {
        var id: String = ""
        var classname: String = ""
        var picurl: String = ""
    }
}
