/*
 * Parses the Hometejianlist reply requested by HomeRepository.loadEspecially into an
 * EspeciallyBean and publishes it on the caller's LiveData. The failure and array handlers have
 * empty bodies, so the LiveData keeps its previous value, or none, and observers are not notified.
 */
package com.soltarix.test.repository

import androidx.lifecycle.MutableLiveData
import com.soltarix.test.callback.JsonHttpCallback
import com.soltarix.test.common.JsonUtils
import com.soltarix.test.log.Logger
import com.obdatix.fanli.bean.EspeciallyBean
import org.json.JSONArray
import org.json.JSONObject

class EspeciallyCallback(private val especiallyBean: MutableLiveData<EspeciallyBean>) :
    JsonHttpCallback() {
    override fun onSuccess(code: Int, response: JSONObject?) {
        Logger.e("Hometejianlist==$response")
        val especially = JsonUtils.fromJson(
            response.toString(),
            EspeciallyBean::class.java
        )

        especiallyBean.value = especially
    }

    override fun onFailure(code: Int, errorMsg: String) {
    }

    override fun onArray(code: Int, array: JSONArray?) {
    }
}
