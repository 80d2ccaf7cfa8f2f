/*
 * Robolectric tests of the home list in MainActivity, CouponListActivity, WebActivity and the
 * prompt before an external app opens. Each test gets its screen against Server.stub, taps an item
 * by its text and checks opened() or latestDialog(). Whether a tap opens a WebActivity, a share
 * dialog or another app depends on the item and on whether the app from meituanApp() is
 * registered. The setting applied with ShadowBuild.setManufacturer decides whether a confirm
 * dialog comes first.
 */
package com.obdatix.fanli

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obdatix.fanli.ui.activity.CouponListActivity
import com.obdatix.fanli.ui.activity.MainActivity
import com.obdatix.fanli.ui.activity.WebActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric.buildActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment.getApplication
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild


@RunWith(RobolectricTestRunner::class)
class HomeJobsTest {
    /**
     * Waits for the first list item's name, which appears after the nav, banner and especially
     * rows.
     */
    private fun home(): RecyclerView {
        Server.stub
        val rv = buildActivity(MainActivity::class.java).setup().get().findViewById<RecyclerView>(R.id.rvList)
        waitFor("home list") { "美团外卖天天神券" in texts(rv.all()) }
        return rv
    }

    private fun coupons(title: String, id: String): RecyclerView {
        Server.stub
        // CouponListActivity reads its title and class id from these two extras.
        val intent = Intent(getApplication(), CouponListActivity::class.java).putExtra("title", title).putExtra("id", id)
        val rv = buildActivity(CouponListActivity::class.java, intent).setup().get().findViewById<RecyclerView>(R.id.rv_list)
        waitFor("coupons") { rv.adapter!!.itemCount > 0 }
        return rv
    }

    /**
     * Registers an activity with a VIEW filter for the imeituan scheme, so links with that scheme
     * resolve to an installed app.
     */
    private fun meituanApp() = shadowOf(getApplication().packageManager).run {
        val app = ComponentName("com.sankuai.meituan", "Main")
        addActivityIfNotPresent(app)
        addIntentFilterForActivity(app, IntentFilter(Intent.ACTION_VIEW).apply { addDataScheme("imeituan") })
    }

    @Test
    fun homeLoadsNavBannerEspeciallyListAndOpensNavAndItem() {
        val rv = home()
        val shown = texts(rv)
        // The first 18 texts are eight nav labels, three banner entries, four especially entries,
        // then the first item's name, platform and price.
        assertEquals(listOf("美团外卖红包", "饿了么红包", "美团优选", "滴滴打车", "美团闪购", "电影票", "话费充值", "酒店旅行",
            "活动", "活动", "活动", "特价", "特价", "特价", "特价", "美团外卖天天神券", "美团外卖", "¥13"), shown.take(18))
        // 36 texts in all, with index 33 holding one later item's name.
        assertEquals(listOf(36, "话费充值立减"), listOf(shown.size, shown[33]))
        rv.tap("滴滴打车")
        // A nav entry opens CouponListActivity, and opened() reports its id and title.
        assertEquals("CouponListActivity [4, 滴滴打车]", opened())
        rv.tap("滴滴快车立减")
        // A list item with an http link opens WebActivity with its link and a title.
        assertEquals("WebActivity [https://h5.example.com/h/2, 滴滴出行]", opened())
    }

    @Test
    fun couponListShowsItsClassAndOpensMeituanClassAsMeituanLink() {
        val rv = coupons("美团外卖红包", "1")
        // The window shows the title bar text, then two coupons, each as name, class and price.
        assertEquals(listOf("美团外卖红包", "美团外卖红包大额券", "美团外卖红包", "¥21", "美团外卖红包天天领", "美团外卖红包", "¥6"),
            texts((rv.context as Activity).window.decorView))
        rv.tap("美团外卖红包天天领")
        // No app is registered here, so the tap opens the site in WebActivity without any dialog.
        assertNull(latestDialog())
        assertEquals("WebActivity [https://i.meituan.com, 美团]", opened())
        // turned: the kept list and the new load still show each coupon once
        val turned = buildActivity(CouponListActivity::class.java, (rv.context as Activity).intent).setup()
        waitFor("coupons") { turned.get().couponList.isNotEmpty() }
        turned.recreate()
        settle()
        assertEquals(2, turned.get().couponList.size)
    }

    @Test
    fun couponListOfOtherClassOpensPictureInShareDialog() {
        // Class 4's item opens a share dialog carrying its class title, and its open button fires
        // an ACTION_VIEW.
        coupons("滴滴打车", "4").tap("滴滴打车天天领")
        val dialog = latestDialog()!!
        assertEquals(listOf("滴滴打车"), texts(dialog.findViewById(R.id.tvShareTitle)))
        dialog.findViewById<View>(R.id.tvShareOpen).performClick()
        assertEquals("android.intent.action.VIEW https://h5.example.com/c/108", opened())
    }

    @Test
    fun webPageShowsTitleAndLoadsLink() {
        val intent = Intent(getApplication(), WebActivity::class.java).putExtra("title", "滴滴出行").putExtra("link", "https://h5.example.com/h/2")
        val web = buildActivity(WebActivity::class.java, intent).setup().get()
        assertEquals("滴滴出行", web.findViewById<TextView>(R.id.tvTitle).text.toString())
        // WebActivity puts the title in tvTitle and loads the link extra into wv.
        assertEquals("https://h5.example.com/h/2", shadowOf(web.findViewById<WebView>(R.id.wv)).lastLoadedUrl)
    }

    @Test
    fun meituanAppAsksFirstOnceOnXiaomi() {
        // With this manufacturer, the first tap on an item whose link an app takes shows
        // createConfirmDialog's texts and starts nothing.
        ShadowBuild.setManufacturer("Xiaomi")
        meituanApp()
        val rv = home()
        rv.tap("美团外卖天天神券")
        val dialog = latestDialog()!!
        assertEquals(listOf("提示", "即将打开外部应用领取优惠", "取消", "打开"), texts(dialog.window!!.decorView))
        assertNull(opened())
        // Confirming starts the VIEW intent with the imeituan link.
        dialog.findViewById<View>(R.id.tv_sava_dialog_confirg).performClick()
        assertEquals("android.intent.action.VIEW imeituan://www.meituan.com/takeout/home", opened())
        // A second tap opens straight away with no dialog, so the prompt is shown once.
        rv.tap("美团外卖天天神券")
        assertNull(latestDialog())
        assertEquals("android.intent.action.VIEW imeituan://www.meituan.com/takeout/home", opened())
    }

    @Test
    fun meituanAppOpensStraightWhereNoPromptIsNeeded() {
        // With the manufacturer left at its default, the same kind of link opens without a prompt.
        meituanApp()
        coupons("美团外卖红包", "1").tap("美团外卖红包大额券")
        assertNull(latestDialog())
        assertEquals("android.intent.action.VIEW imeituan://www.meituan.com/takeout/coupon?id=101", opened())
    }
}
