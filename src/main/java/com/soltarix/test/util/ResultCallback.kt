/*
 * Receives the code and JSON object that ActionApi forwards on success; as a fun interface it
 * accepts a lambda.
 */
package com.soltarix.test.util

import org.json.JSONObject

fun interface ResultCallback {
    fun onResult(code: Int, response: JSONObject?)
}
