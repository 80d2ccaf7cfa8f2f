/*
 * Robolectric tests that drive LoginModel and MainFrgViewModel over HTTP against Server.stub. One
 * test traces register and login answers through loginResult; the other points fanli.server at a
 * closed port and expects the LiveData to stay null.
 */
package com.obdatix.fanli

import com.obdatix.fanli.ui.login.LoginModel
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
        // "139" plus the last eight digits of nanoTime gives an 11-digit number that differs on
        // each run, so the first register is new to the server.
        val mobile = "139" + System.nanoTime().toString().takeLast(8)
        fun answer(call: () -> Unit): Pair<String, String> {
            // Clearing the value first makes the wait below end on this call's answer, not on the
            // previous one.
            model.loginResult.value = null
            call()
            waitFor("login result") { model.loginResult.value != null }
            return model.loginResult.value!!.let { it.status to it.msg }
        }
        // The order matters: a second register of the same number is refused, then a wrong
        // password, then the right one.
        assertEquals("0" to "ok", answer { model.register(mobile, "pw1") })
        assertEquals("1" to "手机号已注册", answer { model.register(mobile, "other") })
        assertEquals("1" to "密码错误", answer { model.login(mobile, "wrong") })
        assertEquals("0" to "ok", answer { model.login(mobile, "pw1") })
        assertEquals(mobile, model.loginResult.value!!.data!!.mobile)
    }

    @Test
    fun anUnreachableServerLeavesTheLiveDataUnset() {
        Server.stub
        // ServerSocket(0) takes a free port and closes it at once, so nothing listens there when
        // the loads run.
        val port = ServerSocket(0).use { it.localPort }
        val saved = System.setProperty("fanli.server", "http://127.0.0.1:$port")
        try {
            val home = MainFrgViewModel().apply { loadTabs() }
            val login = LoginModel().apply { login("13800138000", "123456") }
            // The values are checked only after settle, once any failure callbacks have had their
            // chance to run.
            settle()
            assertNull(home.tabs().value)
            assertNull(login.loginResult.value)
        } finally {
            System.setProperty("fanli.server", saved)
        }
    }
}
