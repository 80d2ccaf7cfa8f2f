/*
 * Holds a status string and a single data string, both empty by default.
 */
package com.obdatix.fanli.bean

class MtLink {
    var status: String = ""
    var data: String = ""
}
