/*
 * Sends named actions through ActionApi, each with its own ResultCallback that parses the reply
 * and fills the LiveData passed in. The hot-list and list calls feed MainBottomListBean, and the
 * category call feeds MtClassListBean; nothing is returned, so callers observe the LiveData.
 */
package com.soltarix.test.repository

import androidx.lifecycle.MutableLiveData
import com.soltarix.test.util.ActionApi
import com.obdatix.fanli.bean.MainBottomListBean
import com.obdatix.fanli.bean.MtClassListBean

//饿了么
class ElmeRepository {

    //饿了么热门
    fun loadHotList(listBean: MutableLiveData<MainBottomListBean>) {
        //1、参数
        val mapParams: HashMap<String, String> = HashMap()
        // The map is empty, so the Hotlist action carries no extra parameters.
        ActionApi.postActionWithParams(
            "Hotlist",
            HotListCallback(listBean), mapParams
        )

    }


    //饿了么列表
    fun loadElmeList(listBean: MutableLiveData<MainBottomListBean>) {
        //1、参数
        val mapParams: HashMap<String, String> = HashMap()
        mapParams["classid"] = "37"
        ActionApi.postActionWithParams(
            "elemelist",
            ElmeListCallback(listBean), mapParams
        )

    }

    /**
     * Uses the same elemelist action as loadElmeList, but with the caller's classid in place of
     * the fixed "37".
     */
    fun loadElmeListByClass(listBean: MutableLiveData<MainBottomListBean>,classid:String) {
        //1、参数
        val mapParams: HashMap<String, String> = HashMap()
        mapParams["classid"] = classid
        ActionApi.postActionWithParams(
            "elemelist",
            ElmeListByClassCallback(listBean), mapParams
        )

    }

    //饿了么分类
    fun loadElmeApi(listBean: MutableLiveData<MtClassListBean>) {

        // Uses postAction, the variant that takes no parameter map.
        ActionApi.postAction(
            "elemeapi",
            ElmeApiCallback(listBean)
        )
    }
}
