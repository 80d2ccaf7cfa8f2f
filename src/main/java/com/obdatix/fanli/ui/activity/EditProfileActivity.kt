/*
 * Shows the edit-profile screen. After the common status bar and title setup, it obtains an
 * EditProfileViewModel scoped to this activity and makes the nickname row open NicknameActivity.
 */
package com.obdatix.fanli.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.soltarix.test.util.StatusBarHelper
import com.obdatix.fanli.R
import com.obdatix.fanli.base.BaseActivity
import com.obdatix.fanli.databinding.ActivityEditProfileBinding
import com.obdatix.fanli.viewModel.EditProfileViewModel

class EditProfileActivity : BaseActivity() {
    lateinit var binding: ActivityEditProfileBinding
    lateinit var viewModel: EditProfileViewModel
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarColor(R.color.white)
        StatusBarHelper().setLightStatusBar(this)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_edit_profile)
        val titleView: View = findViewById(R.id.vTitle)
        setTitleHeight(titleView)
        initViewModel()
    }

    private fun initViewModel() {
        // ViewModelProvider returns the same instance for this activity across configuration
        // changes, so state held in it outlives a rotation.
        viewModel = ViewModelProvider(this).get(EditProfileViewModel::class.java)
        findViewById<View>(R.id.vNcBg).setOnClickListener {
            startActivity(Intent(this, NicknameActivity::class.java))
        }
    }
}
