/*
 * Shows the about screen. After BaseActivity's white, light status bar and title-height setup, it
 * wires a back button and two rows that open AgreementActivity with different "type" extras, and
 * it fills the version label from AppInfoHelper.
 */
package com.obdatix.fanli.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.DataBindingUtil
import com.soltarix.test.util.AppInfoHelper
import com.soltarix.test.util.StatusBarHelper
import com.obdatix.fanli.R
import com.obdatix.fanli.base.BaseActivity
import com.obdatix.fanli.databinding.ActivityAboutUsBinding

class AboutUsActivity : BaseActivity() {
    lateinit var binding: ActivityAboutUsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarColor(R.color.white)
        StatusBarHelper().setLightStatusBar(this)
        // setContentView has to run before the findViewById calls below, because the title view
        // and the other views exist only once the layout is inflated.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_about_us);
        val titleView: View = findViewById(R.id.vTitle);
        setTitleHeight(titleView)
        initViews()
    }

    private fun initViews() {

        // 返回按钮
        findViewById<AppCompatImageView>(R.id.ic_back).setOnClickListener {
            finish()
        }

        // 隐私政策
        findViewById<View>(R.id.v_yszc).setOnClickListener {
            startActivity(Intent(this, AgreementActivity::class.java).apply {
                // Type 1 makes AgreementActivity show its first title and URL. Any other value,
                // including the 2 below, takes that activity's else branch.
                putExtra("type", 1)
            })
        }

        // 用户协议
        findViewById<View>(R.id.v_yhxi).setOnClickListener {
            startActivity(Intent(this, AgreementActivity::class.java).apply {
                putExtra("type", 2)
            })
        }
        // 版本
        findViewById<AppCompatTextView>(R.id.tvVersion).text = AppInfoHelper.getVersionName(this)
    }
}
