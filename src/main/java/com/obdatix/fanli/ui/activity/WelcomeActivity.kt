/*
 * Puts app entry behind a one-time privacy consent, then shows a splash ad before opening
 * MainActivity. checkPrivacyDialog reads the privacyDialogShow flag. If the flag is false, it
 * shows a dialog whose confirm button stores true and calls enterApp; otherwise enterApp runs at
 * once. enterApp calls UmengHelper.init, starts the splash in adContainer and schedules openMain,
 * which onDestroy removes again.
 */
package com.obdatix.fanli.ui.activity

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import com.soltarix.test.ads.SplashAdManager
import com.soltarix.test.ads.UmengHelper
import com.soltarix.test.dialog.DialogFactory
import com.soltarix.test.util.StatusBarHelper
import com.soltarix.test.util.ToastHelper
import com.soltarix.test.storage.SpConfig
import com.obdatix.fanli.R
import com.obdatix.fanli.base.BaseActivity
import com.obdatix.fanli.databinding.ActivityWelBinding

class WelcomeActivity : BaseActivity(){

    lateinit var binding: ActivityWelBinding
    /**
     * The Runnable is kept in a field so the same instance can be both posted and removed, since
     * removeCallbacks matches by identity.
     */
    private val openMain = Runnable { startActivity(Intent(this, MainActivity::class.java)); finish() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarColor(R.color.white)
        StatusBarHelper().setLightStatusBar(this)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_wel)

        checkPrivacyDialog()

    }

    private fun enterApp(){
        UmengHelper.init(this)
        SplashAdManager.startSplash(this, binding.adContainer)
        // MainActivity starts 5000 ms after the splash begins, whatever the splash ad does, and
        // replaces this activity. Leaving the splash first cancels it.
        binding.adContainer.postDelayed(openMain, 5000)
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.adContainer.removeCallbacks(openMain)
    }

    private fun checkPrivacyDialog(){
        // The flag stays false until the user confirms once, so the dialog appears on every launch
        // until then.
        val isDialogShow : Boolean = SpConfig.get("privacyDialogShow", false)
        if (!isDialogShow) {
            val dialog = DialogFactory.createPrivacyDialog(this)
            val tvCancel = dialog.findViewById<TextView>(R.id.tv_sava_dialog_cancel)
            val tvConfirm = dialog.findViewById<TextView>(R.id.tv_sava_dialog_confirg)
            // Cancel neither dismisses the dialog nor stores anything, so the app does not go on
            // until confirm is tapped.
            tvCancel?.setOnClickListener {
                //处理取消逻辑
                ToastHelper.showShortToast(this@WelcomeActivity, "不同意无法使用本app，请您退出")
            }
            tvConfirm?.setOnClickListener {
                dialog.dismiss()
                // The flag is saved before enterApp runs, so later launches skip the dialog even
                // if this launch is left during the splash.
                SpConfig.put("privacyDialogShow", true)
                enterApp()
            }
            dialog.show()
        } else {
            enterApp()
        }
    }


}
