/*
 * Shows toasts through one shared Toast, so a new message replaces the text of the current one
 * instead of queueing another.
 */
package com.soltarix.test.util

import android.content.Context
import android.widget.Toast

object ToastHelper {

    /**
     * Created on first use from the application context, so it holds no Activity; later calls
     * reuse it and ignore the context they are passed.
     */
    var toast: Toast? = null

    fun showLongToast(context: Context, content: String) {
        if (toast != null) {
            toast?.setText(content)
            // Duration is reset on each call because the long and short methods share this one
            // instance.
            toast?.duration = Toast.LENGTH_LONG
            toast?.show()
        } else {
            toast = Toast.makeText(context.applicationContext, content, Toast.LENGTH_LONG)
            toast?.show()
        }
    }

    fun showShortToast(context: Context, content: String) {

        if (toast != null) {
            toast?.setText(content)
            toast?.duration = Toast.LENGTH_SHORT
            toast?.show()
        } else {
            toast = Toast.makeText(context.applicationContext, content, Toast.LENGTH_SHORT)
            toast?.show()
        }
    }

}
