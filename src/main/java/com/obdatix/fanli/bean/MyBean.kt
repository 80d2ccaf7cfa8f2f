/*
 * Holds a status string and a nullable Data, whose cnname is also nullable.
 */
package com.obdatix.fanli.bean

class MyBean {
    var status: String = ""
    var data: Data? = null

    class Data {
        var cnname: String? = null
    }
}
