/*
 * One row of the my-page menu: a name, a drawable resource id and a type.
 */
package com.obdatix.fanli.bean

class MyListBean {
    var name: String = ""
    var imgResource: Int = 0
    var type: String = ""
}
