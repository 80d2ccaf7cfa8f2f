/*
 * Sends contact and content as the feedback action and copies the answer's status, msg and data
 * strings into a RepositoryBean.
 */
package com.soltarix.test.feedback

import androidx.lifecycle.MutableLiveData
import com.obdatix.fanli.bean.RepositoryBean
import com.soltarix.test.util.ActionApi

class FeedbackRepository {

    /** Posts the feedback; the server's answer, its id as data, reaches the LiveData. */
    fun submitFeedback(contact: String, content: String, result: MutableLiveData<RepositoryBean<String>>) {
        ActionApi.postActionWithParams("feedback", { _, response ->
            result.value = RepositoryBean<String>().apply {
                // A null response gives empty status and msg and a null data, and the LiveData is
                // still set.
                status = response?.optString("status") ?: ""
                msg = response?.optString("msg") ?: ""
                data = response?.optString("data")
            }
        }, hashMapOf("contact" to contact, "content" to content))
    }
}
