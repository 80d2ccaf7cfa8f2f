/*
 * Holds a status string and a list of MainListBean rows, empty by default.
 */
package com.obdatix.fanli.bean

class MainBanner {
    var status: String = ""
    var data: ArrayList<MainListBean> = ArrayList()
}
