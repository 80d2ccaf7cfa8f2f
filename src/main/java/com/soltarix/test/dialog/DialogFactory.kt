/*
 * Builds the app's two-button dialogs from one layout, each differing only in its four texts.
 * Every builder goes through create, which neither shows the dialog nor sets any click listener.
 */
package com.soltarix.test.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.widget.TextView
import com.obdatix.fanli.R
import com.soltarix.test.utils.AppUtils

/**
 * The app's two-button dialogs. Callers find the buttons by tv_sava_dialog_cancel and
 * tv_sava_dialog_confirg and set what they do, except the market dialog, which handles its own.
 */
object DialogFactory {

    /**
     * setCancelable(false) stops the back key and outside taps from closing it, so only the
     * caller's button listeners can end it.
     */
    fun createPrivacyDialog(activity: Activity): Dialog = create(
        activity, "用户协议和隐私政策",
        "请您在使用前仔细阅读《用户协议》和《隐私政策》。我们会按照协议收集和使用必要的设备信息，用于为您提供领券和返利服务。",
        "不同意", "同意"
    ).apply { setCancelable(false) }

    /**
     * The only builder that wires its own buttons. Both buttons dismiss first, and the confirm
     * button then passes this app's own package name to AppUtils.openApp.
     */
    fun createMarketDialog(activity: Activity): Dialog {
        val dialog = create(activity, "喜欢就给个好评吧", "您的好评是我们前进的动力", "下次再说", "去好评")
        dialog.findViewById<TextView>(R.id.tv_sava_dialog_cancel).setOnClickListener { dialog.dismiss() }
        dialog.findViewById<TextView>(R.id.tv_sava_dialog_confirg).setOnClickListener {
            dialog.dismiss()
            AppUtils.openApp(activity, activity.packageName)
        }
        return dialog
    }

    /**
     * Only builds the dialog, despite the name. The caller must call show and set both listeners,
     * as with the other builders.
     */
    fun showLocationDialog(context: Context): Dialog = create(
        context, "开启定位服务", "选择您的位置后，才能为您推荐附近的优惠", "取消", "去选择"
    )

    /**
     * HomeJobsTest reads these four texts back, in this order, from the dialog's window.
     */
    fun createConfirmDialog(activity: Activity): Dialog = create(
        activity, "提示", "即将打开外部应用领取优惠", "取消", "打开"
    )

    /**
     * Shared by all four builders. It inflates dialog_common and sets title, content and both
     * button labels by id; it attaches no listeners and leaves showing to the caller.
     */
    private fun create(context: Context, title: String, content: String, cancel: String, confirm: String): Dialog {
        val dialog = Dialog(context)
        dialog.setContentView(R.layout.dialog_common)
        dialog.findViewById<TextView>(R.id.tvDialogTitle).text = title
        dialog.findViewById<TextView>(R.id.tvDialogContent).text = content
        dialog.findViewById<TextView>(R.id.tv_sava_dialog_cancel).text = cancel
        dialog.findViewById<TextView>(R.id.tv_sava_dialog_confirg).text = confirm
        return dialog
    }
}
