package com.soltarix.test.repository

import androidx.lifecycle.MutableLiveData
import com.obdatix.fanli.bean.MainBottomListBean
import com.obdatix.fanli.bean.MtBean
import com.obdatix.fanli.bean.MtClassListBean
import com.obdatix.fanli.bean.MtLink
import com.soltarix.test.common.JsonUtils
import com.soltarix.test.util.ActionApi

/** The Meituan page's requests; each parses its answer into the LiveData passed in. */
class Repository {

    //美团领劵列表，第一项是头部
    fun loadMainBottomList(listBean: MutableLiveData<MainBottomListBean>) {
        post("mtlist", HashMap(), listBean, MainBottomListBean::class.java)
    }

    //美团分类
    fun loadClassList(classList: MutableLiveData<MtClassListBean>) {
        post("mtclass", HashMap(), classList, MtClassListBean::class.java)
    }

    //美团分类下的列表
    fun loadClassData(listBean: MutableLiveData<MainBottomListBean>, classid: String) {
        post("mtlist", hashMapOf("classid" to classid), listBean, MainBottomListBean::class.java)
    }

    /**
     * One page of the deals near lat/lon (degrees times 1e6) of the given type; a search sends its
     * text, and its later pages the searchId of the first.
     */
    fun loadGroupList(
        type: Int, lat: Int, lon: Int, mtBean: MutableLiveData<MtBean>, pageIndex: Int,
        searchText: String?, searchId: String?
    ) {
        val mapParams = hashMapOf(
            "type" to type.toString(), "lat" to lat.toString(), "lon" to lon.toString(),
            "page" to pageIndex.toString()
        )
        searchText?.let { mapParams["searchText"] = it }
        searchId?.let { mapParams["searchId"] = it }
        post("mtgroup", mapParams, mtBean, MtBean::class.java)
    }

    //商品的领取链接
    fun loadSkuData(type: Int, platform: Int, skuViewId: String, mtLink: MutableLiveData<MtLink>) {
        val mapParams = hashMapOf(
            "type" to type.toString(), "platform" to platform.toString(), "skuViewId" to skuViewId
        )
        post("mtlink", mapParams, mtLink, MtLink::class.java)
    }

    private fun <T> post(action: String, params: HashMap<String, String>, liveData: MutableLiveData<T>, clazz: Class<T>) {
        ActionApi.postActionWithParams(action, { _, response ->
            liveData.value = JsonUtils.fromJson(response.toString(), clazz)
        }, params)
    }
}
