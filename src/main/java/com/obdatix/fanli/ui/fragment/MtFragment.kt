/*
 * Builds a list screen whose first row is a header holding a price, a "get" icon and a tab strip,
 * with the list items below it. initView gets the view model, sets up the RecyclerView and header,
 * and registers observers. It then starts the fetches, runs the launch counter and builds the
 * tabs. The price observer fills the header from the first item, and the list observer refills the
 * list. The class observer rebuilds the tabs and loads the first class, and picking a tab fetches
 * that class by id. listBeans is the same object the adapter holds, so updates must change it in
 * place.
 */
package com.obdatix.fanli.ui.fragment

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.soltarix.test.dialog.DialogFactory
import com.soltarix.test.common.JsonUtils
import com.soltarix.test.util.LinkOpener
import com.soltarix.test.util.StatusBarHelper
import com.soltarix.test.storage.SpConfig
import com.soltarix.test.log.Logger
import com.google.android.material.tabs.TabLayout
import com.obdatix.fanli.R
import com.obdatix.fanli.adapter.fragment.MtFrgListAdapter
import com.obdatix.fanli.base.BaseDataBindingFragment
import com.obdatix.fanli.bean.MainBottomListBean
import com.obdatix.fanli.bean.MainListBean
import com.obdatix.fanli.bean.MtClassListBean
import com.obdatix.fanli.bean.MtTabClassBean
import com.obdatix.fanli.databinding.FragmentMtBinding
import com.obdatix.fanli.viewModel.MtFrgViewModel
import kotlin.random.Random

class MtFragment : BaseDataBindingFragment() {

    private lateinit var mtFrgViewModel: MtFrgViewModel
    private lateinit var mtBinding: FragmentMtBinding

    /**
     * Created in initRecyclerView; the click listener and the list observer both use it.
     */
    var listAdapter: MtFrgListAdapter? = null
    private var headerView: View? = null
    private var priceView: TextView? = null
    private var topGetIcon: ImageView? = null
    private var tabLayout: TabLayout? = null

