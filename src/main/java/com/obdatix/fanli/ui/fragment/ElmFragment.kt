/*
 * Shows a two-column staggered list of items under a header that holds a top offer and a strip of
 * category tabs, all fed by ElmFrgViewModel LiveData. initView builds the list and header first,
 * so the header views exist before any observer touches them. It then subscribes, requests top and
 * category data, and wires up the tabs. The category observer rebuilds the tabs and asks for the
 * first category's items, and the list observer refills the shared listBeans in place. Tapping an
 * item or the top icon passes its bean to LinkOpener, and selecting a tab asks the view model for
 * that category's items.
 */
package com.obdatix.fanli.ui.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.soltarix.test.log.Logger
import com.soltarix.test.common.JsonUtils
import com.soltarix.test.util.LinkOpener
import com.soltarix.test.util.StatusBarHelper
import com.google.android.material.tabs.TabLayout
import com.obdatix.fanli.R
import com.obdatix.fanli.adapter.fragment.ElmFrgListAdapter
import com.obdatix.fanli.base.BaseDataBindingFragment
import com.obdatix.fanli.bean.MainListBean
import com.obdatix.fanli.bean.MtTabClassBean
import com.obdatix.fanli.databinding.FragmentElmBinding
import com.obdatix.fanli.viewModel.ElmFrgViewModel

class ElmFragment : BaseDataBindingFragment() {

    lateinit var viewModel: ElmFrgViewModel

    lateinit var binding: FragmentElmBinding
    private val rv_mt_list get() = binding.rvMtList

    var listAdapter: ElmFrgListAdapter? = null

    // Header
    var headerView: View? = null
    private var topGetIcon: ImageView? = null
    private var topPriceText: TextView? = null
    private var tabLayout: TabLayout? = null

    // Data
    var listBeans: ArrayList<MainListBean> = ArrayList()
    /**
     * Replaced by the first element of the top data each time it arrives; the top icon's click
     * reads it when the click happens.
     */
    var headerBean: MainListBean = MainListBean(1)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_elm, container, false
        )
        return binding.root
    }

    override fun initView() {
        activity?.let {
            StatusBarHelper().setLightStatusBar(it)
        }

        viewModel = ViewModelProvider(this)[ElmFrgViewModel::class.java]

        setupRecyclerView()
        observeViewModel()
        loadInitialData()
        setupTabs()
    }

    private fun loadInitialData() {
        viewModel.loadTopData()
        viewModel.loadClassList()
    }

    private fun setupRecyclerView() {
        // The adapter keeps this same list instance, so later updates must change it in place with
        // clear and addAll rather than reassign listBeans, or the adapter would go on showing the
        // old list.
        listBeans = ArrayList()
        listAdapter = ElmFrgListAdapter(listBeans)
        val layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        rv_mt_list.layoutManager = layoutManager
        rv_mt_list.adapter = listAdapter!!
        // The header's child views are looked up once here and cached in fields, and the observers
        // and tab code write to them.
        headerView = LayoutInflater.from(hostActivity).inflate(R.layout.item_elm_new_top, null)
        listAdapter?.addHeaderView(headerView!!)
        topGetIcon = headerView?.findViewById(R.id.iv_top_get)
        topPriceText = headerView?.findViewById(R.id.tv_top_price)
        tabLayout = headerView?.findViewById(R.id.tabs)
        listAdapter?.setOnItemClickListener { _, _, position ->
            LinkOpener.openByJumpType(hostActivity!!, listBeans[position])
        }
    }

    private fun observeViewModel() {
        // Only the first top item is used; a null or empty result leaves the header text and its
        // click listener unchanged.
        viewModel.getTopData().observe(this) {
            if (it.data != null && it.data!!.isNotEmpty()) {
                headerBean = it.data!![0]
                topPriceText?.text = "¥ 66"
                topGetIcon?.setOnClickListener {
                    LinkOpener.openByJumpType(hostActivity!!, headerBean)
                }
            }
        }
        viewModel.getListData().observe(this) {
            // Clearing before the check means a null or empty response empties the list instead of
            // keeping stale items; the adapter is notified in both cases.
            listBeans.clear()
            if (it.data == null || it.data!!.isEmpty()) {
                listAdapter?.notifyDataSetChanged()
            } else {
                listBeans.addAll(it.data!!)
                Logger.e(JsonUtils.toJson(listBeans))
                listAdapter?.notifyDataSetChanged()
            }
        }
    }

    private fun setupTabs() {
        viewModel.getClassListData().observe(this) {
            // As soon as categories arrive, items for the first one are loaded, and then every tab
            // is replaced; each tab stores its MtTabClassBean in tag for onTabSelected to read.
            if (it.data.isNotEmpty()) loadClass(it.data[0])
            tabLayout?.removeAllTabs()
            for (bean in it.data) tabLayout?.newTab()?.apply {
                setCustomView(R.layout.item_mt_money_tab_list)
                customView?.findViewById<TextView>(R.id.tv_item_mt_money_tab_name)?.text = bean.classname
                tag = bean
                tabLayout?.addTab(this)
            }
        }
        tabLayout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                highlightSelectedTab(tab)
                // A tab without an MtTabClassBean tag is only restyled and loads nothing.
                if (tab?.tag is MtTabClassBean) loadClass(tab.tag as MtTabClassBean)
            }

            // Restores the grey pill background and grey text that highlightSelectedTab replaced.
            override fun onTabUnselected(tab: TabLayout.Tab?) {
                val textView = tab?.customView?.findViewById<TextView>(R.id.tv_item_mt_money_tab_name)
                textView?.setBackgroundResource(R.drawable.bg_f3f3f3_fill_50)
                hostActivity?.resources?.getColor(R.color.c_999999)?.let {
                    textView?.setTextColor(it)
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

        })
        // If no category tabs exist yet, getTabAt returns null and the safe calls make this a
        // no-op.
        highlightSelectedTab(tabLayout?.getTabAt(0));
    }

    private fun loadClass(bean: MtTabClassBean) {
        // The results come back through the getListData observer, which refills the list.
        viewModel.loadListByClass(bean.id)
    }

    private fun highlightSelectedTab(tab: TabLayout.Tab?) {
        val textView = tab?.customView?.findViewById<TextView>(R.id.tv_item_mt_money_tab_name)
        textView?.setBackgroundResource(R.drawable.bg_fd543d_50)
        hostActivity?.resources?.getColor(R.color.white)?.let {
            textView?.setTextColor(it)
        }
    }

    companion object Factory {
        fun create(): ElmFragment {
            return ElmFragment()
        }
    }
}
