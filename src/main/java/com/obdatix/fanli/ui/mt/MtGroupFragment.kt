/*
 * Shows a two-page pager whose tab bar is a MagicIndicator built from tabTitles and kept in step
 * with the pager through a page-change callback. A location label is filled from JSON saved in
 * SpConfig, and tapping the label or its icon opens LocationActivity with request code 101.
 * onActivityResult handles that code: it turns the returned URL's query parameters into a
 * LocationBean, saves it under the same key, updates the label and asks the money page to refresh.
 * The binding is shared by every step, so initView and the listeners depend on onCreateView having
 * run first.
 */
package com.obdatix.fanli.ui.mt

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.soltarix.test.storage.SpConfig
import com.google.gson.Gson
import com.obdatix.fanli.R
import com.obdatix.fanli.base.BaseDataBindingFragment
import com.obdatix.fanli.bean.LocationBean
import com.obdatix.fanli.databinding.FragmentMtGroupBinding
import com.obdatix.fanli.ui.activity.LocationActivity
import com.obdatix.fanli.ui.fragment.MtFragment
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

/**
 * 美团首页
 * 领劵，省钱
 */
class MtGroupFragment : BaseDataBindingFragment() {

    /**
     * This is assigned in onCreateView, and reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentMtGroupBinding

    /**
     * This is null until the pager creates page 1 and is replaced each time createFragment(1)
     * runs.
     */
    var moneyFragment: MtMoneyFragment? = null


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?
    ): View {
        binding = FragmentMtGroupBinding.inflate(inflater, container, false)
        return binding.root
    }

    val TAG = "MtGroupFragment"
    /**
     * This is the SpConfig key for the chosen location as Gson JSON; initLocation reads it and
     * onActivityResult writes it.
     */
    private val locationKey  = "MtLcation"
    val gson = Gson()

    override fun initView() {

        val adapter = SelectPagerAdapter(this)
        binding.viewPager.adapter = adapter


        initMagicIndicator()

        // Each pager scroll event is forwarded to the indicator so its highlight and line follow
        // swipes, while title taps steer the pager the other way.
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                binding.magicIndicator.onPageScrollStateChanged(state)
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                binding.magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                binding.magicIndicator.onPageSelected(position)
            }
        })

        initLocation()
    }

    /**
     * 去选择地址
     */
   private fun startLocationActivity(){
       val intent = Intent(activity, LocationActivity::class.java)
       // The launch goes through the host activity with code 101, the same code onActivityResult
       // checks.
       activity?.startActivityForResult(intent, 101)
   }



    inner class SelectPagerAdapter(fm: Fragment) : FragmentStateAdapter(fm) {
        // Each tab title maps to the pager page with the same index.
        override fun getItemCount(): Int = tabTitles.size

        /**
         * Position 0 gives the coupon page and any other position gives the money page. With two
         * titles that can only be position 1, and its reference is kept so a new location can be
         * pushed to it.
         */
        override fun createFragment(position: Int): Fragment {
            if(position == 0){
                return MtFragment()
            }else{
                moneyFragment = MtMoneyFragment.newInstance(1)
                return moneyFragment!!
            }
        }


    }


    /**
     * These are the titles for pages 0 and 1 in order; both the pager adapter and the navigator
     * take their counts from this array.
     */
    val tabTitles = arrayOf("领劵", "省钱")

    private fun initMagicIndicator() {
        val commonNavigator = CommonNavigator(activity)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int = tabTitles.size

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val colorTransitionPagerTitleView = ColorTransitionPagerTitleView(context)
                colorTransitionPagerTitleView.normalColor =
                    context.resources.getColor(R.color.c_b9b9b9)
                colorTransitionPagerTitleView.selectedColor =
                    context.resources.getColor(R.color.c_44302B)
                colorTransitionPagerTitleView.text = tabTitles[index]
                colorTransitionPagerTitleView.textSize = 18f
                colorTransitionPagerTitleView.setOnClickListener {
                    // Only the pager is moved here; its callback then updates the indicator.
                    binding.viewPager.currentItem = index
                }
                return colorTransitionPagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                // In this mode the line matches the width of the title text rather than the whole
                // tab.
                indicator.mode = LinePagerIndicator.MODE_WRAP_CONTENT
                indicator.setColors(context.resources.getColor(R.color.c_EF2F4A))
                return indicator
            }

        }

        binding.magicIndicator.navigator = commonNavigator
    }


    /*
    显示保存的地址，点击时打开地址选择界面
     */
    private fun initLocation() {

        //读取地址，使用保存的地址
        var oldlocation = SpConfig.getString(locationKey, "")
        // An empty string is the default passed above and means nothing was saved, so the label
        // keeps its layout text.
        if(oldlocation.isNotEmpty()){
            //使用旧位置
            var oldLocationBean = gson.fromJson(oldlocation, LocationBean::class.java)
            // A null parse result is skipped and leaves the label unchanged.
            if(oldLocationBean != null){

                binding.locationName.text = oldLocationBean.name
            }
        }


        binding.locationIcon.setOnClickListener {
            startLocationActivity()
        }

        binding.locationName.setOnClickListener {
            startLocationActivity()
        }
    }

    /**
     * 结果返回
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes only reach super.
        if (requestCode == 101) {
            //地址选择结果返回
            if (resultCode == Activity.RESULT_OK) {
                //表示结果返回
                val uri = Uri.parse(data?.getStringExtra("locationUrl"))

                var locationBean = LocationBean()
                locationBean.city = uri.getQueryParameter("city")
                locationBean.addr = uri.getQueryParameter("addr")
                locationBean.name = uri.getQueryParameter("name")

                // The latng value is split on the comma, so "39.9,116.4" gives lat 39.9 and lon
                // 116.4, while a value without a comma fills only lat.
                var latNgstr = uri.getQueryParameter("latng")
                var latNgs = latNgstr?.split(",")
                if (latNgs != null && latNgs.size > 0) {
                    locationBean.lat = latNgs[0]
                    if (latNgs.size > 1) {
                        locationBean.lon = latNgs[1]
                    }
                }
                //保存地址
                SpConfig.putString(locationKey ,gson.toJson(locationBean))

                //更新值
                binding.locationName .text = locationBean.name

                // Does nothing if the money page has not been created yet. A page restored after a
                // configuration change is found by the pager's tag.
                (moneyFragment ?: childFragmentManager.findFragmentByTag("f1") as MtMoneyFragment?)?.refreshLocation()
            }
        }
    }
}
