/*
 * Robolectric tests of the tab opened through llMainMt, run against Server.stub. The tests cover
 * the coupon page (MtFragment) with its header and class tabs, the savings page (MtMoneyFragment)
 * with its type tabs, paging and grab button, and search through MtSearchActivity. They also cover
 * LocationActivity's picker and the location it saves under MtLcation. Each test builds
 * MainActivity through mtTab and keeps its controller in shown, so that it can recreate the
 * activity later and check that lists come back from saved state and that no link is opened twice.
 * SpConfig is read and written directly to set or check the saved location and counters.
 */
package com.obdatix.fanli

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.obdatix.fanli.ui.activity.LocationActivity
import com.obdatix.fanli.ui.activity.MainActivity
import com.obdatix.fanli.ui.activity.WebActivity
import com.obdatix.fanli.ui.fragment.MtFragment
import com.obdatix.fanli.ui.mt.MtGroupFragment
import com.obdatix.fanli.ui.mt.MtMoneyFragment
import com.obdatix.fanli.ui.mt.search.MtSearchActivity
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.soltarix.test.storage.SpConfig
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowBuild
import stubserver.StubServer

/** The Meituan tab: coupons, savings, search and the location picker. */
@RunWith(RobolectricTestRunner::class)
class MeituanJobsTest {
    /**
     * A saved location in the shape the savings page reads from MtLcation, with lat and lon as
     * strings.
     */
    private val here = """{"name":"天安门","lat":"39.9087","lon":"116.3975"}"""
    /**
     * The four names on page 1 of the default savings type; page 2 appends one more.
     */
    private val waimai = listOf("咖啡外卖特惠", "单人招牌套餐", "炸鸡啤酒双人餐", "双人外卖套餐")
    /**
     * The four names on page 1 of the type under tab 3.
     */
    private val hotel = listOf("钟点房4小时", "经济型大床房", "亲子主题房", "商务双床房")

    /**
     * Touches Server.stub before any activity is built.
     */
    @Before
    fun server() { Server.stub }

    /**
     * Kept so that a test can recreate this same MainActivity.
     */
    private lateinit var shown: ActivityController<MainActivity>

    private fun mtTab(): MainActivity {
        // setup() runs create, start and resume before the tab is tapped.
        shown = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = shown.get()
        main.findViewById<View>(R.id.llMainMt).performClick()
        settle()
        return main
    }

    /**
     * The group fragment comes from MainActivity's viewModel, so it is the instance that holds the
     * child pages.
     */
    private fun group(main: MainActivity) = main.viewModel.mtGroupFragment as MtGroupFragment

    /**
     * The savings page is reached by tapping the view whose whole text equals its label, and is
     * then read from the group's moneyFragment.
     */
    private fun moneyPage(main: MainActivity): MtMoneyFragment {
        group(main).requireView().withText("省钱")!!.performClick()
        settle()
        return group(main).moneyFragment!!
    }

