package com.soltarix.test.http

import okhttp3.OkHttpClient

/** Makes form requests on the given client. */
class HttpRequestFactory(private val client: OkHttpClient) {

    fun newRequest(): HttpRequest = HttpRequest(client)
}
