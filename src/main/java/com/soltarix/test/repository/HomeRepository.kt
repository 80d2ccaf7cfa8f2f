/*
 * Loads four home-screen data sets from one backend URL. The methods differ only in their action
 * parameter, an optional classid and the callback that fills the caller's LiveData. Every call
 * builds its own OkHttpClient with 30-second timeouts, wraps it in a new HttpRequestFactory, tags
 * the request with this repository and hands the reply to a JsonHttpCallback subclass. The methods
 * share no state and can be called in any order; results arrive through the LiveData, not as
 * return values.
 */
package com.soltarix.test.repository

import androidx.lifecycle.MutableLiveData
import okhttp3.OkHttpClient
import com.soltarix.test.http.HttpRequestFactory
import com.soltarix.test.log.Logger
import com.obdatix.fanli.bean.EspeciallyBean
import com.obdatix.fanli.bean.MainBanner
import com.obdatix.fanli.bean.MainBottomListBean
import com.obdatix.fanli.bean.MainTabBean
import java.util.concurrent.TimeUnit

class HomeRepository {
    /**
     * Each timeout is 30 * 1000 = 30000 ms, and toLong widens the Int product because the builder
     * takes a Long. The reply goes to BannerCallback, which turns it into a MainBanner.
     */
    fun loadBanners(mainBannerBean: MutableLiveData<MainBanner>){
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
        mapParams["action"] = "banner"
        //4、执行请求
        httpRequestFactory.newRequest().url("https://www.backend.example/@wai\$mai@and.php")
            .params(mapParams).tag(
                this
            ).enqueue(BannerCallback(mainBannerBean))
    }

    /**
     * The reply goes to EspeciallyCallback, which produces an EspeciallyBean.
     */
    fun loadEspecially(especiallyBean: MutableLiveData<EspeciallyBean>){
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
        mapParams["action"] = "Hometejianlist"
        // Here classid is fixed at "2", whereas ClassListRepository takes it from the caller for
        // its own action.
        mapParams["classid"] = "2"
        //4、执行请求
        httpRequestFactory.newRequest().url("https://www.backend.example/@wai\$mai@and.php")
            .params(mapParams).tag(
                this
            ).enqueue(EspeciallyCallback(especiallyBean))
    }


    fun loadHomeList(listBean: MutableLiveData<MainBottomListBean>){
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
        // Homelist sends only the action, with no classid.
        mapParams["action"] = "Homelist"
        //4、执行请求
        httpRequestFactory.newRequest().url("https://www.backend.example/@wai\$mai@and.php")
            .params(mapParams).tag(
                this
            ).enqueue(HomeListCallback(listBean))
    }

    fun loadHomeNav(mainTabBean: MutableLiveData<MainTabBean>){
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
        mapParams["action"] = "HomeNav"
        //4、执行请求
        Logger.e("url==" + "https://www.backend.example/@wai\$mai@and.php")
        httpRequestFactory.newRequest().url("https://www.backend.example/@wai\$mai@and.php")
            .params(mapParams).tag(
                this
            ).enqueue(HomeNavCallback(mainTabBean))
    }
}
