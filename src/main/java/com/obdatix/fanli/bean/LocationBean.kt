/*
 * Holds nullable city, addr, name, lat and lon strings, all null by default.
 */
package com.obdatix.fanli.bean

class LocationBean {
    var city: String? = null
    var addr: String? = null
    var name: String? = null
    var lat: String? = null
    var lon: String? = null
}
