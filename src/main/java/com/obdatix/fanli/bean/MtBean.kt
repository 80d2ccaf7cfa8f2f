package com.obdatix.fanli.bean

/** One page of the located group list; searchId is sent back for the next page of a search. */
class MtBean {
    var status: String = ""
    var searchId: String? = null
    var data: ArrayList<MtListBean> = ArrayList()
}
