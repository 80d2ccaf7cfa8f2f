/*
 * Robolectric tests cover launch: WelcomeActivity's consent dialog, the splash ad and the hand-off
 * to MainActivity, then the main screen's five-tab bar and the full-screen video ad. Time moves
 * only through idle(), which advances the main looper's clock, so each delay can be checked to the
 * second. The consent test starts a second WelcomeActivity to check that consent is remembered and
 * that leaving during the splash cancels the hand-off.
 */
package com.obdatix.fanli

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.obdatix.fanli.ui.activity.MainActivity
import com.obdatix.fanli.ui.activity.WelcomeActivity
import com.soltarix.test.ads.SplashAdManager
import com.umeng.commonsdk.UMConfigure
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class StartJobsTest {

    @Test
    fun consentThenSplashThenMain() {
        Server.stub
        // The init flag is static and may already be set in this process; clearing it lets the
        // test see that only consent sets it.
        UMConfigure::class.java.getDeclaredField("isInit").run { isAccessible = true; setBoolean(null, false) }
        val w = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        val d = latestDialog()!!
        d.findViewById<View>(R.id.tv_sava_dialog_cancel).performClick()
        assertEquals("不同意无法使用本app，请您退出", ShadowToast.getTextOfLatestToast())
        // Even six seconds after a refusal the dialog stays open, nothing starts and the SDK stays
        // uninitialised.
        idle(6)
        assertTrue(d.isShowing)
        assertNull(shadowOf(w).nextStartedActivity)
        assertFalse(UMConfigure.isInit)

        d.findViewById<View>(R.id.tv_sava_dialog_confirg).performClick()
        assertFalse(d.isShowing)
        assertTrue(UMConfigure.isInit)
        // Consent puts the splash ad into its container at once.
        assertEquals(listOf("AD"), texts(w.binding.adContainer))
        idle(4)
        // The move to MainActivity comes between four and five seconds after consent, and the
        // welcome screen then finishes.
        assertNull(shadowOf(w).nextStartedActivity)
        idle(1)
        assertEquals(MainActivity::class.java.name, shadowOf(w).nextStartedActivity.component!!.className)
        assertTrue(w.isFinishing)

        val again = Robolectric.buildActivity(WelcomeActivity::class.java).setup()
        assertNull(latestDialog())
        assertEquals(listOf("AD"), texts(again.get().binding.adContainer))
        // left during the splash: main doesn't open later
        again.pause().stop().destroy()
        // Six seconds is past the five-second hand-off, so a pending start would have appeared by
        // now.
        idle(6)
        assertNull(shadowOf(again.get()).nextStartedActivity)
    }

    @Test
    fun tabBar() {
        Server.stub
        // the main screen asks for dark status bar icons
        val made = Robolectric.buildActivity(MainActivity::class.java).create().get()
        assertNotEquals(0, made.window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
        val a = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val vp = a.findViewById<ViewPager>(R.id.vpMain)
        // The lists share one index per page, 0 to 4: tab, icon, label, unselected icon, selected
        // icon and highlight colour.
        val tabs = listOf(R.id.llMainMt, R.id.llMainElm, R.id.llMainMain, R.id.llMainCourse, R.id.llMainMy)
        val icons = listOf(R.id.ivMainMt, R.id.ivMainElm, R.id.ivMainMain, R.id.ivMainCourse, R.id.ivMainMy)
            .map { a.findViewById<ImageView>(it) }
        val labels = listOf(R.id.tvMainMt, R.id.tvMainElm, R.id.tvMainMain, R.id.tvMainCourse, R.id.tvMainMy)
            .map { a.findViewById<TextView>(it) }
        val off = listOf(R.mipmap.ic_meituan_n, R.mipmap.ic_eleme_n, R.mipmap.ic_shouye_n, R.mipmap.ic_jiaocheng_n, R.mipmap.ic_wode_n)
        val on = listOf(R.mipmap.ic_meituan_h, R.mipmap.ic_eleme_h, R.mipmap.ic_shouye_h, R.mipmap.ic_jiaocheng_h, R.mipmap.ic_wode_h)
        val hi = listOf(R.color.c_FCBE31, R.color.c_1287FF, R.color.c_FE3845, R.color.c_FE3845, R.color.c_FE3845)
        // Checks the pager page, and that only tab t has its selected icon and colour while every
        // other tab has its unselected icon and the grey label.
        fun shows(t: Int) {
            idle()
            assertEquals(t, vp.currentItem)
            for (i in 0..4) {
                assertEquals((if (i == t) on else off)[i], shadowOf(icons[i].drawable).createdFromResId)
                assertEquals(a.getColor(if (i == t) hi[i] else R.color.c_bfbfbf), labels[i].currentTextColor)
            }
        }
        shows(2)
        // Visiting each other tab and returning to 2 checks every icon and colour switch in both
        // directions.
        for (t in listOf(0, 1, 3, 4, 2)) {
            a.findViewById<View>(tabs[t]).performClick()
            shows(t)
        }
        val icon = icons[2].drawable
        a.findViewById<View>(tabs[2]).performClick()
        idle()
        // Tapping the current tab keeps the same drawable object, so the icon is not reloaded.
        assertSame(icon, icons[2].drawable)
        // a swipe moves the page too; a tap then still reaches the tab it left
        vp.currentItem = 4
        shows(4)
        a.findViewById<View>(tabs[2]).performClick()
        shows(2)
    }

    @Test
    fun fullScreenVideoShows() {
        val a = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        // The consent dialog is dismissed first, so latestDialog() then returns the video ad's
        // dialog.
        latestDialog()!!.dismiss()
        SplashAdManager.loadFullScreenVideo(a)
        assertEquals(listOf("AD"), texts(latestDialog()!!.window!!.decorView))
    }
}
