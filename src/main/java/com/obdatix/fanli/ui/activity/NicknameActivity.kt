/*
 * Shows the nickname screen: it sets a white, light status bar, binds the activity_nickname
 * layout, sizes the title view and then obtains NicknameViewModel.
 */
package com.obdatix.fanli.ui.activity

import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.soltarix.test.util.StatusBarHelper
import com.obdatix.fanli.R
import com.obdatix.fanli.base.BaseActivity
import com.obdatix.fanli.databinding.ActivityNicknameBinding
import com.obdatix.fanli.viewModel.NicknameViewModel

class NicknameActivity : BaseActivity(){
    lateinit var binding: ActivityNicknameBinding
    lateinit var viewModel: NicknameViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarColor(R.color.white)
        StatusBarHelper().setLightStatusBar(this)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_nickname)

        //初始化 View
        findViewById<View>(R.id.vTitle).apply {
            setTitleHeight(this)
        }

        initViewModel()
    }

    private fun initViewModel(){
        // ViewModelProvider ties the view model to this activity, so the same instance comes back
        // after a configuration change. Nothing else is wired to it here.
        viewModel = ViewModelProvider(this).get(NicknameViewModel::class.java)


    }
}
