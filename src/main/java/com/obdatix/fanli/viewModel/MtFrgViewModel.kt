package com.obdatix.fanli.viewModel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.soltarix.test.repository.Repository
import com.obdatix.fanli.bean.MainBottomListBean
import com.obdatix.fanli.bean.MtBean
import com.obdatix.fanli.bean.MtClassListBean
import com.obdatix.fanli.bean.MtLink
import kotlinx.coroutines.launch

//获取总标签  和  商品列表
class MtFrgViewModel : ViewModel() {
    val mainBottomList = MutableLiveData<MainBottomListBean>()
    val classListData = MutableLiveData<MtClassListBean>()
    val secondaryBottomList = MutableLiveData<MainBottomListBean>()
    val mtBeanData = MutableLiveData<MtBean>()
    val mtLinkData = MutableLiveData<MtLink>()
    /**
     * Each fetch launches in viewModelScope, so clearing the ViewModel cancels it. Repeated calls
     * are not deduplicated and may finish in any order; a group list of another type than the
     * latest asked for is dropped.
     */
    var repository = Repository()
    private var groupType = 0
    //下面的
    fun fetchMainBottomList() {
        viewModelScope.launch {
            repository.loadMainBottomList(mainBottomList)
        }
    }

    fun fetchSkuData(type: Int, platform: Int, skuViewId: String) {
        viewModelScope.launch {
            repository.loadSkuData(type, platform, skuViewId, mtLinkData)
        }
    }

    fun fetchGroupList(
        type: Int, lat: Int, lon: Int, pageIndex: Int, searchText: String? = null,
        searchId: String? = null
    ) {
        groupType = type
        val answer = MutableLiveData<MtBean>()
        answer.observeForever { if (type == groupType) mtBeanData.value = it }
        viewModelScope.launch {
            repository.loadGroupList(type, lat, lon, answer, pageIndex, searchText, searchId)
        }
    }

    /**
     * Fills secondaryBottomList, not classListData. loadClassList fills classListData.
     */
    fun fetchClassList(classid: String) {
        viewModelScope.launch {
            repository.loadClassData(secondaryBottomList, classid)
        }
    }

    fun loadClassList() {
        viewModelScope.launch {
            repository.loadClassList(classListData)
        }
    }

}
