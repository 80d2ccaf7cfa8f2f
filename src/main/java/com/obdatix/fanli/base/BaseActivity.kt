package com.obdatix.fanli.base

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.soltarix.test.util.StatusBarHelper

/**
 * The screens draw their own title bar under a transparent status bar, so the bar is made taller
 * by the status bar's height.
 */
open class BaseActivity : AppCompatActivity() {

    fun setStatusBarColor(colorRes: Int) {
        window.statusBarColor = ContextCompat.getColor(this, colorRes)
    }

    fun setTitleHeight(view: View) {
        val statusBarHeight = StatusBarHelper().getStatusBarHeight(this)
        view.layoutParams = view.layoutParams.apply { height += statusBarHeight }
        view.setPadding(view.paddingLeft, view.paddingTop + statusBarHeight, view.paddingRight, view.paddingBottom)
    }
}
