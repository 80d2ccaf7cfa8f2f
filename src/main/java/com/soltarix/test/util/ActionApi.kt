package com.soltarix.test.util

import com.soltarix.test.h6.z
import com.soltarix.test.m2.b
import com.soltarix.test.o2.g
import com.soltarix.test.r2.d
import com.soltarix.test.log.Logger
import org.json.JSONArray
import org.json.JSONObject
import java.util.HashMap
import java.util.concurrent.TimeUnit

object ActionApi {

    /**
     * Returns the prepared request without a response handler, unlike postActionWithParams.
     */
    fun createActionRequest(action: String): g {
        // Both timeouts are 30000 ms, i.e. 30 s, here and in postActionWithParams.
        val builder = z.a()
            .k(30000L, TimeUnit.MILLISECONDS)
            .g0(30000L, TimeUnit.MILLISECONDS)

        val httpRequestFactory = b(builder.f())

        val params = HashMap<String, String>()
        params["action"] = action

        return httpRequestFactory.f()
            .f("https://www.app-host.example/@wai\$mai@and.php")
            .h(params)
            .e(this)
    }

    fun postAction(action: String, callback: ResultCallback?) {
        postActionWithParams(action, callback,HashMap())
    }

    fun postActionWithParams(action: String, callback: ResultCallback?,params:HashMap<String,String>) {
        val builder = z.a()
            .k(30000L, TimeUnit.MILLISECONDS)
            .g0(30000L, TimeUnit.MILLISECONDS)
        val httpRequestFactory = b(builder.f())
        // This mutates the caller's map and overwrites any "action" key already in it.
        params["action"] = action
        httpRequestFactory.f()
            .f("https://www.app-host.example/@wai\$mai@and.php")
            .h(params)
            .e(this)
            .c(ResponseHandler(action, callback))
    }

    /**
     * Only the e override forwards to the callback. c and d are empty, so for those the callback
     * is never invoked.
     */
    private class ResponseHandler(
        private val action: String,
        private val callback: ResultCallback?
    ) : d() {


        override  fun e(code: Int, response: JSONObject?) {
            Logger.e("action:$action,response==$response")
            callback?.onResult(code, response)
        }

        override fun c(code: Int, errorMsg: String) {

        }

        override fun d(code: Int, array: JSONArray?) {

        }

    }
}
