/*
 * Holds four LiveData slots that ElmeRepository fills: top rows, classes, rows for one class, and
 * hot rows. Each load call hands the repository its own slot, and observers read each result from
 * the matching getter.
 */
package com.obdatix.fanli.viewModel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.obdatix.fanli.bean.MainBottomListBean
import com.obdatix.fanli.bean.MtClassListBean
import com.soltarix.test.repository.ElmeRepository

//饿了么：头部、分类、分类列表、热门
class ElmFrgViewModel : ViewModel() {
    private val repository = ElmeRepository()
    private val topData = MutableLiveData<MainBottomListBean>()
    private val classListData = MutableLiveData<MtClassListBean>()
    private val listData = MutableLiveData<MainBottomListBean>()
    /**
     * Unlike the other three slots, data is public and has no getter; loadData fills it.
     */
    val data = MutableLiveData<MainBottomListBean>()

    fun getTopData() = topData

    fun getClassListData() = classListData

    fun getListData() = listData

    fun loadTopData() = repository.loadElmeList(topData)

    fun loadClassList() = repository.loadElmeApi(classListData)

    fun loadListByClass(classid: String) = repository.loadElmeListByClass(listData, classid)

    fun loadData() = repository.loadHotList(data)
}
