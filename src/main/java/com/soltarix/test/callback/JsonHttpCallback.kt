package com.soltarix.test.callback

import org.json.JSONArray
import org.json.JSONObject

/** Receives an HttpRequest's answer on the main thread. */
abstract class JsonHttpCallback {
    abstract fun onSuccess(code: Int, response: JSONObject?)

    abstract fun onFailure(code: Int, errorMsg: String)

    abstract fun onArray(code: Int, array: JSONArray?)
}
