/*
 * Sends a contact and feedback text to the repository together with feedbackLiveData, so the
 * submission result reaches observers through feedbackResult.
 */
package com.obdatix.fanli.ui.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.soltarix.test.feedback.FeedbackRepository

class FeedbackModel : ViewModel() {
    private val repository = FeedbackRepository()
    private val feedbackLiveData = MutableLiveData<com.obdatix.fanli.bean.RepositoryBean<String>>()
    /**
     * This is the same object as feedbackLiveData; callers observe it and the repository posts
     * into it.
     */
    val feedbackResult: MutableLiveData<com.obdatix.fanli.bean.RepositoryBean<String>> = feedbackLiveData

    /**
     * 提交意见
     * @param contact 联系方式
     * @param content 反馈内容
     */
    fun submitFeedback(contact: String, content: String) {
        repository.submitFeedback(contact, content, feedbackLiveData)
    }
}
