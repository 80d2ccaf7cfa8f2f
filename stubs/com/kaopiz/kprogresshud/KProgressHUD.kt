// Stand-in for the KProgressHUD library, which is not served: a small dialog holding a spinning ProgressBar.
// The style and animation speed are not kept.
package com.kaopiz.kprogresshud

import android.app.Dialog
import android.content.Context
import android.view.Window
import android.widget.ProgressBar

class KProgressHUD private constructor(private val context: Context?) {
    enum class Style { SPIN_INDETERMINATE }

    private var cancellable = true
    private var dimAmount = 0f
    private var dialog: Dialog? = null

    fun setStyle(style: Style): KProgressHUD = this
    fun setCancellable(cancellable: Boolean): KProgressHUD = apply { this.cancellable = cancellable }
    fun setAnimationSpeed(speed: Int): KProgressHUD = this
    fun setDimAmount(dimAmount: Float): KProgressHUD = apply { this.dimAmount = dimAmount }

    /**
     * Builds a new Dialog on every call, even while one is showing, whereas KProgressHUD keeps one
     * dialog and skips show() while it is showing.
     */
    fun show(): KProgressHUD {
        dialog = Dialog(context).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(ProgressBar(context))
            setCancelable(cancellable)
            window?.setDimAmount(dimAmount)
            show()
        }
        return this
    }

    fun isShowing(): Boolean = dialog?.isShowing == true

    fun dismiss() {
        dialog?.dismiss()
    }

    companion object {
        @JvmStatic
        fun create(context: Context?): KProgressHUD = KProgressHUD(context)
    }
}
