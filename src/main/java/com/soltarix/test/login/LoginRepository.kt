/*
 * Login and register send the same two fields and differ only in the action name. Both map the
 * server's answer into a RepositoryBean, whether or not the server accepts the account.
 */
package com.soltarix.test.login

import androidx.lifecycle.MutableLiveData
import com.obdatix.fanli.bean.LoginBean
import com.obdatix.fanli.bean.RepositoryBean
import com.soltarix.test.common.JsonUtils
import com.soltarix.test.util.ActionApi
import org.json.JSONObject

/** Posts the account to the server; its answer, a refusal included, reaches the LiveData. */
class LoginRepository {

    fun login(mobile: String, password: String, result: MutableLiveData<RepositoryBean<LoginBean>>) {
        post("login", mobile, password, result)
    }

    fun register(mobile: String, password: String, result: MutableLiveData<RepositoryBean<LoginBean>>) {
        post("register", mobile, password, result)
    }

    /**
     * The LiveData is set even when the server refuses, with status and msg as sent; DataJobsTest
     * expects "1" plus a message on a duplicate register or a wrong password.
     */
    private fun post(action: String, mobile: String, password: String, result: MutableLiveData<RepositoryBean<LoginBean>>) {
        ActionApi.postActionWithParams(action, { _, response ->
            result.value = RepositoryBean<LoginBean>().apply {
                // With a null response, status and msg become empty strings rather than null.
                status = response?.optString("status") ?: ""
                msg = response?.optString("msg") ?: ""
                // data is the "data" object, reparsed by Gson into LoginBean, and stays null when
                // the answer has no such object, as on a refusal.
                data = response?.optJSONObject("data")?.let { d: JSONObject ->
                    JsonUtils.fromJson(d.toString(), LoginBean::class.java)
                }
            }
        }, hashMapOf("mobile" to mobile, "password" to password))
    }
}
