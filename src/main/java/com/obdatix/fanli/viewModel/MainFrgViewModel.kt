/*
 * Holds the home screen's four LiveData (tabs, banner, especially and bottomList) and passes each
 * one to the matching HomeRepository call in its load method. The getters return those same
 * mutable objects, so an observer attached through a getter sees whatever the repository later
 * sets. Call a getter and observe before calling its load.
 */
package com.obdatix.fanli.viewModel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.obdatix.fanli.bean.EspeciallyBean
import com.obdatix.fanli.bean.MainBanner
import com.obdatix.fanli.bean.MainBottomListBean
import com.obdatix.fanli.bean.MainTabBean
import com.soltarix.test.repository.HomeRepository

//首页：导航、横幅、特价、列表
class MainFrgViewModel : ViewModel() {
    private val repository = HomeRepository()
    private val tabs = MutableLiveData<MainTabBean>()
    private val banner = MutableLiveData<MainBanner>()
    private val especially = MutableLiveData<EspeciallyBean>()
    private val bottomList = MutableLiveData<MainBottomListBean>()

    // MainFragment hands over its context; the loads here need none, so it is not kept.
    fun initContext(context: Context) = Unit

    fun tabs() = tabs

    fun banner() = banner

    fun especially() = especially

    fun bottomList() = bottomList

    /**
     * DataJobsTest expects tabs to stay null after this call when the configured server cannot be
     * reached.
     */
    fun loadTabs() = repository.loadHomeNav(tabs)

    fun loadBanner() = repository.loadBanners(banner)

    fun loadEspecially() = repository.loadEspecially(especially)

    fun loadBottomList() = repository.loadHomeList(bottomList)
}
