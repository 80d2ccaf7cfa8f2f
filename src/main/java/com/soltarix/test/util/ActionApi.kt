/*
 * Sends action requests to one fixed endpoint and returns the JSON result through ResultCallback.
 * Each entry point builds a new OkHttpClient with 30-second connect and read timeouts and wraps it
 * in HttpRequestFactory. It then attaches a params map whose "action" key names the operation and
 * tags the request with the ActionApi object itself. createActionRequest stops at the built
 * request, while the post methods enqueue it with ResponseHandler, which logs the reply and
 * forwards it.
 */
package com.soltarix.test.util

import com.soltarix.test.callback.JsonHttpCallback
import com.soltarix.test.http.HttpRequest
import com.soltarix.test.http.HttpRequestFactory
import com.soltarix.test.log.Logger
import okhttp3.OkHttpClient
import org.json.JSONArray
import org.json.JSONObject
import java.util.HashMap
import java.util.concurrent.TimeUnit

object ActionApi {

    /**
     * Returns the configured request without sending it, so the caller decides when to run it; its
     * params hold only the "action" entry.
     */
    fun createActionRequest(action: String): HttpRequest {
        val builder = OkHttpClient.Builder()
            .connectTimeout(30000L, TimeUnit.MILLISECONDS)
            .readTimeout(30000L, TimeUnit.MILLISECONDS)

        val httpRequestFactory = HttpRequestFactory(builder.build())

        val params = HashMap<String, String>()
        params["action"] = action

        return httpRequestFactory.newRequest()
            .url("https://www.app-host.example/@wai\$mai@and.php")
            .params(params)
            .tag(this)
    }

    /**
     * Delegates with a new empty map, so the request carries only the action parameter.
     */
    fun postAction(action: String, callback: ResultCallback?) {
        postActionWithParams(action, callback,HashMap())
    }

    /**
     * The caller's map is changed in place: the "action" key is added, replacing any value already
     * stored under it, and that same map object is handed to the request.
     */
    fun postActionWithParams(action: String, callback: ResultCallback?,params:HashMap<String,String>) {
        val builder = OkHttpClient.Builder()
            .connectTimeout(30000L, TimeUnit.MILLISECONDS)
            .readTimeout(30000L, TimeUnit.MILLISECONDS)
        val httpRequestFactory = HttpRequestFactory(builder.build())
        params["action"] = action
        // Sent asynchronously; a result reaches the callback only through
        // ResponseHandler.onSuccess.
        httpRequestFactory.newRequest()
            .url("https://www.app-host.example/@wai\$mai@and.php")
            .params(params)
            .tag(this)
            .enqueue(ResponseHandler(action, callback))
    }

    /**
     * Only the onSuccess override forwards to the callback. onFailure and onArray are empty, so for those the callback
     * is never invoked.
     */
    private class ResponseHandler(
        private val action: String,
        private val callback: ResultCallback?
    ) : JsonHttpCallback() {


        /**
         * Logs the action name together with the response, then forwards code and object
         * unchanged; with a null callback the reply is only logged.
         */
        override  fun onSuccess(code: Int, response: JSONObject?) {
            Logger.e("action:$action,response==$response")
            callback?.onResult(code, response)
        }

        override fun onFailure(code: Int, errorMsg: String) {

        }

        override fun onArray(code: Int, array: JSONArray?) {

        }

    }
}
