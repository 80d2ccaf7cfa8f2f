/*
 * Receives the category reply for ElmeRepository.loadElmeApi through ResultCallback, parses it
 * into an MtClassListBean and sets it on the caller's LiveData.
 */
package com.soltarix.test.repository

import androidx.lifecycle.MutableLiveData
import com.soltarix.test.common.JsonUtils
import com.soltarix.test.util.ResultCallback
import com.soltarix.test.log.Logger
import com.obdatix.fanli.bean.MtClassListBean
import org.json.JSONObject

class ElmeApiCallback(private val listBean: MutableLiveData<MtClassListBean>):ResultCallback {
    override fun onResult(code: Int, response: JSONObject?) {
        Logger.e("elemeapi==$response")
        val classListBean = JsonUtils.fromJson(
            response.toString(),
            MtClassListBean::class.java
        )

        listBean.value = classListBean
    }

}
