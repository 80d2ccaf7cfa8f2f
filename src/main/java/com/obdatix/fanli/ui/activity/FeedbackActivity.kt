/*
 * Collects free-text feedback. A TextWatcher keeps a live character counter under the input, the
 * back button closes the screen, and the send button checks the trimmed text before passing it to
 * FeedbackModel. The success toast is scheduled on the button one second later, independent of
 * anything the model reports back.
 */
package com.obdatix.fanli.ui.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.soltarix.test.util.StatusBarHelper
import com.soltarix.test.util.ToastHelper
import com.obdatix.fanli.R
import com.obdatix.fanli.base.BaseActivity
import com.obdatix.fanli.databinding.ActivityFeedbackBinding
import com.obdatix.fanli.ui.model.FeedbackModel

class FeedbackActivity : BaseActivity() {
    lateinit var binding: ActivityFeedbackBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarColor(R.color.white)
        StatusBarHelper().setLightStatusBar(this)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_feedback);
        val titleView: View = findViewById(R.id.vTitle);
        setTitleHeight(titleView);
        initListeners()
    }

    private fun initListeners() {
        findViewById<AppCompatEditText>(R.id.etContent).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            @SuppressLint("SetTextI18n")
            override fun afterTextChanged(s: Editable?) {
                // The counter reads the field again instead of using s. Typing "abc" shows
                // "3/300", and a null text would print "null/300".
                val length = findViewById<AppCompatEditText>(R.id.etContent).text?.length
                findViewById<AppCompatTextView>(R.id.tvContent).text = "${length}/300"
            }
        })
        // 返回按钮
        findViewById<AppCompatImageView>(R.id.ic_back).setOnClickListener {
            finish()
        }
        findViewById<AppCompatButton>(R.id.btnSend).setOnClickListener {
            submitFeedback()
        }
    }

    private fun submitFeedback() {
        // Input made only of spaces trims to an empty string, so it is rejected with a toast and
        // nothing is sent.
        if (findViewById<AppCompatEditText>(R.id.etContent)?.text?.trim()
                .toString().isEmpty()
        ) {
            ToastHelper.showShortToast(this, getString(R.string.input_feed_content))
            return
        }
        val content = findViewById<AppCompatEditText>(R.id.etContent)?.text?.trim().toString()
        // The first argument is always an empty string here. ViewModelProvider hands back the same
        // activity-scoped model on repeated taps.
        ViewModelProvider(this).get(FeedbackModel::class.java).submitFeedback("", content)
        // The toast is posted through the button's handler to the main thread and runs after 1000
        // ms.
        findViewById<AppCompatButton>(R.id.btnSend).postDelayed({
            ToastHelper.showShortToast(this, getString(R.string.feed_success))
        }, 1000)
    }
}
