/*
 * Holds the LiveData of one nav class's coupons. loadCouponList hands that same LiveData to
 * ClassListRepository to fill, and observers reach it through getCouponListData.
 */
package com.obdatix.fanli.viewModel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.obdatix.fanli.bean.MainBottomListBean
import com.soltarix.test.repository.ClassListRepository

//导航分类下的优惠券
class CouponListModel : ViewModel() {
    private val repository = ClassListRepository()
    private val couponListData = MutableLiveData<MainBottomListBean>()

    fun getCouponListData() = couponListData

    fun loadCouponList(classid: String) = repository.loadClassList(couponListData, classid)
}
