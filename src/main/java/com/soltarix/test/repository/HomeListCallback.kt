/*
 * Parses the Homelist reply from HomeRepository.loadHomeList into a MainBottomListBean, the same
 * type the class, hot and list callbacks produce, and sets it on the caller's LiveData; failure
 * and array replies are ignored.
 */
package com.soltarix.test.repository

import androidx.lifecycle.MutableLiveData
import com.soltarix.test.callback.JsonHttpCallback
import com.soltarix.test.common.JsonUtils
import com.soltarix.test.log.Logger
import com.obdatix.fanli.bean.MainBottomListBean
import org.json.JSONArray
import org.json.JSONObject

class HomeListCallback(private val listBean: MutableLiveData<MainBottomListBean>) : JsonHttpCallback(){
    override fun onSuccess(code: Int, response: JSONObject?) {
        Logger.e("Homelist==$response")
        val homeList = JsonUtils.fromJson(
            response.toString(),
            MainBottomListBean::class.java
        )

        listBean.value = homeList
    }

    override fun onFailure(code: Int, errorMsg: String) {
    }

    override fun onArray(code: Int, array: JSONArray?) {
    }



}
