package com.obdatix.fanli

import com.obdatix.fanli.ui.activity.MainActivity
import com.obdatix.fanli.ui.activity.WelcomeActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The app's start under Robolectric, its host here: launches WelcomeActivity against the stand-in
 * server and prints what the screen shows, before and after consent.
 */
@RunWith(RobolectricTestRunner::class)
class Launcher {
    @Test
    fun start() {
        println("server: " + Server.stub.url)
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        val dialog = latestDialog()
        println("WelcomeActivity shows: " + texts(dialog?.window?.decorView))
        assertTrue(dialog!!.isShowing)
        dialog.findViewById<android.view.View>(R.id.tv_sava_dialog_confirg).performClick()
        idle(5)
        val next = shadowOf(welcome).nextStartedActivity
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        settle()
        println("MainActivity shows: " + texts(main.window.decorView))
    }
}
