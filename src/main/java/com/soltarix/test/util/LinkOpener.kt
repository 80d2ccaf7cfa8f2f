/*
 * Decides how a link from the main list is opened: in the in-app WebActivity, through ShareDialog
 * with a picture, or by handing the URL to an installed app. openByJumpType dispatches on the
 * bean's jump code, and openWithCheck and openAd choose by link kind and by whether a picture link
 * is present. Before any external open, the PackageManager is asked whether an activity can handle
 * an ACTION_VIEW intent for the URL. A one-time confirm dialog, remembered in SpConfig under
 * "firstOpenDialogShow", can come before that external open.
 */
package com.soltarix.test.util

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import com.soltarix.test.dialog.DialogFactory
import com.soltarix.test.dialog.ShareDialog
import com.soltarix.test.storage.SpConfig
import com.soltarix.test.log.Logger
import com.soltarix.test.link.isInAppLink
import com.obdatix.fanli.R
import com.obdatix.fanli.bean.MainListBean
import com.obdatix.fanli.ui.activity.WebActivity

object LinkOpener {

    /**
     * In-app links go to openAd with a fixed title; other links open only when some activity
     * resolves the URL and are silently dropped otherwise.
     */
    fun openWithCheck(context: Activity, imgUrl: String, linkUrl: String) {
        if (isInAppLink(linkUrl)) {
            openAd(context, imgUrl, linkUrl, "饿了么红包");
        }else{
            var intent = Intent();
            intent.action = Intent.ACTION_VIEW;
            intent.data = Uri.parse(linkUrl)
            var resolveInfo = context.packageManager.queryIntentActivities(intent, 0)
            if (resolveInfo.isNotEmpty()) {
                AppInfoHelper.openLink(linkUrl, context)
            }
        }
    }

    /**
     * Jump codes 1 and 3 take the same path, 2 opens the web page, 4 shows the share dialog, and
     * any other code does nothing.
     */
    fun openByJumpType(context: Activity, bean: MainListBean) {
        if (bean.jump == 1) {
            openWithCheck(context, bean.wechatpic, bean.linkurl)
        } else if (bean.jump == 2) {
            openWebPage(context,bean.linkurl,"饿了么红包")
        } else if (bean.jump == 3) {
            openWithCheck(context, bean.wechatpic, bean.linkurl)
        } else if (bean.jump == 4) {
            ShareDialog().show(context,bean.wechatpic,bean.linkurl,"饿了么红包")
        }
    }

    /**
     * A non-empty picture link always wins and shows the share dialog; with an empty one, a title
     * containing the fixed marker string goes to openMeituanLink and every other title goes to
     * WebActivity.
     */
    fun openAd(context: Activity, picLink: String, openLink: String, title: String) {
        if (picLink.isEmpty()) {
            if (title.contains("美团")) {
                openMeituanLink(context, openLink)
            } else {
                openWebPage(context, openLink, title)
            }
        } else {
            ShareDialog().show(context, picLink, openLink, title)
        }

    }

    // Opens the link in an installed app, or falls back to the Meituan web page.
    fun openMeituanLink(context: Activity, linkUrl: String) {
        var intent = Intent();
        intent.action = Intent.ACTION_VIEW;
        intent.data = Uri.parse(linkUrl);
        val resolveInfos =context. packageManager.queryIntentActivities(intent, 0);
        var isValid = resolveInfos.isNotEmpty()
        Logger.e("isValid===$isValid")
        if (isValid) {
            showFirstOpenDialog(context, linkUrl)
        } else {
            // The fallback ignores linkUrl and always loads the fixed address with a fixed title.
            var intent = Intent(context, WebActivity::class.java)
            intent.putExtra("title", "美团")
            intent.putExtra("link", "https://i.meituan.com")
            context.startActivity(intent)
        }
    }


    /**
     * Accepts any Context; WebActivity is started with the extras "title" and "link".
     */
    fun openWebPage(context: Context, openLink: String, title: String) {
        var intent = Intent(context, WebActivity::class.java)
        intent.putExtra("title", title)
        intent.putExtra("link", openLink)
        context.startActivity(intent)

    }

    /**
     * The flag is written before the dialog is shown, so once it is stored later calls skip the
     * prompt even if the user cancelled; those calls, and any call where DeviceChecker reports no
     * prompt is needed, open the link at once.
     */
    fun showFirstOpenDialog(activity: Activity, linkUrl: String) {
        var isFirst = SpConfig.get("firstOpenDialogShow",false)
        if (!isFirst && DeviceChecker().needsOpenPrompt()) {
            val cDlg = DialogFactory.createConfirmDialog(activity)
            // If either id is missing from the dialog's layout, the null-safe call leaves that
            // button without a handler.
            val btnCancel = cDlg.findViewById<TextView>(R.id.tv_sava_dialog_cancel)
            val btnConfirg = cDlg.findViewById<TextView>(R.id.tv_sava_dialog_confirg)
            btnCancel?.setOnClickListener {
                onCancelClick(cDlg, it)
            }

            btnConfirg?.setOnClickListener {
                onConfirmClick(cDlg, linkUrl, activity, it)
            }
            SpConfig.put("firstOpenDialogShow", true)
            cDlg.show()

        } else {
            AppInfoHelper.openLink(linkUrl, activity)
        }
    }

    /**
     * Dismisses before opening the link; the clicked view is not used.
     */
    private fun onConfirmClick(
        cDlg: Dialog?,
        linkUrl: String,
        context: Activity,
        it: View
    ) {
        cDlg?.dismiss()
        AppInfoHelper.openLink(linkUrl, context)
    }

    /**
     * Cancel only closes the dialog; the link is not opened and the stored flag stays set, so the
     * prompt is not offered again.
     */
    private fun onCancelClick(cDlg: Dialog?, it: View) {
        cDlg?.dismiss()
    }
}
