/*
 * Robolectric tests of the tab opened through llMainElm. Each test builds MainActivity against
 * Server.stub, reaches a child page of EleGroupFragment, checks the texts it lists, then taps
 * items and checks what opens. Depending on the item, that is a share dialog whose open button
 * fires an ACTION_VIEW, or a WebActivity.
 */
package com.obdatix.fanli

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.google.android.material.tabs.TabLayout
import com.obdatix.fanli.ui.activity.MainActivity
import com.obdatix.fanli.ui.ele.EleGroupFragment
import com.obdatix.fanli.ui.ele.ElmHotFragment
import com.obdatix.fanli.ui.fragment.ElmFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric.buildActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment.getApplication
import org.robolectric.Shadows.shadowOf

/** Taps the share dialog's open button: the link it opens. */
private fun share(): String? = latestDialog()!!.run {
    // Every share dialog reached here shows the same single title, and the open button's result is
    // what share returns.
    assertEquals(listOf("饿了么红包"), texts(findViewById(R.id.tvShareTitle)))
    findViewById<View>(R.id.tvShareOpen).performClick()
    opened()
}

@RunWith(RobolectricTestRunner::class)
class ElemeJobsTest {
    /** The Eleme tab, reached by its tab view, and its page of this type once its list shows. */
    private inline fun <reified T> page(): T {
        // Touched first, as in every test here, so that Server.stub is in place before the
        // activity loads.
        Server.stub
        val main = buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.llMainElm).performClick()
        // single() fails unless exactly one EleGroupFragment is attached.
        val group = main.supportFragmentManager.fragments.filterIsInstance<EleGroupFragment>().single()
        // ElmFragment needs no tap. Only for ElmHotFragment is the first touchable view whose
        // texts include the hot label tapped, after which the wait below polls the child
        // fragments.
        if (T::class == ElmHotFragment::class) group.requireView().touchables.first { "爆品" in texts(it) }.performClick()
        waitFor("page") { group.childFragmentManager.fragments.any { it is T } }
        return group.childFragmentManager.fragments.filterIsInstance<T>().single()
    }

    @Test
    fun elemeCouponsShowHeaderAndClassesAndOpenByJumpType() {
        val elm = page<ElmFragment>()
        val rv = elm.binding.rvMtList
        // Waits for the last item of the first class, so that the whole first page is bound before
        // the full texts are read.
        waitFor("first class") { "早点套餐券" in texts(rv.all()) }
        // The expected list is the header price and button, three class tabs, then three items,
        // each as name, platform and price.
        assertEquals(listOf("¥ 66", "立即领取", "早餐", "午餐", "下午茶", "早餐包子红包", "饿了么", "¥4", "早餐豆浆立减", "饿了么", "¥5",
            "早点套餐券", "饿了么", "¥6"), texts(rv))
        // The header's button opens through the share dialog, not through WebActivity.
        rv.findViewById<View>(R.id.iv_top_get).performClick()
        assertEquals("android.intent.action.VIEW https://h5.example.com/e/146", share())
        // Tab 1 reloads the list for another class; the wait ends once an item of the first class
        // is gone.
        rv.findViewById<TabLayout>(R.id.tabs).getTabAt(1)!!.view.performClick()
        waitFor("class 39") { "早餐包子红包" !in texts(rv.all()) }
        // drop(5) skips the two header texts and the three tab labels that stay on screen.
        assertEquals(listOf("午餐满30减12", "饿了么", "¥4", "工作餐红包", "饿了么", "¥5"), texts(rv).drop(5))
        rv.tap("工作餐红包")
        // This item opens WebActivity with its link and title instead of the share dialog: a
        // different jump type on the same list.
        assertEquals("WebActivity [https://h5.example.com/e/151, 饿了么红包]", opened())
    }

    @Test
    fun elemeHotShowsTwoColumnsAndOpensByJumpType() {
        val rv = page<ElmHotFragment>().requireView().findViewById<RecyclerView>(R.id.recyclerView)
        waitFor("hot list") { rv.adapter!!.itemCount > 0 }
        // The hot list lays out cards in a two-column staggered grid.
        assertEquals(2, (rv.layoutManager as StaggeredGridLayoutManager).spanCount)
        assertEquals(listOf("饿了么红包天天抢", "果蔬生鲜满减", "下午茶专享券", "夜宵红包", "品质早餐券", "超市便利满减", "鲜花蛋糕红包",
            "医药健康券", "奶茶饮品红包"), texts(rv.all()).chunked(3).map { it[0] })
        rv.tap("鲜花蛋糕红包")
        // Two cards in a row each open through the share dialog, and each gets its own link.
        assertEquals("android.intent.action.VIEW https://h5.example.com/e/143", share())
        rv.tap("医药健康券")
        assertEquals("android.intent.action.VIEW https://h5.example.com/e/144", share())
    }
}
