/*
 * Hosts a two-page swipeable view with a tab strip above it. The titles array sets both the page
 * count in SelectPagerAdapter and the tab count in the navigator adapter, so the two always have
 * the same length. initView installs the pager adapter and builds the tab strip. It then forwards
 * each ViewPager2 scroll and selection event to the indicator, so the highlight follows swipes.
 * Tapping a tab sets the pager's current item, which links the two in the other direction.
 */
package com.obdatix.fanli.ui.ele

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.soltarix.test.util.StatusBarHelper
import com.obdatix.fanli.R
import com.obdatix.fanli.base.BaseDataBindingFragment
import com.obdatix.fanli.databinding.FragmentEleGroupBinding
import com.obdatix.fanli.ui.fragment.ElmFragment
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

class EleGroupFragment : BaseDataBindingFragment() {
    /**
     * Assigned in onCreateView; because it is lateinit, any use in initView or the callbacks
     * before that assignment throws.
     */
    private lateinit var binding: FragmentEleGroupBinding
    /**
     * Drives both page and tab counts; index 0 pairs with the first page fragment and index 1 with
     * the second.
     */
    val titles = arrayOf("领劵", "爆品")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = FragmentEleGroupBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initView() {
        activity?.let { StatusBarHelper().setLightStatusBar(it) }
        binding.viewPager.adapter = SelectPagerAdapter(this)
        initNavigator()

        //同步ViewPager2和Indicator
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                binding.magicIndicator.onPageScrollStateChanged(state)
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int,
            ) {
                // Passing the fractional offset lets the indicator line slide, and lets the title
                // colors blend between tabs during a drag, instead of jumping only when a page is
                // selected.
                binding.magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                binding.magicIndicator.onPageSelected(position)
            }
        })
    }

    fun initNavigator() {
        val commonNavigator = CommonNavigator(activity)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return titles.size
            }

            // Called once per tab index from 0 to getCount() - 1; each title fades between
            // normalColor and selectedColor as the indicator reports scroll progress.
            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val colorTransitionPagerTitleView = ColorTransitionPagerTitleView(context)
                colorTransitionPagerTitleView.normalColor =
                    context.resources.getColor(R.color.c_b9b9b9)
                colorTransitionPagerTitleView.selectedColor =
                    context.resources.getColor(R.color.c_44302B)
                colorTransitionPagerTitleView.text = titles[index]
                colorTransitionPagerTitleView.textSize = 18f

                // A tap only moves the pager; the pager then reports back through the page change
                // callback, which is what updates the indicator.
                colorTransitionPagerTitleView.setOnClickListener {
                    binding.viewPager.currentItem = index
                }
                return colorTransitionPagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                // Sizes the underline to the width of the title content instead of the full tab
                // width.
                indicator.mode = LinePagerIndicator.MODE_WRAP_CONTENT
                val color = context.resources.getColor(R.color.c_EF2F4A)
                indicator.setColors(color)
                return indicator
            }
        }
        binding.magicIndicator.navigator = commonNavigator
    }

    /**
     * ViewPager2适配器
     */
    inner class SelectPagerAdapter(fm: Fragment) :
        FragmentStateAdapter(fm) {
        override fun getItemCount(): Int {
            return titles.size
        }

        /**
         * Position 0 gives ElmFragment and every other position gives ElmHotFragment. With two
         * titles, only position 1 reaches the else branch, so a third title would also show
         * ElmHotFragment.
         */
        override fun createFragment(position: Int): Fragment {
            return if (position == 0) {
                ElmFragment()
            } else {
                ElmHotFragment()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
