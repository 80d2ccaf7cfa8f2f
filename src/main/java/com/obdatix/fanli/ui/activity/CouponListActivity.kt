/*
 * Lists coupons for the id and title passed as extras. initView gets a CouponListModel, builds the
 * RecyclerView around couponList, observes the model's LiveData and then asks it to load. The
 * adapter and the observer share one couponList instance, so the observer's in-place refill plus
 * notifyDataSetChanged is what updates the screen. A tapped item opens its link through
 * LinkOpener.
 */
package com.obdatix.fanli.ui.activity

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.soltarix.test.util.LinkOpener
import com.soltarix.test.util.StatusBarHelper
import com.obdatix.fanli.R
import com.obdatix.fanli.adapter.activity.CouponListAdapter
import com.obdatix.fanli.base.BaseActivity
import com.obdatix.fanli.bean.MainListBean
import com.obdatix.fanli.databinding.ActivityCouponListBinding
import com.obdatix.fanli.viewModel.CouponListModel

class CouponListActivity : BaseActivity() {
    lateinit var binding: ActivityCouponListBinding
    lateinit var couponListModel: CouponListModel;
    var adapter: CouponListAdapter? = null
    var couponList = ArrayList<MainListBean>()
    var mainListBean = MainListBean(1)
    var couponId = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarColor(R.color.white)
        StatusBarHelper().setLightStatusBar(this)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_coupon_list)
        val titleView: View = findViewById(R.id.vTitle)
        setTitleHeight(titleView)
        initView()
    }

    private fun initView() {
        couponListModel = ViewModelProvider(this).get(CouponListModel::class.java)
        // Calling toString on a null extra yields the text "null". A missing title therefore shows
        // "null", and a missing id sends "null" to loadCouponList.
        val titleName = intent.extras?.get("title").toString()
        couponId = intent.extras?.get("id").toString()
        findViewById<AppCompatTextView>(R.id.tvTitle).text = titleName
        // 返回按钮
        findViewById<AppCompatImageView>(R.id.ivBack).setOnClickListener {
            finish()
        }
        // initRecyclerView must run before observeCoupons because the observer dereferences
        // adapter with !!. The load is requested last, so the observer is already registered when
        // data arrives.
        initRecyclerView()
        observeCoupons()
        fetchCoupons()
    }

    private fun fetchCoupons() {
        couponListModel.loadCouponList(couponId)
    }

    private fun observeCoupons() {
        // Each emission replaces couponList, so a load repeated after rotation lists each coupon once.
        couponListModel.getCouponListData().observe(this) { mainList ->
            couponList.clear()
            couponList.addAll(mainList.data)
            adapter!!.notifyDataSetChanged()
        }

    }

    private fun initRecyclerView() {
        // The adapter is built on this fresh list, and later code only clears and refills it
        // without reassigning it, so the adapter keeps seeing the current items.
        couponList = ArrayList()
        adapter = CouponListAdapter(couponList)
        // One span in vertical orientation lays the items out as a single column.
        findViewById<RecyclerView>(R.id.rv_list).layoutManager = StaggeredGridLayoutManager(
            1, StaggeredGridLayoutManager.VERTICAL
        )
        findViewById<RecyclerView>(R.id.rv_list).adapter = adapter!!
        adapter?.setOnItemClickListener { _, _, i ->
            if (couponList[i].classname.contains("美团")) {
                LinkOpener.openMeituanLink(this, couponList[i].linkurl.trim())
            } else {
                LinkOpener.openAd(
                    this,
                    couponList[i].wechatpic,
                    couponList[i].linkurl.replace("imeituan", "https"),
                    couponList[i].classname
                )
            }
        }
    }
}
