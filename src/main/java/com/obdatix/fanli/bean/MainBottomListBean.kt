/*
 * Holds a status and MainListBean rows; the coupon and eleme LiveData carry it.
 */
package com.obdatix.fanli.bean

class MainBottomListBean {
    var status: String = ""
    var data: ArrayList<MainListBean> = ArrayList()
}
