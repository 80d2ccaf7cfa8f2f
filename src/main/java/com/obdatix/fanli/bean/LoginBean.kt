/*
 * Holds a mobile string and a uuid string, both empty by default.
 */
package com.obdatix.fanli.bean

class LoginBean {
    var mobile: String = ""
    var uuid: String = ""
}
