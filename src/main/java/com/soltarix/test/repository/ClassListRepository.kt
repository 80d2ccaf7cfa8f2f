/*
 * Requests the class list for one classid from the backend, using a HttpRequestFactory built
 * around a fresh OkHttpClient. The reply reaches ClassListCallback, which fills the caller's
 * LiveData.
 */
package com.soltarix.test.repository

import androidx.lifecycle.MutableLiveData
import okhttp3.OkHttpClient
import com.soltarix.test.http.HttpRequestFactory
import com.obdatix.fanli.bean.MainBottomListBean
import java.util.concurrent.TimeUnit

class ClassListRepository {
    /**
     * Builds a new client on every call with 30-second connect and read timeouts (30 * 1000 =
     * 30000 ms, widened to Long). The result is delivered through ClassListCallback, not returned.
     */
    fun loadClassList(listBean: MutableLiveData<MainBottomListBean>,classid:String) {
        //1、配置 client
        val client =
            OkHttpClient
                .Builder()
                .connectTimeout(30 * 1000.toLong(), TimeUnit.MILLISECONDS)
                .readTimeout(30 * 1000.toLong(), TimeUnit.MILLISECONDS)
                .build()
        //2、配置 HttpRequestFactory
        val httpRequestFactory =
            HttpRequestFactory(
                client
            )
        //3、构造参数
        val mapParams: MutableMap<String, String> = HashMap()
        mapParams["action"] = "Classnamelist"
        // classid is sent exactly as the caller gives it.
        mapParams["classid"] = classid
        //4、执行请求
        httpRequestFactory.newRequest().url("https://www.backend.example/@wai\$mai@and.php")
            .params(mapParams).tag(
                this
            ).enqueue(ClassListCallback(listBean))
    }
}
