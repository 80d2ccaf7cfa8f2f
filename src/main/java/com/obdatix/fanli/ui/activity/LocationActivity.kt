/*
 * Shows a web location picker in a WebView and hands the picked result back to the caller as a
 * URL. onCreate binds the layout and sizes the title view. loadLocationPicker then sets the title
 * and starts the page load, and setupWebView installs the navigation hook and the view settings.
 * When the page navigates to a URL containing the backurl prefix, that full URL is returned under
 * the extra locationUrl with RESULT_OK and the screen finishes.
 */
package com.obdatix.fanli.ui.activity

import android.app.Activity
import android.content.Intent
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
import com.soltarix.test.log.Logger
import com.obdatix.fanli.R
import com.obdatix.fanli.base.BaseActivity
import com.obdatix.fanli.databinding.ActivityLocationBinding

class LocationActivity : BaseActivity(){


    lateinit var binding: ActivityLocationBinding



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarColor(R.color.white)
        StatusBarHelper().setLightStatusBar(this)
        // The layout has to be set here, before the findViewById calls below, which find nothing
        // until a content view exists.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_location)

        //初始化 View
        findViewById<View>(R.id.vTitle).apply {
            setTitleHeight(this)
        }
        loadLocationPicker()

    }

    private fun loadLocationPicker(){
        findViewById<AppCompatTextView>(R.id.tvTitle).text = "定位服务"
        // The backurl parameter tells the picker page where to navigate once a location is chosen,
        // and shouldOverrideUrlLoading below watches for that same prefix.
        findViewById<WebView>(R.id.wv).loadUrl("https://mapapi.qq.com/web/mapComponents/locationPicker/v/index.html?search=1&type=0&backurl=https://www.callback.example&key=YOUR_MAP_KEY&referer=waimai")
        setupWebView()
    }

    private fun setupWebView(){
        findViewById<AppCompatImageView>(R.id.ivBack).setOnClickListener{ finish() }

        // Every navigation is intercepted, and returning true keeps the WebView from loading it on
        // its own. Only URLs containing http are reloaded by hand, so any other scheme is dropped.
        findViewById<WebView>(R.id.wv).webViewClient = object : WebViewClient(){
            @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                val url = request?.url!!.toString()
                // Example: a navigation to the backurl prefix with query parameters appended
                // matches contains, so the whole URL, query included, goes back in the result
                // Intent.
                if (url.contains("https://www.callback.example")){
                    Logger.log("url>>>:$url")
                    setResult(Activity.RESULT_OK, Intent().apply {
                        putExtra("locationUrl", url)
                    })
                    // finish() does not leave this method, so the http check below still runs, and
                    // the callback URL, which contains http, is also passed to loadUrl.
                    finish()
                }
                // 包含 http 的 url 继续加载此url
                if(url.contains("http")){
                    view?.loadUrl(url)
                }
                return true
            }
        }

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

        // Pages in this WebView cannot open file URLs.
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
