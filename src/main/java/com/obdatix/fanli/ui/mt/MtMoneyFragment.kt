/*
 * Shows a paged list of nearby offers for a saved location, either by category tab or, in search
 * mode, by typed keyword. On setup the fragment wires the tabs, list and search bar, subscribes to
 * the view model, and loads page 1 unless it is in search mode. Tab changes, refreshes, searches
 * and location changes reset page and call loadData. loadData reads the saved location and asks
 * the view model for a page; the list observer then replaces the list on page 1 or appends to it
 * otherwise. Tapping an item requests a link through the view model and opens it once the result
 * arrives.
 */
package com.obdatix.fanli.ui.mt

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.soltarix.test.dialog.DialogFactory
import com.soltarix.test.log.Logger
import com.soltarix.test.storage.SpConfig
import com.soltarix.test.common.JsonUtils
import com.soltarix.test.util.LinkOpener
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.kaopiz.kprogresshud.KProgressHUD
import com.obdatix.fanli.R
import com.obdatix.fanli.adapter.fragment.MtMoneyFrgListAdapter
import com.obdatix.fanli.adapter.fragment.MtMoneyFrgListAdapter.Companion.SEARCH_TYPE
import com.obdatix.fanli.base.BaseDataBindingFragment
import com.obdatix.fanli.bean.LocationBean
import com.obdatix.fanli.bean.MtListBean
import com.obdatix.fanli.bean.MtTabBean
import com.obdatix.fanli.databinding.FragmentMtMoneyBinding
import com.obdatix.fanli.ui.activity.LocationActivity
import com.obdatix.fanli.ui.mt.search.MtSearchActivity
import com.obdatix.fanli.viewModel.MtFrgViewModel
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class MtMoneyFragment : BaseDataBindingFragment() {
    private lateinit var mtFrgViewModel: MtFrgViewModel
    var loadingHud: KProgressHUD? = null
    private val logTag = "MtMoneyFragment"
    var tabList = ArrayList<MtTabBean>()
    /**
     * Current category type or SEARCH_TYPE, read from the "Type" argument and changed by tab
     * selection.
     */
    private var tabType = 1
    /**
     * One-based page number; page 1 makes the list observer clear the list before adding results.
     */
    private var page = 1
    /**
     * Search cursor taken from each list response and sent with the next search request; it is
     * reset to "" whenever paging restarts.
     */
    private var searchId: String? = null
    var mtList = ArrayList<MtListBean>()
    var listAdapter: MtMoneyFrgListAdapter? = null
    private lateinit var mtBinding: FragmentMtMoneyBinding

    // Tab type SEARCH_TYPE marks the fragment as opened from search
    val isSearchMode: Boolean get() = tabType == SEARCH_TYPE

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View {
        mtBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_mt_money,
            container,
            false
        )
        return mtBinding.root
    }

    override fun initView() {
        // The "Type" argument defaults to 1, but the bundle must exist, so the fragment should be
        // created through newInstance.
        tabType = arguments?.getInt("Type",1)!!

        mtFrgViewModel = ViewModelProvider(this).get(MtFrgViewModel::class.java)
        initViews()
        observeViewModel()

        // In search mode nothing loads until the user submits a keyword.
        if(!isSearchMode){
            loadData()
        } else {
            mtBinding.etSearch.requestFocus()
        }
    }

    override fun onResume() {
        super.onResume()
        // Closes a HUD left showing after an item tap opened a link and the user returned.
        loadingHud?.apply {
            if (isShowing()) dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun newInstance(type: Int): MtMoneyFragment {
            val fragment = MtMoneyFragment()
            val bundle = Bundle()
            bundle.putInt("Type", type)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Does nothing if no location has been saved. The coordinates are sent as integers scaled by
     * one million, for example a lat of 31.230416 becomes 31230416. A missing lat or lon is sent
     * as 1.
     */
    fun loadData(){
        val locationJson = SpConfig.get("MtLcation","")
        if(locationJson.length > 0){
            val locationBean = Gson().fromJson(locationJson,LocationBean::class.java)
            if(locationBean == null){
                return
            }
            val lat = locationBean.lat?.toDouble()?.times(1000000)?.toInt() ?:1
            val lng = locationBean.lon?.toDouble()?.times(1000000)?.toInt() ?: 1
            mtFrgViewModel.fetchGroupList(
                tabType,
                lat,
                lng,
                page,
                if(isSearchMode) mtBinding.etSearch.text.toString() else null,
                if(isSearchMode) searchId else null,
            )
        }
    }

    /**
     * A newly picked location reloads the list from page 1.
     */
    fun refreshLocation() {
        // The view model and binding are set up in initView, so a call before the view exists is
        // ignored.
        if (view == null) return
        page = 1
        searchId = ""
        loadData()
    }

    fun initViews(){

        setupTabs()

        mtList = ArrayList()
        listAdapter = MtMoneyFrgListAdapter(mtList)

        // A staggered grid with one span lays the items out in a single vertical column.
        val layoutManager = StaggeredGridLayoutManager(
            1,
            StaggeredGridLayoutManager.VERTICAL
        )

        mtBinding.llList.findViewById<RecyclerView>(R.id.recyclerView).layoutManager = layoutManager
        mtBinding.llList.findViewById<RecyclerView>(R.id.recyclerView).adapter = listAdapter!!

        mtBinding.llList.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
            .setEnableLoadMore(true)
        mtBinding.llList.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
            .setOnRefreshListener { refreshLayout ->
                page = 1
                searchId = ""
                loadData()
                // The refresh indicator closes as soon as the request is started, without waiting
                // for its result.
                mtBinding.llList.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
            }

        mtBinding.llList.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
            .setOnLoadMoreListener { refreshLayout ->
                page += 1
                loadData()
                mtBinding.llList.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
            }

        listAdapter?.setFrgType(tabType)

        listAdapter?.setOnItemChildClickListener { adapter, view, position ->
            if(TextUtils.isEmpty(SpConfig.get("MtLcation",""))){
                openLocation()
            } else {
                // This HUD is dismissed when the link result arrives, or in onResume after
                // returning from the opened link; an item without a sku id dismisses it at once.
                loadingHud = KProgressHUD.create(context)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setCancellable(true)
                    .setAnimationSpeed(2)
                    .setDimAmount(0.5f)
                    .show()
                mtList[position].couponPackDetail?.skuViewId?.let {
                    mtFrgViewModel.fetchSkuData(
                        tabType, mtList[position].couponPackDetail?.platform ?: 1,
                        it
                    )
                } ?: loadingHud?.dismiss()
            }
        }
        // Called at the end of setup, so the location prompt can appear on the first visit.
        showLocationDialog()

    }

    fun openLocation(){
        val intent = Intent(activity, LocationActivity::class.java)
        // Started from the host activity with request code 101, so the activity receives the
        // result.
        activity?.startActivityForResult(intent, 101)
    }

    fun openSearch() {
        val intent = Intent(
            activity,
            MtSearchActivity::class.java
        )
        activity?.startActivityForResult(intent, 101)
    }

    fun hideKeyboard() {
        (context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(view?.windowToken, 0)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun observeViewModel(){
        // searchId is stored before the list is merged, so the next load-more request in search
        // mode carries the cursor from this response.
        mtFrgViewModel.mtBeanData.observe(this) {
            this.searchId = it.searchId
            if(this.page == 1){
                this.mtList.clear()
            }
            mtList.addAll(it.data)
            Logger.log(JsonUtils.toJson(this.mtList))
            listAdapter!!.notifyDataSetChanged()
        }
        mtFrgViewModel.mtLinkData.observe(this){
            // Only a tap here shows the HUD, so a link kept from before a configuration change is
            // not opened again.
            if (loadingHud == null) return@observe
            loadingHud?.dismiss()
            val data = it.data

            LinkOpener.openMeituanLink(activity!!, data)

        }
    }

    @SuppressLint("NotifyDataSetChanged", "ClickableViewAccessibility")
    fun setupTabs() {
        tabList = ArrayList()
        tabList.add(
            MtTabBean(
                1,
                "外卖"
            )
        )
        tabList.add(
            MtTabBean(
                2,
                "美食"
            )
        )
        tabList.add(
            MtTabBean(
                3,
                "休闲丽人"
            )
        )
        tabList.add(
            MtTabBean(
                4,
                "酒店"
            )
        )
        tabList.add(
            MtTabBean(
                5,
                "门票度假"
            )
        )
        tabList.add(
            MtTabBean(
                6,
                "买药"
            )
        )

        // Clears any existing tabs first, so calling setupTabs again does not add a second set.
        mtBinding.tabLayout.removeAllTabs()

        for (bean in tabList) {
            val tab =  mtBinding.tabLayout.newTab()
            tab.setCustomView(R.layout.item_mt_money_tab_list)
            val tvName = tab.customView?.findViewById<TextView>(R.id.tv_item_mt_money_tab_name)
            tvName?.text = bean.title
            // Storing the bean on the tab lets the selection listener read its type without using
            // indexes.
            tab.tag = bean
            mtBinding.tabLayout.addTab(tab)
        }

        mtBinding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                selectTab(tab)
                val bean = tab?.tag
                if (bean is MtTabBean) {
                    // Changing category restarts paging at page 1 and updates the adapter's type
                    // before the new load.
                    tabType = bean.type!!
                    listAdapter?.setFrgType(tabType)
                    page = 1
                    loadData()
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                val tvName = tab?.customView?.findViewById<TextView>(R.id.tv_item_mt_money_tab_name)
                tvName?.setBackgroundResource(R.drawable.bg_f3f3f3_fill_50)
                // Restores the unselected style. If the fragment has no context, it returns before
                // setting the text colour.
                val color: Int = context?.resources?.getColor(
                    R.color.c_999999
                ) ?: return
                tvName?.setTextColor(color)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }
        })

        // The first tab is auto-selected while it is being added, before the listener exists, so
        // only its selected style is applied here and no extra load happens.
        selectTab(mtBinding.tabLayout.getTabAt(0))

        // Outside search mode the search field works like a button: a touch opens the search
        // screen and is consumed, so the field never takes focus or shows the keyboard.
        mtBinding.etSearch.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN && !isSearchMode) {
                openSearch()
                return@setOnTouchListener true
            }
            return@setOnTouchListener false
        }

        mtBinding.tvSearch.setOnClickListener {
            if (!isSearchMode) {
                openSearch()
            } else {
                page = 1
                searchId = ""
                mtBinding.etSearch.clearFocus()
                loadData()
                hideKeyboard()
            }
        }

        if (isSearchMode) {
            // In search mode tabType stays SEARCH_TYPE, so the tabs are hidden and never change it.
            mtBinding.tabLayout.visibility = View.GONE
        }
    }

    private fun selectTab(tab: TabLayout.Tab?){
        val tvName = tab?.customView?.findViewById<TextView>(R.id.tv_item_mt_money_tab_name)
        tvName?.setBackgroundResource(R.drawable.bg_fd543d_50)
        val color: Int = context?.resources?.getColor(R.color.white) ?: return
        tvName?.setTextColor(color)
    }

    fun showLocationDialog(){
        // The prompt appears at most once, because the flag is saved before the dialog is shown
        // and whichever button is pressed.
        if(SpConfig.get("locationDialogShow",false) != true){
            val dialog = DialogFactory.showLocationDialog(context!!)
            val tvCancel = dialog.findViewById<TextView>(R.id.tv_sava_dialog_cancel)
            val tvConfirm = dialog.findViewById<TextView>(R.id.tv_sava_dialog_confirg)
            tvCancel?.setOnClickListener {
                dialog.dismiss()
            }
            tvConfirm?.setOnClickListener {
                dialog.dismiss()
                openLocation()
            }
            SpConfig.put("locationDialogShow",true)
            dialog.show()
        }

    }

}