    private val TAG = "MtFragment"
    var listBeans: ArrayList<MainListBean> = ArrayList()
    /**
     * Placeholder until the first price result arrives; the icon's click handler reads it at click
     * time.
     */
    var headerBean: MainListBean = MainListBean(1)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View {
        mtBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_mt, container, false)
        return mtBinding.root
    }

    override fun initView() {
        activity?.let { StatusBarHelper().setLightStatusBar(it) }
        mtFrgViewModel = ViewModelProvider(this).get(MtFrgViewModel::class.java)
        initRecyclerView()
        observeData()
        loadData()
        checkOpenCount()
        setupTabs()
    }

    private fun loadData() {
        mtFrgViewModel.fetchMainBottomList()
        mtFrgViewModel.loadClassList()
    }

    private fun initRecyclerView() {
        // The adapter keeps this exact list, so later updates clear and fill it rather than
        // replace it.
        listBeans = ArrayList()
        listAdapter = MtFrgListAdapter(listBeans)
        val layoutManager = StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)
        requireView().findViewById<RecyclerView>(R.id.rv_mt_list).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.rv_mt_list).adapter = listAdapter!!

        val layoutInflater = LayoutInflater.from(hostActivity)
        // Inflated with no parent; the adapter adds it as a header row.
        headerView = layoutInflater.inflate(R.layout.item_mt_top, null)
        listAdapter?.addHeaderView(headerView!!)

        priceView = headerView?.findViewById(R.id.tv_top_price)
        topGetIcon = headerView?.findViewById(R.id.iv_top_get)
        tabLayout = headerView?.findViewById(R.id.tabs)

        // Index i is used directly into listBeans to get the link that LinkOpener opens.
        listAdapter?.setOnItemClickListener { _, _, i ->
            LinkOpener.openMeituanLink(hostActivity!!, listBeans[i].linkurl)
        }
    }

    @SuppressLint("NotifyDataSetChanged", "SetTextI18n")
    private fun observeData() {
        mtFrgViewModel.mainBottomList.observe(this) { bean: MainBottomListBean ->
            bean.data?.takeIf { it.isNotEmpty() }?.let { list ->
                if (list.isNotEmpty()) {
                    // Only the first element feeds the header; the rest of that list is ignored
                    // here.
                    headerBean = list[0]
                    // Adds the ¥ sign and a space in front of the amount, so a jine of 12.5
                    // displays "¥ 12.5".
                    priceView?.text = "\u00a5 " + headerBean.jine
                    // The handler reads headerBean when tapped, so it opens the latest link even
                    // after later updates.
                    topGetIcon?.setOnClickListener {
                        LinkOpener.openMeituanLink(hostActivity!!, headerBean.linkurl)
                    }
                }
            }
        }

        // The list is cleared first, so null or empty data leaves an empty list instead of stale
        // rows.
        mtFrgViewModel.secondaryBottomList.observe(this) { bean: MainBottomListBean ->
            listBeans.clear()

            bean.data?.takeIf { it.isNotEmpty() }?.let { list ->
                listBeans.addAll(list)
            }
            Logger.e(TAG, JsonUtils.toJson(listBeans))
            // Redraws the whole list after every update, because rows may have been both removed
            // and added.
            listAdapter!!.notifyDataSetChanged()
        }
    }

    private fun setupTabs() {
        mtFrgViewModel.classListData.observe(this) { bean: MtClassListBean ->
            if (bean.data.isNotEmpty()) {
                // The first class's items are fetched at once, without waiting for a tab tap.
                loadTabData(bean.data[0])
            }
            // Each new class list replaces all tabs, so repeated updates do not add duplicates.
            tabLayout?.removeAllTabs()

            bean.data.forEach { tabData ->
                tabLayout?.newTab()?.let { tab ->
                    tab.setCustomView(R.layout.item_mt_money_tab_list)
                    tab.customView?.findViewById<TextView>(R.id.tv_item_mt_money_tab_name)?.let {
                        it.text = tabData.classname
                    }
                    // The class bean is stored on the tab so onTabSelected can get its id back.
                    tab.tag = tabData
                    tabLayout?.addTab(tab)
                }
            }
        }

        tabLayout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                highlightTab(tab)
                val tabData = tab?.tag
                // Tabs whose tag is not a class bean still get highlighted but start no fetch.
                if (tabData is MtTabClassBean) {
                    loadTabData(tabData)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                val textView = tab?.customView?.findViewById<TextView>(R.id.tv_item_mt_money_tab_name)
                // Resets the tab to the grey background and #999999 text, undoing highlightTab.
                textView?.setBackgroundResource(R.drawable.bg_f3f3f3_fill_50)
                val resources = hostActivity?.resources
                resources?.let {
                    val color = it.getColor(R.color.c_999999)
                    textView?.setTextColor(color)
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })

        highlightTab(tabLayout?.getTabAt(0))
    }

    /**
     * Gives a tab the red background and white text; a null tab or one with no custom view is left
     * unchanged.
     */
    private fun highlightTab(tab: TabLayout.Tab?) {
        val textView = tab?.customView?.findViewById<TextView>(R.id.tv_item_mt_money_tab_name)
        textView?.setBackgroundResource(R.drawable.bg_fd543d_50)
        val resources = hostActivity?.resources
        resources?.let {
            val color = it.getColor(R.color.white)
            textView?.setTextColor(color)
        }
    }

    // From the second launch on, shows the market dialog once, at random.
    fun checkOpenCount() {
        // Defaults to 1, so the first launch reads 1 and stores 2, and the second launch reads 2.
        var openCount = SpConfig.get("save_open_count", 1)
        // From the count of 2 on, each launch has a one-in-three chance until the flag is set.
        if (openCount >= 2 && !SpConfig.get("save_showMarket", false) && Random.nextInt(3) == 0) {
            hostActivity?.let { DialogFactory.createMarketDialog(it).show() }
            SpConfig.put("save_showMarket", true)
        }
        // Counted on every call, whether or not the dialog was shown.
        openCount++
        SpConfig.put("save_open_count", openCount)
    }

    private fun loadTabData(bean: MtTabClassBean) {
        mtFrgViewModel.fetchClassList(bean.id)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
