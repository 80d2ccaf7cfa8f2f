/*
 * Runs a five-page ViewPager with a bottom tab bar. It reuses the pages restored under the pager
 * adapter's tags, or creates new ones, and opens on page 2. It keeps the icon and text colour
 * lists in mainData in step with the selected page. bindActivity must run before setupPager or any
 * tab call, because activity and mainData are lateinit. Each selection first resets all five tabs
 * to their normal icon and grey colour, then highlights only the chosen position.
 */
package com.obdatix.fanli.viewModel

import android.content.Intent
import android.graphics.drawable.Drawable
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.viewpager.widget.ViewPager
import com.soltarix.test.adapter.PageAdapter
import com.obdatix.fanli.R
import com.obdatix.fanli.adapter.fragment.MyFragmentPagerAdapter
import com.obdatix.fanli.ui.ele.EleGroupFragment
import com.obdatix.fanli.ui.fragment.CourseFragment
import com.obdatix.fanli.ui.fragment.MainFragment
import com.obdatix.fanli.ui.fragment.MyFragment
import com.obdatix.fanli.ui.mt.MtGroupFragment

class MainViewModel : ViewModel() {

    /**
     * Reading activity or mainData before bindActivity throws
     * UninitializedPropertyAccessException.
     */
    lateinit var activity: FragmentActivity
    lateinit var mainData: PageAdapter
    /**
     * selectTab writes this value and onActivityResult reads it. It starts at 0, but setupPager
     * moves it to 2.
     */
    var currentTab: Int = 0
    var pagerAdapter: MyFragmentPagerAdapter? = null
    var fragments: ArrayList<Fragment>? = null
    var eleGroupFragment: Fragment? = null
    var mainFragment: Fragment? = null
    var mtGroupFragment: Fragment? = null
    var courseFragment: Fragment? = null
    var myFragment: Fragment? = null

    fun setupPager(vpMain: ViewPager) {
        // After a configuration change the pages come back from the saved state under the pager
        // adapter's tags. Those are kept, so results reach the page that is shown.
        fun restored(position: Int) = activity.supportFragmentManager.findFragmentByTag("android:switcher:${vpMain.id}:$position")
        // Each index passed to restored must equal the fragment's position in the list built
        // below, or a restored page would land on the wrong tab.
        mtGroupFragment = restored(0) ?: MtGroupFragment()
        eleGroupFragment = restored(1) ?: EleGroupFragment()
        mainFragment = restored(2) ?: MainFragment()
        courseFragment = restored(3) ?: CourseFragment()
        myFragment = restored(4) ?: MyFragment()

        fragments = ArrayList()
        fragments!!.add(mtGroupFragment!!)
        fragments!!.add(eleGroupFragment!!)
        fragments!!.add(mainFragment!!)
        fragments!!.add(courseFragment!!)
        fragments!!.add(myFragment!!)

        pagerAdapter = MyFragmentPagerAdapter(fragments!!, activity.supportFragmentManager)
        vpMain.setAdapter(pagerAdapter)
        // With five pages, a limit of 5 keeps every other page alive rather than destroying it
        // offscreen.
        vpMain.setOffscreenPageLimit(5)
        // The listener is attached only afterwards, so this first selection calls selectTab
        // directly instead of going through onPageSelected.
        setCurrentTab(
            vpMain,
            2
        )
        vpMain.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // Both user swipes and later setCurrentItem calls reach the tab bar through here.
                selectTab(position)
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
    }

    fun bindActivity(activity: FragmentActivity, mainData: PageAdapter) {
        this.activity = activity
        this.mainData = mainData
    }

    /**
     * Only page 0's fragment gets results, and only while tab 0 is showing; on any other tab the
     * result goes nowhere.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (currentTab == 0) {
            mtGroupFragment?.onActivityResult(requestCode, resultCode, data);

        }
    }


    /**
     * For example, selectTab(1) makes all tabs grey, then gives position 1 ic_eleme_h and
     * c_1287FF. A tab outside 0..4 matches no branch, so currentTab still changes but every tab
     * stays in its normal state.
     */
    fun selectTab(tab: Int) {
        refreshTabIcons()
        currentTab = tab
        when (tab) {
            0 -> {
                val icon =
                    activity.resources.getDrawable(R.mipmap.ic_meituan_h);
                updateTab(tab, icon, activity.resources.getColor(R.color.c_FCBE31))

            }
            1 -> {
                val icon =
                    activity.resources.getDrawable(R.mipmap.ic_eleme_h);
                updateTab(tab, icon, activity.resources.getColor(R.color.c_1287FF))

            }
            2 -> {
                val icon =
                    activity.resources.getDrawable(R.mipmap.ic_shouye_h);
                updateTab(tab, icon, activity.resources.getColor(R.color.c_FE3845))

            }
            3 -> {
                val icon =
                    activity.resources.getDrawable(R.mipmap.ic_jiaocheng_h);
                updateTab(tab, icon, activity.resources.getColor(R.color.c_FE3845))
            }
            4 -> {
                val icon =
                    activity.resources.getDrawable(R.mipmap.ic_wode_h);
                updateTab(tab, icon, activity.resources.getColor(R.color.c_FE3845))
            }
        }
    }

    fun setCurrentTab(vpMain: ViewPager, item: Int) {
        vpMain.setCurrentItem(item)
        selectTab(item)
    }

    /**
     * Fresh lists are built on each call and handed over with set, so whole lists are replaced
     * rather than edited.
     */
    fun refreshTabIcons() {
        val mt = activity.resources.getDrawable(R.mipmap.ic_meituan_n);
        val ele = activity.resources.getDrawable(R.mipmap.ic_eleme_n);
        val main = activity.resources.getDrawable(R.mipmap.ic_shouye_n);
        val course = activity.resources.getDrawable(R.mipmap.ic_jiaocheng_n);
        val my = activity.resources.getDrawable(R.mipmap.ic_wode_n);
        val normalColor = activity.resources.getColor(R.color.c_bfbfbf)

        val listImg = ArrayList<Drawable>()
        listImg.add(mt)
        listImg.add(ele)
        listImg.add(main)
        listImg.add(course)
        listImg.add(my)

        val listTextColor = ArrayList<Int>();
        listTextColor.add(normalColor)
        listTextColor.add(normalColor)
        listTextColor.add(normalColor)
        listTextColor.add(normalColor)
        listTextColor.add(normalColor)

        // Entries follow page order 0..4, because updateTab replaces an entry by page position.
        mainData.tabIcons().set(listImg)
        mainData.tabTextColors().set(listTextColor)
    }

    /**
     * color is a resolved colour value, not a resource id. The position must be 0..4 or
     * set throws IndexOutOfBoundsException.
     */
    fun updateTab(position: Int, drawable: Drawable, color: Int) {
        // The reset makes exactly one tab highlighted after the edit below. The entry is then
        // replaced inside the list already passed to set, with no second set call.
        refreshTabIcons()
        val icons = mainData.tabIcons().get() as ArrayList<Drawable>?
        icons?.set(position, drawable)
        val textColors = mainData.tabTextColors().get()as ArrayList<Int>?
        textColors?.set(position, color)

    }
}
