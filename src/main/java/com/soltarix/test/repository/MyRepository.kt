/*
 * Posts a device id as the userinfo action and sets the LiveData to the whole answer, parsed by
 * Gson into MyBean.
 */
package com.soltarix.test.repository

import androidx.lifecycle.MutableLiveData
import com.obdatix.fanli.bean.MyBean
import com.soltarix.test.common.JsonUtils
import com.soltarix.test.util.ActionApi

class MyRepository {

    /** The user info kept for this device's id. */
    fun loadMyInfo(bean: MutableLiveData<MyBean>, uuid: String) {
        ActionApi.postActionWithParams("userinfo", { _, response ->
            bean.value = JsonUtils.fromJson(response.toString(), MyBean::class.java)
        }, hashMapOf("uuid" to uuid))
    }
}
