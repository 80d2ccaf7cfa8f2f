package com.obdatix.fanli

import com.obdatix.fanli.ui.login.LoginModel
import com.obdatix.fanli.ui.model.FeedbackModel
import com.obdatix.fanli.viewModel.MainFrgViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.ServerSocket

@RunWith(RobolectricTestRunner::class)
class DataJobsTest {

    @Test
    fun registerAndLoginReachLoginResultWithTheServersAnswer() {
        Server.stub
        val model = LoginModel()
        val mobile = "139" + System.nanoTime().toString().takeLast(8)
        fun answer(call: () -> Unit): Pair<String, String> {
            model.loginResult.value = null
            call()
            waitFor("login result") { model.loginResult.value != null }
            return model.loginResult.value!!.let { it.status to it.msg }
        }
        assertEquals("0" to "ok", answer { model.register(mobile, "pw1") })
        assertEquals("1" to "手机号已注册", answer { model.register(mobile, "other") })
        assertEquals("1" to "密码错误", answer { model.login(mobile, "wrong") })
        assertEquals("0" to "ok", answer { model.login(mobile, "pw1") })
        assertEquals(mobile, model.loginResult.value!!.data!!.mobile)
    }

    @Test
    fun feedbackIsStoredAndItsResultReachesFeedbackResult() {
        val model = FeedbackModel()
        model.submitFeedback("qq 12345", "列表加载太慢")
        waitFor("feedback result") { model.feedbackResult.value != null }
        assertEquals("0", model.feedbackResult.value!!.status)
        assertEquals(mapOf("contact" to "qq 12345", "content" to "列表加载太慢"), Server.stub.feedback.last())
        model.submitFeedback("", " ")
        waitFor("refusal") { model.feedbackResult.value!!.status == "1" }
        assertEquals("内容为空", model.feedbackResult.value!!.msg)
    }

    @Test
    fun anUnreachableServerLeavesTheLiveDataUnset() {
        Server.stub
        val port = ServerSocket(0).use { it.localPort }
        val saved = System.setProperty("fanli.server", "http://127.0.0.1:$port")
        try {
            val home = MainFrgViewModel().apply { loadTabs() }
            val login = LoginModel().apply { login("13800138000", "123456") }
            settle()
            assertNull(home.tabs().value)
            assertNull(login.loginResult.value)
        } finally {
            System.setProperty("fanli.server", saved)
        }
    }
}
