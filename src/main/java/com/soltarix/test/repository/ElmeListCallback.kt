/*
 * Parses the reply to ElmeRepository.loadElmeList, whose classid is fixed at "37", into a
 * MainBottomListBean and sets it on the LiveData; only its log label differs from
 * ElmeListByClassCallback.
 */
package com.soltarix.test.repository

import androidx.lifecycle.MutableLiveData
import com.soltarix.test.common.JsonUtils
import com.soltarix.test.util.ResultCallback
import com.soltarix.test.log.Logger
import com.obdatix.fanli.bean.MainBottomListBean
import org.json.JSONObject

class ElmeListCallback(private val listBean: MutableLiveData<MainBottomListBean>) : ResultCallback {
    override fun onResult(code: Int, response: JSONObject?) {
        Logger.e("ElmFrg getlist==$response")
        val list = JsonUtils.fromJson(
            response.toString(),
            MainBottomListBean::class.java
        )

        listBean.value = list

    }
}
