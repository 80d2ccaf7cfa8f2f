/*
 * Robolectric tests drive the main screen's course and personal tabs, and the settings, about,
 * agreement, feedback and profile screens reached from them, checking the views they show, the
 * intents they start, their toasts and what the test server stored. Most tests begin with main(),
 * which makes sure the server is running before MainActivity is built, clicks a tab and lets
 * pending requests finish. myRow() then clicks a row of the personal list by its text and returns
 * the intent that click started. open() builds the screen named by that intent, so each screen is
 * reached the way the app itself opens it.
 */
package com.obdatix.fanli

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.obdatix.fanli.ui.activity.*
import com.obdatix.fanli.ui.fragment.MyFragment
import com.obdatix.fanli.viewModel.MyViewModel
import com.soltarix.test.util.DeviceUtil
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MyJobsTest {
    /**
     * A getter rather than a stored value, so every use reads the application of the test now
     * running.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Removes and returns the oldest intent started since the last call, or null when none is
     * left; tests use the null to assert that nothing opened.
     */
    private fun next() = shadowOf(app).nextStartedActivity
    private fun main(tab: Int): Activity {
        // Touched before the activity exists so the lazily started server, and the property that
        // points the app at it, are ready for the first request.
        Server.stub
        val a = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        a.findViewById<View>(tab).performClick()
        settle()
        return a
    }
    private fun <T : Activity> open(c: Class<T>, i: Intent? = null): T {
        // A null intent is allowed for screens started directly; otherwise the intent must name
        // class c, so the test fails if the app opened another screen.
        if (i != null) assertEquals(c.name, i.component!!.className)
        return Robolectric.buildActivity(c, i).setup().get()
    }
    private fun myRow(name: String): Intent? {
        val a = main(R.id.llMainMy)
        val rv = a.findViewById<RecyclerView>(R.id.rvMyList)
        // The index into the flattened texts matches a child index only while each laid-out row
        // shows exactly one non-blank text; a missing name gives -1, getChildAt returns null and
        // the click fails.
        rv.getChildAt(texts(rv).indexOf(name)).performClick()
        return next()
    }
    private fun tap(a: Activity, id: Int) = a.findViewById<View>(id).performClick()

    @Test
    fun courseTabKeepsHttpLinks() {
        val wv = main(R.id.llMainCourse).findViewById<WebView>(R.id.wv)
        assertEquals("https://www.app-host.example/course.php", shadowOf(wv).lastLoadedUrl)
        // Calls the page's WebViewClient directly with a main-frame GET; true means the client
        // dealt with the link itself.
        fun go(u: String) = shadowOf(wv).webViewClient.shouldOverrideUrlLoading(wv, object : WebResourceRequest {
            override fun getUrl() = Uri.parse(u)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        })
        // An http link is consumed and loaded into the same WebView.
        assertTrue(go("http://x.example/a"))
        assertEquals("http://x.example/a", shadowOf(wv).lastLoadedUrl)
        // A tel: link is also consumed but not loaded, so the last URL stays the http one.
        assertTrue(go("tel:10086"))
        assertEquals("http://x.example/a", shadowOf(wv).lastLoadedUrl)
    }

    @Test
    fun myTabNameForThisDevice() {
        // With this device id the tab should show the server's name for it and a loaded avatar.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "u-0001-demo")
        val a = main(R.id.llMainMy)
        // The placeholder name stays until the reply arrives, so the test waits for it to change.
        waitFor("name") { a.findViewById<TextView>(R.id.tvName).text != "未登录" }
        assertEquals("测试用户", a.findViewById<TextView>(R.id.tvName).text)
        assertNotNull(a.findViewById<ImageView>(R.id.ivAvatar).drawable)
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, null)
        val b = main(R.id.llMainMy)
        waitFor("name") { b.findViewById<TextView>(R.id.tvName).text != "未登录" }
        // With no id set, the name is a fixed prefix plus the last four characters of DeviceUtil's
        // id, e.g. an id ending in 9f3a gives the prefix followed by 9f3a.
        assertEquals("用户" + DeviceUtil.getDeviceId(app).takeLast(4), b.findViewById<TextView>(R.id.tvName).text)
    }

    @Test
    fun myRowsOpenWhatTheyName() {
        val share = myRow("推荐给小伙伴")!!
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        // The chooser wraps the real share intent, whose text must contain the given word.
        assertTrue(share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!.contains("返利"))
        assertEquals(SetActivity::class.java.name, myRow("设置")!!.component!!.className)
        assertEquals(FeedbackActivity::class.java.name, myRow("意见反馈")!!.component!!.className)
        assertTrue(myRow("加入QQ群")!!.dataString!!.startsWith("mqqopensdkapi://bizAgent/qm/qr?url="))
        // While the other app is not installed, this row opens its store page.
        assertEquals("market://details?id=com.example.socialapp", myRow("大家都在用")!!.dataString)
        val cn = ComponentName("com.example.socialapp", "S")
        // Registering a launcher activity for that package makes the same row launch the app
        // instead.
        shadowOf(app.packageManager).run {
            addActivityIfNotPresent(cn)
            addIntentFilterForActivity(cn, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        }
        assertEquals(cn, myRow("大家都在用")!!.component)
        // From here startActivity fails for intents that no activity resolves, and the row's click
        // must end with nothing started.
        shadowOf(app).checkActivities(true)
        assertNull(myRow("加入QQ群"))
        val f = (main(R.id.llMainMy) as MainActivity).supportFragmentManager.fragments.first { it is MyFragment }
        // Called directly, openQqGroup reports false when no activity can take the link.
        assertFalse(ViewModelProvider(f)[MyViewModel::class.java].openQqGroup("k"))
    }

    @Test
    fun settings() {
        val s = open(SetActivity::class.java, myRow("设置"))
        tap(s, R.id.vAboutUs)
        assertEquals(AboutUsActivity::class.java.name, next().component!!.className)
        tap(s, R.id.v_clear)
        // Clearing gives no toast at once; it appears only after the looper clock moves one
        // second.
        idle()
        assertNull(ShadowToast.getTextOfLatestToast())
        idle(1)
        assertEquals("清理成功～", ShadowToast.getTextOfLatestToast())
        tap(s, R.id.v_pingfen)
        assertEquals("market://search?q=返利", next().dataString)
        // After this, the second rating tap must start nothing, since the market intent no longer
        // resolves.
        shadowOf(app).checkActivities(true)
        tap(s, R.id.v_pingfen)
        assertNull(next())
    }

    @Test
    fun aboutOpensAgreementsByType() {
        val s = open(SetActivity::class.java, myRow("设置"))
        tap(s, R.id.vAboutUs)
        val about = open(AboutUsActivity::class.java, next())
        assertEquals("1.0.0", about.findViewById<TextView>(R.id.tvVersion).text)
        // Both entries open the same agreement screen; the tapped entry decides its title and the
        // page it loads.
        for ((id, title, url) in listOf(
            Triple(R.id.v_yszc, "隐私政策", "https://game.vendor.example/yszc.php?cid=16"),
            Triple(R.id.v_yhxi, "用户协议", "https://www.vendor.example/yhxy.php"))) {
            tap(about, id)
            val g = open(AgreementActivity::class.java, next())
            assertEquals(title, g.findViewById<TextView>(R.id.tvTitle).text)
            assertEquals(url, shadowOf(g.findViewById<WebView>(R.id.wv)).lastLoadedUrl)
        }
    }

    @Test
    fun feedback() {
        val f = open(FeedbackActivity::class.java, myRow("意见反馈"))
        val et = f.findViewById<EditText>(R.id.etContent)
        val count = f.findViewById<TextView>(R.id.tvContent)
        et.setText("好用")
        assertEquals("2/300", count.text)
        // 301 characters still show 300/300, so the count never goes past the limit.
        et.setText("x".repeat(301))
        assertEquals("300/300", count.text)
        et.setText("  ")
        // Reset so the assertion sees only toasts from this tap.
        ShadowToast.reset()
        tap(f, R.id.btnSend)
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast())
        et.setText(" 希望增加夜间模式 ")
        ShadowToast.reset()
        tap(f, R.id.btnSend)
        waitFor("stored feedback") { Server.stub.feedback.isNotEmpty() }
        // The server receives the content with its surrounding spaces trimmed and an empty
        // contact.
        assertEquals(mapOf("contact" to "", "content" to "希望增加夜间模式"), Server.stub.feedback.last())
        assertNull(ShadowToast.getTextOfLatestToast())
        // The success toast waits for one second of looper time after the reply.
        idle(1)
        assertEquals("反馈成功，感谢您的意见", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun editProfileOpensNickname() {
        // Opened without an intent, so open() skips its class check.
        val e = open(EditProfileActivity::class.java)
        tap(e, R.id.vNcBg)
        assertTrue(texts(open(NicknameActivity::class.java, next()).window.decorView).contains("昵称"))
    }
}
