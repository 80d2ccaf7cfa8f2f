/*
 * Displays one of two agreement pages in a WebView, chosen by the integer "type" extra.
 * loadContent sets the title text and starts loading the URL, then setupWebView attaches the back
 * button, a client that keeps link navigation inside the WebView, and the page settings. The
 * settings are therefore applied after loadUrl has been called.
 */
package com.obdatix.fanli.ui.activity

import android.os.Bundle
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.annotation.RequiresApi
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.DataBindingUtil
import com.soltarix.test.util.StatusBarHelper
import com.obdatix.fanli.R
import com.obdatix.fanli.base.BaseActivity
import com.obdatix.fanli.databinding.ActivityAgreementBinding

class AgreementActivity : BaseActivity() {
    lateinit var binding: ActivityAgreementBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarColor(R.color.white)
        StatusBarHelper().setLightStatusBar(this)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_agreement);
        val titleView: View = findViewById(R.id.vTitle);
        setTitleHeight(titleView)
        loadContent()
    }

    private fun loadContent() {
        // extras?.get returns the boxed value, so only an Int 1 matches the first branch. A 2, a
        // missing extra or no extras at all fall through to else.
        val url = when (intent.extras?.get("type")) {
            1 -> {
                findViewById<AppCompatTextView>(R.id.tvTitle).text = "隐私政策"
                "https://game.vendor.example/yszc.php?cid=16"
            }

            else -> {
                findViewById<AppCompatTextView>(R.id.tvTitle).text = "用户协议"
                "https://www.vendor.example/yhxy.php"
            }
        }
        findViewById<WebView>(R.id.wv).loadUrl(url)
        setupWebView()
    }

    private fun setupWebView() {
        // 返回按钮
        findViewById<AppCompatImageView>(R.id.ivBack).setOnClickListener {
            finish()
        }
        // 添加客户端支持
        findViewById<WebView>(R.id.wv).webViewClient = InnerWebViewClient()
        // cacheMode is assigned three times, and only the last value, LOAD_NO_CACHE, stays in
        // effect. loadWithOverviewMode is also set twice to the same value.
        findViewById<WebView>(R.id.wv).settings.run {
            javaScriptEnabled = true
            useWideViewPort = true
            loadWithOverviewMode = true
            layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
            loadWithOverviewMode = true // 缩放至屏幕的大小
            // 支持缩放
            setSupportZoom(true)
            builtInZoomControls = true
            displayZoomControls = false
            cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
            defaultTextEncodingName = "utf-8"
            javaScriptCanOpenWindowsAutomatically = true
            loadsImagesAutomatically = true
            allowFileAccess = true
            cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
            cacheMode = WebSettings.LOAD_NO_CACHE// 缓存模式
        }
    }

    /**
     * Nested private client used only by setupWebView; it overrides just the request-based
     * callback, which needs API 21.
     */
    private class InnerWebViewClient : WebViewClient() {
        @RequiresApi(21)
        override fun shouldOverrideUrlLoading(
            webView: WebView?,
            webResourceRequest: WebResourceRequest?
        ): Boolean {
            val url = webResourceRequest?.url!!.toString();
            // Any URL containing "http" anywhere, such as an https link, is reloaded in this same
            // WebView, and other schemes are ignored. Returning true in both cases keeps the
            // WebView from handling the navigation itself.
            if (url.contains("http")) {
                webView?.loadUrl(url)
            }
            return true
        }
    }


}
