/*
 * Shows any web page in a WebView, taking the title and address from the title and link extras of
 * the launching intent. onCreate binds the layout and sizes the title view. initData then sets the
 * title, wires the back button and starts the page load, and setupWebView installs the navigation
 * client and the view settings. No URL ends the screen; it closes through ivBack.
 */
package com.obdatix.fanli.ui.activity

import android.os.Build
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

class WebActivity : BaseActivity(){


    lateinit var binding: ActivityAgreementBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarColor(R.color.white)
        StatusBarHelper().setLightStatusBar(this)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_agreement)

        //初始化 View
        findViewById<View>(R.id.vTitle).apply {
            setTitleHeight(this)
        }

        initData()
    }

    private fun initData(){
        // Calling toString on a missing extra gives the text "null", not a Kotlin null. With no
        // title extra the title bar reads null, and with no link extra loadUrl receives "null".
        val title = intent.extras?.get("title").toString()
        val link = intent.extras?.get("link").toString()

        findViewById<AppCompatTextView>(R.id.tvTitle).text = title
        findViewById<AppCompatImageView>(R.id.ivBack).setOnClickListener{ finish() }

        findViewById<WebView>(R.id.wv).loadUrl(link)

        setupWebView()
    }


    private fun setupWebView(){
        // Returning true for every request takes navigation out of the WebView's own handling.
        // URLs containing http are reloaded in this same view, while others, such as tel: or
        // intent: links, are not opened at all.
        findViewById<WebView>(R.id.wv).webViewClient = object : WebViewClient(){
            @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                val url = request?.url!!.toString()
                // 包含 http 的 url 继续加载此url
                if(url.contains("http")){
                    view?.loadUrl(url)
                }
                return true
            }
        }

        // JavaScript is on and may open windows. Pages are laid out as a single column fitted to
        // the screen width, and zoom works by gesture with the on-screen buttons hidden.
        val webSetting = findViewById<WebView>(R.id.wv).settings
        webSetting.javaScriptEnabled = true  //支持js
        webSetting.useWideViewPort = true  //将图片调整到适合webview的大小
        webSetting.loadWithOverviewMode = true  //缩放至屏幕的大小
        findViewById<WebView>(R.id.wv).settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        //设置此属性，可任意比例缩放。
        webSetting.loadWithOverviewMode = true
        // 支持缩放，默认为true
        webSetting.setSupportZoom(true)
        // 设置内置缩放控件。若为false，则该WebView不可缩放
        webSetting.builtInZoomControls = true
        // 隐藏原(‘＋’,'-')生缩放控件
        webSetting.displayZoomControls = false
        webSetting.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK

        webSetting.allowFileAccess = false
        webSetting.javaScriptCanOpenWindowsAutomatically = true
        webSetting.loadsImagesAutomatically = true
        webSetting.defaultTextEncodingName = "utf-8"


        webSetting.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK // 有缓存则优先使用缓存
        // Of the three cacheMode assignments in this method, this last one is the one in effect,
        // so pages load without the cache.
        webSetting.cacheMode = WebSettings.LOAD_NO_CACHE // 不使用缓存

    }
}
