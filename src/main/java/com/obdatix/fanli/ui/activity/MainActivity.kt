/*
 * Hosts the five-tab main screen: a pager filled through PageAdapter and driven by MainViewModel.
 * setupViewModel hands the activity and adapter to the view model, gives the same adapter to the
 * binding, attaches the pager and selects page 2 as the start page. Clicks on the five bottom-bar
 * layouts reach onClick, which maps each one to a page index from 0 to 4 and switches the pager
 * only when that page is not already current. Activity results are passed on to the view model
 * unchanged.
 */
package com.obdatix.fanli.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.soltarix.test.adapter.PageAdapter
import com.soltarix.test.util.StatusBarHelper
import com.obdatix.fanli.R
import com.obdatix.fanli.base.BaseActivity
import com.obdatix.fanli.databinding.ActivityMainBinding
import com.obdatix.fanli.viewModel.MainViewModel

class MainActivity : BaseActivity(), View.OnClickListener{
    lateinit var binding: ActivityMainBinding
    lateinit var viewModel: MainViewModel
    /**
     * One adapter instance is shared by the view model and the binding, so both work on the same
     * pages.
     */
    var pageAdapter = PageAdapter()
    /**
     * Local copy of the selected page index, 0 to 4. It starts at 2 to match selectTab(2) and is
     * refreshed from the view model at every click.
     */
    var currentTab = 2


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarHelper().setDarkStatusBar(this)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main)
        setupViewModel()
    }



    private fun setupViewModel(){
        viewModel = ViewModelProvider(this).get(MainViewModel::class.java)
        viewModel.bindActivity(this, pageAdapter)
        binding.setPageAdapter(pageAdapter)
        // vpMain can only be found here because setContentView has already run in onCreate.
        viewModel.setupPager(findViewById(R.id.vpMain))
        viewModel.selectTab(2)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        viewModel.onActivityResult(requestCode, resultCode, data)
    }

    override fun onClick(v: View?) {
        currentTab = viewModel.currentTab // a swipe moves the page without a tap
        // when compares v by equality with each looked-up layout, so a view that is none of the
        // five does nothing. Example: tapping llMainElm while page 1 is showing changes nothing,
        // but tapping it from page 3 sets currentTab to 1 and moves the pager.
        when (v) {
            findViewById<LinearLayout>(R.id.llMainMt) -> {
                if (currentTab != 0) {
                    currentTab = 0
                    viewModel.setCurrentTab(findViewById(R.id.vpMain), 0)
                }
            }

            findViewById<LinearLayout>(R.id.llMainElm) -> {
                if (currentTab != 1) {
                    currentTab = 1
                    viewModel.setCurrentTab(findViewById(R.id.vpMain), 1)
                }
            }

            findViewById<LinearLayout>(R.id.llMainMain) -> {
                if (currentTab != 2) {
                    currentTab = 2
                    viewModel.setCurrentTab(findViewById(R.id.vpMain), 2)
                }
            }

            findViewById<LinearLayout>(R.id.llMainCourse) -> {
                if (currentTab != 3) {
                    currentTab = 3
                    viewModel.setCurrentTab(findViewById(R.id.vpMain), 3)
                }
            }

            findViewById<LinearLayout>(R.id.llMainMy) -> {
                if (currentTab != 4) {
                    currentTab = 4
                    viewModel.setCurrentTab(findViewById(R.id.vpMain), 4)
                }
            }

        }
    }
}
