/*
 * Runs the settings screen, where every action is a click listener set in initViews once the
 * layout is bound. Back closes the screen, and about-us opens AboutUsActivity. Clear shows a
 * success toast after one second, and rating opens an app-market search for this app's name
 * through gotoMarket.
 */
package com.obdatix.fanli.ui.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.soltarix.test.util.StatusBarHelper
import com.soltarix.test.util.ToastHelper
import com.obdatix.fanli.R
import com.obdatix.fanli.base.BaseActivity
import com.obdatix.fanli.databinding.ActivitySetBinding
import com.obdatix.fanli.viewModel.SetViewModel

class SetActivity : BaseActivity(){
    lateinit var binding: ActivitySetBinding
    lateinit var viewModel: SetViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarColor(R.color.white)
        StatusBarHelper().setLightStatusBar(this)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_set)

        //初始化 View
        findViewById<View>(R.id.vTitle).apply {
            setTitleHeight(this)
        }

        initViews()
    }

    private fun initViews(){
        viewModel = ViewModelProvider(this)[SetViewModel::class.java]

        findViewById<AppCompatImageView>(R.id.ic_back).setOnClickListener{ finish() }

        findViewById<View>(R.id.vAboutUs).setOnClickListener{
            startActivity(Intent(this, AboutUsActivity::class.java))
        }

        findViewById<View>(R.id.v_clear).setOnClickListener(
            View.OnClickListener {
                // The toast is only posted on the clear row's queue, 1000 ms after the tap, and
                // this listener does no other work.
                findViewById<View>(R.id.v_clear).postDelayed({
                    ToastHelper.showShortToast(this,"清理成功～")
                }, 1000)
            }
        )

        findViewById<View>(R.id.v_pingfen).setOnClickListener(
            View.OnClickListener {
                gotoMarket(this)
            }
        )
    }

    private fun gotoMarket(context: Context) {
        try {
            val intent = Intent("android.intent.action.VIEW")
            intent.data = Uri.parse("market://search?q=" + context.getString(R.string.app_name))
            context.startActivity(intent)
        } catch (e: Exception) { //捕获找不到市场应用的异常
            e.printStackTrace()
        }
    }

}
