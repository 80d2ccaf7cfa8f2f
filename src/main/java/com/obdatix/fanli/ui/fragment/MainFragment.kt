/*
 * Builds the home screen list in a four-column staggered grid by chaining four ViewModel loads:
 * tabs, then banner, then featured items, then the bottom list. Each observer appends rows to one
 * shared list and starts the next load, so rows arrive in that fixed order. The adapter is
 * notified only when the bottom list arrives, so earlier rows appear together. initView must run
 * after the view exists, because initAdapter finds the RecyclerView through requireView.
 */
package com.obdatix.fanli.ui.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.soltarix.test.utils.ListUtil
import com.soltarix.test.util.LinkOpener
import com.soltarix.test.util.StatusBarHelper
import com.soltarix.test.log.Logger
import com.obdatix.fanli.R
import com.obdatix.fanli.adapter.fragment.MainFrgListAdapter
import com.obdatix.fanli.adapter.fragment.MainFrgListAdapter.Companion.TYPE_BANNER
import com.obdatix.fanli.adapter.fragment.MainFrgListAdapter.Companion.TYPE_ESPECIALLY
import com.obdatix.fanli.adapter.fragment.MainFrgListAdapter.Companion.TYPE_LIST
import com.obdatix.fanli.adapter.fragment.MainFrgListAdapter.Companion.TYPE_NAV
import com.obdatix.fanli.base.BaseDataBindingFragment
import com.obdatix.fanli.bean.MainBanner
import com.obdatix.fanli.bean.MainBottomListBean
import com.obdatix.fanli.bean.MainListBean
import com.obdatix.fanli.bean.MainTabBean
import com.obdatix.fanli.bean.EspeciallyBean
import com.obdatix.fanli.databinding.FragmentMainBinding
import com.obdatix.fanli.viewModel.MainFrgViewModel

class MainFragment : BaseDataBindingFragment() {

    // 初始化 ViewModel 和 DataBinding
    private lateinit var mainFrgViewModel: MainFrgViewModel
    private lateinit var fragmentMainBinding: FragmentMainBinding
    var adapter: MainFrgListAdapter? = null
    /**
     * Rows added by the observers; the click handler indexes into this list by position, so it
     * must match what the adapter shows.
     */
    var list: ArrayList<MainListBean> = ArrayList()

    // 初始化 DataBinding
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View {
        fragmentMainBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_main, container, false)
        return fragmentMainBinding.root
    }

    // 初始化数据
    override fun initView() {
        activity?.let {
            StatusBarHelper().setDarkStatusBar(it)
        }

        // 初始化 ViewModel
        mainFrgViewModel = ViewModelProvider(this).get(MainFrgViewModel::class.java)
        mainFrgViewModel.initContext(requireContext())

        // 初始化 RecyclerView
        initAdapter()

        // 观察数据变化
        observeData()

        // 开始加载数据
        loadData()
    }

    // 初始化 RecyclerView 的适配器
    fun initAdapter() {
        list = ArrayList()
        adapter = activity?.let { MainFrgListAdapter(list, it) }
        // Four spans per row across the vertical grid.
        val layoutManager = StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL)
        requireView().findViewById<RecyclerView>(R.id.rvList).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.rvList).adapter = adapter!!
        // Reads the clicked row's picture, link and class name from the list to open the link.
        adapter?.setOnItemClickListener { _, _, position ->
            LinkOpener.openAd(
                activity!!,
                list[position].wechatpic,
                list[position].linkurl,
                list[position].classname
            )
        }
    }

    // 观察 ViewModel 中的数据变化
    fun observeData() {
        mainFrgViewModel.tabs().observe(this) {
            // 将标签数据添加到列表中，最多 8 个
            if (it.status == "0") {
                var i = 0
                // The loop visits every tab but the counter stops adding after eight, so ten tabs
                // give eight nav rows.
                for (item in it.data!!) {
                    if (i < 8) {
                        val mainListBean = MainListBean(TYPE_NAV)
                        mainListBean.icon = item.picurl
                        mainListBean.name = item.classname
                        mainListBean.id = item.id
                        list.add(mainListBean)
                        i++
                    }
                }
                // 开始加载横幅
                mainFrgViewModel.loadBanner()
            }
        }
        // No status check here; the banner row is added with whatever data arrives.
        mainFrgViewModel.banner().observe(this) {
            val mainListBean = MainListBean(TYPE_BANNER)
            mainListBean.banner = it.data
            list.add(mainListBean)
            // 开始加载特定数据
            mainFrgViewModel.loadEspecially()
        }
        // Runs only after loadEspecially, which the banner observer starts.
        mainFrgViewModel.especially().observe(this) {
            val mainListBean = MainListBean(TYPE_ESPECIALLY)
            mainListBean.espocially =  it.data
            list.add(mainListBean)
            // 开始加载底部列表
            mainFrgViewModel.loadBottomList()
        }
        mainFrgViewModel.bottomList().observe(this) {
            // Bottom rows are appended as delivered, after the nav, banner and featured rows.
            list.addAll(it.data)
            Logger.e(ListUtil.instance.count(list).toString())
            // The one refresh that makes all accumulated rows visible.
            adapter!!.notifyDataSetChanged()
        }
    }

    /**
     * Adds one banner row, one featured row and six list rows, eight in total, then refreshes the
     * adapter.
     */
    fun addPlaceholderItems() {
        // 添加一些占位项目
        list.add(MainListBean(TYPE_BANNER)) // 占位轮播图
        list.add(MainListBean(TYPE_ESPECIALLY))
        // 0..5 includes both ends, so this adds 6 list items.
        for (i in 0..5) {
            list.add(MainListBean(TYPE_LIST))
        }

        adapter!!.notifyDataSetChanged() // 通知适配器数据变化
    }


    // 开始加载数据
    fun loadData() {
        // Starts the chain; the observers are registered before this call in initView, so the
        // first result has a listener.
        mainFrgViewModel.loadTabs()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
