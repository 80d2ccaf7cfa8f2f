/*
 * Holds a status and MtTabClassBean classes; ElmFrgViewModel's classListData carries it.
 */
package com.obdatix.fanli.bean

class MtClassListBean {
    var status: String = ""
    var data: ArrayList<MtTabClassBean> = ArrayList()
}
