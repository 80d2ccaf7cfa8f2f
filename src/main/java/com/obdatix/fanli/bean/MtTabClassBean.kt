/*
 * One class entry: an id and a classname, both empty strings by default.
 */
package com.obdatix.fanli.bean

class MtTabClassBean {
    var id: String = ""
    var classname: String = ""
}
