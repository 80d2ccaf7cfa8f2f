package com.soltarix.test.http

import android.os.Handler
import android.os.Looper
import com.soltarix.test.callback.JsonHttpCallback
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONObject
import java.io.IOException

/**
 * One form POST. The answer reaches the callback on the main thread: a JSON object as onSuccess,
 * an array as onArray, an error, a non-2xx status or a body that is no JSON as onFailure.
 */
class HttpRequest(private val client: OkHttpClient) {
    private var url = ""
    private var params: Map<String, String> = emptyMap()
    private var tag: Any? = null

    fun url(url: String) = apply { this.url = url }

    fun params(params: Map<String, String>) = apply { this.params = params }

    fun tag(tag: Any) = apply { this.tag = tag }

    fun enqueue(callback: JsonHttpCallback) {
        val form = FormBody.Builder()
        params.forEach { (name, value) -> form.add(name, value) }
        val request = Request.Builder().url(serverUrl(url)).post(form.build()).tag(tag).build()
        val main = Handler(Looper.getMainLooper())
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                main.post { callback.onFailure(-1, e.message ?: e.toString()) }
            }

            override fun onResponse(call: Call, response: Response) {
                val code = response.code
                val body = response.use { it.body?.string() ?: "" }
                main.post {
                    try {
                        when {
                            !response.isSuccessful -> callback.onFailure(code, body)
                            body.trimStart().startsWith("[") -> callback.onArray(code, JSONArray(body))
                            else -> callback.onSuccess(code, JSONObject(body))
                        }
                    } catch (e: org.json.JSONException) {
                        callback.onFailure(code, e.message ?: body)
                    }
                }
            }
        })
    }

    companion object {
        /**
         * The setting "fanli.server" (system property, else the FANLI_SERVER environment
         * variable), such as http://127.0.0.1:8765, sends every request to that server, path kept.
         * Unset, the code's URLs stand.
         */
        fun serverUrl(url: String): String {
            val server = System.getProperty("fanli.server") ?: System.getenv("FANLI_SERVER")
            if (server.isNullOrEmpty()) return url
            return server.toHttpUrl().newBuilder().encodedPath(url.toHttpUrl().encodedPath).build().toString()
        }
    }
}
