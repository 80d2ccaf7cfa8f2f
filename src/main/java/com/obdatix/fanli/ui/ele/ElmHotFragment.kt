/*
 * Shows a refreshable two-column staggered grid of items loaded through ElmFrgViewModel. initView
 * must create the view model and adapter before observeData, since the observer touches mAdapter;
 * the first loadData runs after the observer is registered. mDataList is the list the adapter was
 * built on, so the observer refills it in place and calls notifyDataSetChanged. Item clicks also
 * read the tapped entry from that list.
 */
package com.obdatix.fanli.ui.ele

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.soltarix.test.util.LinkOpener
import com.obdatix.fanli.R
import com.obdatix.fanli.adapter.fragment.ElmHotListAdapter
import com.obdatix.fanli.base.BaseDataBindingFragment
import com.obdatix.fanli.bean.MainBottomListBean
import com.obdatix.fanli.bean.MainListBean
import com.obdatix.fanli.databinding.FragmentElmHotBinding
import com.obdatix.fanli.viewModel.ElmFrgViewModel

class ElmHotFragment : BaseDataBindingFragment() {
    private lateinit var binding: FragmentElmHotBinding
    private lateinit var elmFrgViewModel: ElmFrgViewModel
    private lateinit var mAdapter: ElmHotListAdapter
    /**
     * Shared with mAdapter; it is mutated in place, never replaced, so the adapter keeps seeing
     * the same list.
     */
    private val mDataList = ArrayList<MainListBean>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_elm_hot,
            container,
            false
        )
        return binding.root
    }

    override fun initView() {
        elmFrgViewModel = ViewModelProvider(this).get(ElmFrgViewModel::class.java)
        initAdapter()
        observeData()
        loadData()
    }

    fun initAdapter() {
        mAdapter = ElmHotListAdapter(mDataList)
        //第一个参数为列数，第二个参数为布局方向
        val staggeredGridLayoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        binding.recyclerView.layoutManager = staggeredGridLayoutManager
        binding.recyclerView.adapter = mAdapter

        //添加空白
        val space = resources.getDimensionPixelSize(R.dimen.dp_12)
        binding.recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State,
            ) {
                // Half the spacing on every side makes neighbouring items add up to the full gap:
                // if dp_12 resolves to 24px, each side gets 12px, two adjacent cards sit 24px
                // apart, and the outer edges get 12px.
                outRect.left = space / 2
                outRect.right = space / 2
                outRect.top = space / 2
                outRect.bottom = space / 2
            }
        })

        binding.refreshLayout.setEnableLoadMore(false)
        binding.refreshLayout.setEnableRefresh(true)
        binding.refreshLayout.setOnRefreshListener {
            loadData()
            // finishRefresh runs as soon as loadData returns, independent of when the observer
            // receives the new data.
            binding.refreshLayout.finishRefresh()
        }

        mAdapter.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int ->
            activity?.let { LinkOpener.openByJumpType(it, mDataList[position]) }
        }
    }

    fun loadData() {
        elmFrgViewModel.loadData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun observeData() {
        // Bound to the fragment's lifecycle. The list is cleared first, so a null or empty payload
        // leaves the grid empty instead of showing stale items.
        elmFrgViewModel.data.observe(this) { mainBottomListBean: MainBottomListBean ->
            mDataList.clear()
            if (mainBottomListBean.data.isNullOrEmpty()) {
                mAdapter.notifyDataSetChanged()
                return@observe
            }
            mDataList.addAll(mainBottomListBean.data)
            mAdapter.notifyDataSetChanged()
        }
    }

}
