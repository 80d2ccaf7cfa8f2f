package com.obdatix.fanli.bean

/** A repository's answer: status "0" with data, or the server's refusal in msg. */
class RepositoryBean<T> {
    var status: String = ""
    var msg: String = ""
    var data: T? = null
}
