/*
 * Parses the HomeNav reply from HomeRepository.loadHomeNav into a MainTabBean and sets it on the
 * caller's LiveData. Because the value is set directly, this must happen on the main thread;
 * failure and array replies do nothing.
 */
package com.soltarix.test.repository

import androidx.lifecycle.MutableLiveData
import com.soltarix.test.callback.JsonHttpCallback
import com.soltarix.test.common.JsonUtils
import com.soltarix.test.log.Logger
import com.obdatix.fanli.bean.MainTabBean
import org.json.JSONArray
import org.json.JSONObject

class HomeNavCallback(private val mainTabBean: MutableLiveData<MainTabBean>) : JsonHttpCallback(){
    override fun onSuccess(code: Int, response: JSONObject?) {
        Logger.e("HomeNav==$response")
        val homeNav = JsonUtils.fromJson(
            response.toString(),
            MainTabBean::class.java
        )

        mainTabBean.value = homeNav

    }

    override fun onFailure(code: Int, errorMsg: String) {
    }

    override fun onArray(code: Int, array: JSONArray?) {
    }

}