    /**
     * A depth-first search in child order that returns the first TextView whose whole text equals
     * t, or null.
     */
    private fun View.withText(t: String): View? = when {
        this is TextView && text.toString() == t -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).withText(t) }
        else -> null
    }

    private fun names(m: MtMoneyFragment) = m.mtList.map { it.name }

    /**
     * findViewHolderForAdapterPosition gives null for a row that is not laid out, and the !! then
     * fails the test.
     */
    private fun row(rv: RecyclerView, pos: Int): View = rv.all().findViewHolderForAdapterPosition(pos)!!.itemView

    /** A pull down or up, as the user's finger would start it. */
    private fun SmartRefreshLayout.pull(more: Boolean) {
        // Starts the load or refresh programmatically, then idle(2) lets the request and its
        // callbacks run.
        if (more) autoLoadMore() else autoRefresh()
        idle(2)
    }

    private fun dialogButton(id: Int) = latestDialog()!!.findViewById<View>(id)

    /**
     * Registers a ResolveInfo for this exact VIEW intent, so the package manager reports an app
     * for that one link.
     */
    private fun resolves(link: String) = shadowOf(RuntimeEnvironment.getApplication().packageManager)
        .addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse(link)), ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "com.sankuai.meituan"; name = "Deal" }
        })

    @Test
    fun coupons_headerClassTabsAndMeituanLinks() {
        val main = mtTab()
        val mt = group(main).childFragmentManager.fragments.filterIsInstance<MtFragment>().single()
        val root = mt.requireView()
        // Waits for both the class list and the header price, which come from separate answers.
        waitFor("header and class list") { mt.listBeans.isNotEmpty() && texts(root).contains("¥ 15") }
        settle()
        assertEquals("¥ 15", root.findViewById<TextView>(R.id.tv_top_price).text.toString())
        val tabs = root.findViewById<TabLayout>(R.id.tabs)
        assertEquals(listOf("美食", "外卖", "酒店"), texts(tabs))
        assertEquals(listOf("美食代金券", "火锅双人餐券"), mt.listBeans.map { it.name })
        // the first open never shows the market dialog, and counts itself
        assertNull(latestDialog())
        // After this first open the counter under save_open_count reads 2.
        assertEquals(2, SpConfig.get<Int>("save_open_count", 0))

        tabs.getTabAt(1)!!.view.performClick()
        // Tab 1 swaps listBeans for the second class; the wait checks the first name, since both
        // classes have two items.
        waitFor("外卖 class") { mt.listBeans.firstOrNull()?.name == "外卖满减神券" }
        assertEquals(listOf("外卖满减神券", "外卖免配送费"), mt.listBeans.map { it.name })

        // no app takes the header's link: the Meituan site
        root.findViewById<View>(R.id.iv_top_get).performClick()
        // With nothing registered for the header's link, MainActivity starts WebActivity with the
        // site link.
        val web = shadowOf(main).nextStartedActivity
        assertEquals(WebActivity::class.java.name, web.component?.className)
        assertEquals("https://i.meituan.com", web.getStringExtra("link"))

        // an app takes it on a device that asks first: the prompt once, then the link
        ShadowBuild.setManufacturer("Xiaomi")
        val link = "imeituan://www.meituan.com/web?id=159"
        resolves(link)
        val rv = root.findViewById<RecyclerView>(R.id.rv_mt_list)
        // The first tap on row 1 starts nothing until the dialog's confirm button is tapped.
        row(rv, 1).performClick()
        assertNull(shadowOf(main).nextStartedActivity)
        dialogButton(R.id.tv_sava_dialog_confirg).performClick()
        assertEquals(link, shadowOf(main).nextStartedActivity.dataString)
        // The second tap opens the link directly, with no dialog.
        row(rv, 1).performClick()
        assertNull(latestDialog())
        assertEquals(link, shadowOf(main).nextStartedActivity.dataString)
    }

    @Test
    fun savings_typeListTabsPagingAndGrab() {
        // A saved location makes the savings page load its list without going through the picker
        // first.
        SpConfig.put("MtLcation", here)
        val main = mtTab()
        val m = moneyPage(main)
        // Even with a location saved, a dialog comes up first; its confirm button starts
        // LocationActivity and leaves no dialog.
        dialogButton(R.id.tv_sava_dialog_confirg).performClick()
        assertNull(latestDialog())
        assertEquals(LocationActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
        waitFor("外卖 list") { m.mtList.size == 4 }
        assertEquals(waimai, names(m))
        // The first item's distance comes formatted in kilometres with one decimal.
        assertEquals("1.2km", m.mtList[0].distance)

        val v = m.requireView()
        val srl = v.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        // Loading more appends page 2's single item, for 4 + 1 = 5 names.
        srl.pull(true)
        waitFor("page 2") { m.mtList.size == 5 }
        assertEquals(waimai + "麻辣香锅套餐", names(m))
        // Tab 3 replaces the list with its own first page, not appending to it.
        v.findViewById<TabLayout>(R.id.tabLayout).getTabAt(3)!!.view.performClick()
        waitFor("酒店 page 1") { names(m) == hotel }
        srl.pull(true)
        waitFor("酒店 page 2") { m.mtList.size == 5 }
        // A refresh drops page 2 and leaves page 1's four names.
        srl.pull(false)
        waitFor("refresh") { m.mtList.size == 4 }
        assertEquals(hotel, names(m))

        // 抢购 shows the HUD, fetches the link by skuViewId and opens it
        val link = "https://i.meituan.example.com/deal/sku404"
        resolves(link)
        val rv = v.findViewById<RecyclerView>(R.id.recyclerView)
        // The grab button shows a dialog while the link is fetched, then opens the link and
        // dismisses that dialog.
        row(rv, 0).findViewById<View>(R.id.tv_item_mt_money_get).performClick()
        assertNotNull(latestDialog())
        waitFor("link") { shadowOf(main).peekNextStartedActivity() != null }
        assertEquals(link, shadowOf(main).nextStartedActivity.dataString)
        assertNull(latestDialog())

        // 美食's answer comes after 外卖's, chosen next: 外卖 stays
        val tabs = v.findViewById<TabLayout>(R.id.tabLayout)
        // Holding Server.stub's lock, the test taps tab 1, then points fanli.server at a freshly
        // started StubServer and taps tab 0. It then expects the savings names, and after settle
        // still expects them.
        synchronized(Server.stub) {
            tabs.getTabAt(1)!!.view.performClick()
            System.setProperty("fanli.server", StubServer.start().url)
            tabs.getTabAt(0)!!.view.performClick()
            waitFor("外卖 again") { names(m) == waimai }
            // Points fanli.server back at Server.stub, so later requests in this test go there
            // again.
            System.setProperty("fanli.server", Server.stub.url)
        }
        settle()
        assertEquals(waimai, names(m))

        // without a location the tap opens the picker instead
        SpConfig.put("MtLcation", "")
        row(rv, 0).findViewById<View>(R.id.tv_item_mt_money_get).performClick()
        val pick = shadowOf(main).nextStartedActivityForResult
        assertEquals(LocationActivity::class.java.name, pick.intent.component?.className)
        assertEquals(101, pick.requestCode)

        // the phone turns: the link opened before is not opened again
        shadowOf(main).clearNextStartedActivities()
        shown.recreate()
        settle()
        assertNull(shadowOf(shown.get()).nextStartedActivity)
    }

    @Test
    fun search_textLoadsResultsAndNextPageSendsSearchId() {
        SpConfig.put("MtLcation", here)
        val main = mtTab()
        val m = moneyPage(main)
        // Cancelling the location dialog lets the search field take the touch that follows.
        dialogButton(R.id.tv_sava_dialog_cancel).performClick()
        // A touch down on the search field starts MtSearchActivity for result; the field takes no
        // typing on this page.
        m.requireView().findViewById<EditText>(R.id.etSearch)
            .dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        val started = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(MtSearchActivity::class.java.name, started.component?.className)

        val search = Robolectric.buildActivity(MtSearchActivity::class.java, started).setup().get()
        settle()
        // The search activity's fragment shows no location dialog, because it was already shown
        // once on the savings page.
        assertNull(latestDialog()) // the location dialog shows once
        val s = search.supportFragmentManager.findFragmentById(R.id.flSearch) as MtMoneyFragment
        // The search page starts empty until text is sent.
        assertTrue(s.mtList.isEmpty())
        val v = s.requireView()
        v.findViewById<EditText>(R.id.etSearch).setText("套餐")
        v.findViewById<View>(R.id.tvSearch).performClick()
        waitFor("套餐 results") { s.mtList.size == 4 }
        assertEquals(listOf("单人美发套餐", "四人烤肉套餐", "足疗按摩套餐", "单人招牌套餐"), names(s))
        // The last entry of Server.stub.searches holds the text of the newest search.
        val searches = Server.stub.searches
        assertEquals("套餐", searches.values.last())

        v.findViewById<SmartRefreshLayout>(R.id.refreshLayout).pull(true)
        waitFor("page 2") { s.mtList.size == 8 }
        assertEquals(listOf("感冒药套餐", "单人牛排套餐", "美甲单色套餐", "双人外卖套餐"), names(s).drop(4))
        // After page 2, searches is unchanged: the next page registers no new search entry.
        assertEquals(searches, Server.stub.searches)

        // a new text starts a new search
        v.findViewById<EditText>(R.id.etSearch).setText("咖啡")
        v.findViewById<View>(R.id.tvSearch).performClick()
        waitFor("咖啡 results") { s.mtList.size == 2 }
        assertEquals(listOf("咖啡外卖特惠", "咖啡下午茶双人"), names(s))
        assertEquals("咖啡", Server.stub.searches.values.last())
    }

    /**
     * A bare main-frame GET redirect, enough to call the picker's shouldOverrideUrlLoading by
     * hand.
     */
    private fun redirect(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = true
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    @Test
    fun location_pickerRedirectReturnsSavesShowsAndReloads() {
        val main = mtTab()
        val m = moneyPage(main)
        dialogButton(R.id.tv_sava_dialog_cancel).performClick()
        settle()
        // Without a saved location, cancelling leaves the savings list empty.
        assertTrue(m.mtList.isEmpty())
        val label = group(main).requireView().findViewById<TextView>(R.id.locationName)
        // Tapping the location label starts LocationActivity for result with request code 101.
        label.performClick()
        val req = shadowOf(main).nextStartedActivityForResult
        assertEquals(101, req.requestCode)

        val loc = Robolectric.buildActivity(LocationActivity::class.java, req.intent).setup().get()
        val wv = loc.findViewById<WebView>(R.id.wv)
        // The picker page is asked to redirect to backurl once a place is chosen.
        assertTrue(shadowOf(wv).lastLoadedUrl.contains("locationPicker/v/index.html?search=1&type=0&backurl=https://www.callback.example&"))
        // The redirect carries name, city, addr, and latng as "lat,lon".
        val back = Uri.parse("https://www.callback.example").buildUpon().appendQueryParameter("name", "故宫")
            .appendQueryParameter("city", "北京").appendQueryParameter("addr", "景山前街4号")
            .appendQueryParameter("latng", "39.9087,116.3975").build().toString()
        // The webViewClient takes the backurl redirect itself, finishes the picker and sets
        // RESULT_OK.
        assertTrue(shadowOf(wv).webViewClient.shouldOverrideUrlLoading(wv, redirect(back)))
        assertTrue(loc.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(loc).resultCode)

        // Feeding the result back shows the name on the label and saves JSON holding name, city,
        // addr and the lat and lon split from latng.
        shadowOf(main).receiveResult(req.intent, shadowOf(loc).resultCode, shadowOf(loc).resultIntent)
        assertEquals("故宫", label.text.toString())
        val saved = SpConfig.get("MtLcation", "")
        for (part in listOf("故宫", "北京", "景山前街4号", "\"lat\":\"39.9087\"", "\"lon\":\"116.3975\"")) assertTrue(saved, saved.contains(part))
        // The new location reloads the savings list for the default type.
        waitFor("外卖 list") { m.mtList.size == 4 }
        assertEquals(waimai, names(m))

        // the phone turns: the pages come back from the saved state, and a new address still reloads
        shown.recreate()
        val turned = shown.get()
        turned.findViewById<View>(R.id.llMainMt).performClick()
        settle()
        val g = turned.supportFragmentManager.fragments.filterIsInstance<MtGroupFragment>().single()
        val m2 = g.childFragmentManager.fragments.filterIsInstance<MtMoneyFragment>().single()
        assertEquals(waimai, names(m2))
        g.requireView().findViewById<View>(R.id.locationName).performClick()
        // %2C is the encoded comma in latng, so only the coordinates change.
        val near = back.replace("39.9087%2C116.3975", "39.93268%2C116.37132")
        shadowOf(turned).receiveResult(shadowOf(turned).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().putExtra("locationUrl", near))
        // The new coordinates reload the list with a different item first, so a later location
        // still takes effect on the recreated pages.
        waitFor("nearest first") { names(m2).first() == "双人外卖套餐" }
    }

    @Test
    fun location_otherLinksStayInPickerAndBackChangesNothing() {
        val main = mtTab()
        val label = group(main).requireView().findViewById<TextView>(R.id.locationName)
        val before = label.text.toString()
        group(main).requireView().findViewById<View>(R.id.locationIcon).performClick()
        val req = shadowOf(main).nextStartedActivityForResult
        val loc = Robolectric.buildActivity(LocationActivity::class.java, req.intent).setup().get()
        val wv = loc.findViewById<WebView>(R.id.wv)
        val page = "https://mapapi.qq.com/web/mapComponents/locationPicker/v/search.html?q=1"
        // Any other URL is loaded in the picker's WebView, and the picker stays open.
        shadowOf(wv).webViewClient.shouldOverrideUrlLoading(wv, redirect(page))
        assertEquals(page, shadowOf(wv).lastLoadedUrl)
        assertFalse(loc.isFinishing)
        // Back finishes the picker without a location; the label keeps its text and MtLcation
        // stays empty.
        loc.findViewById<View>(R.id.ivBack).performClick()
        assertTrue(loc.isFinishing)
        shadowOf(main).receiveResult(req.intent, shadowOf(loc).resultCode, shadowOf(loc).resultIntent)
        assertEquals(before, label.text.toString())
        assertEquals("", SpConfig.get("MtLcation", ""))
    }
}
