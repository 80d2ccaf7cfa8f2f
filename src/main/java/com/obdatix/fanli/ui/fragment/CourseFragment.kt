/*
 * Shows one remote course page inside a WebView that fills the fragment's data-bound layout.
 * onCreateView builds the binding that wv reads through, so initView can reach the view. initView
 * sets a light status bar, starts the page load, then applies the settings and a client that keeps
 * link clicks inside the same WebView.
 */
package com.obdatix.fanli.ui.fragment

import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.annotation.RequiresApi
import androidx.databinding.DataBindingUtil
import com.soltarix.test.util.StatusBarHelper
import com.obdatix.fanli.R
import com.obdatix.fanli.base.BaseDataBindingFragment
import com.obdatix.fanli.databinding.FragmentCourseBinding

class CourseFragment : BaseDataBindingFragment() {

    /**
     * Assigned in onCreateView; because it is lateinit, reading it or wv before then throws.
     */
    lateinit var binding: FragmentCourseBinding
    private val wv get() = binding.wv

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View {
        binding = DataBindingUtil.inflate(inflater,
            R.layout.fragment_course,container, false);
        return binding.root
    }

    override fun initView() {
        activity?.let {
            StatusBarHelper().setLightStatusBar(it)
        }

        wv.loadUrl("https://www.app-host.example/course.php")

        setupWebView()
    }

    private fun setupWebView(){
        wv.webViewClient = CourseWebViewClient()
        wv.settings.javaScriptEnabled = true
        // The wide viewport with overview mode opens the page zoomed out to screen width; zoom
        // gestures stay enabled while the on-screen zoom buttons are hidden.
        wv.settings.useWideViewPort = true
        wv.settings.loadWithOverviewMode = true
        wv.settings.layoutAlgorithm =
            WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        wv.settings.loadWithOverviewMode = true
        wv.settings.setSupportZoom (true)
        wv.settings.builtInZoomControls = true
        wv.settings.displayZoomControls = false
        wv.settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
        wv.settings.allowFileAccess = true
        wv.settings.javaScriptCanOpenWindowsAutomatically = true
        wv.settings.loadsImagesAutomatically = true
        wv.settings.defaultTextEncodingName = "utf-8"
        // The last cacheMode assignment is the one in effect, so the WebView runs with
        // LOAD_NO_CACHE.
        wv.settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
        wv.settings.cacheMode = WebSettings.LOAD_NO_CACHE
    }

    /**
     * Returning true for every request stops the WebView from navigating on its own: URLs starting
     * with http are loaded by hand into the same view, and any other scheme is dropped.
     */
    class CourseWebViewClient : WebViewClient(){
        @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
        override fun shouldOverrideUrlLoading(
            view: WebView?,
            request: WebResourceRequest?
        ): Boolean {
            val url: String = request?.url!!.toString()
            if (url.startsWith("http")) {
                view?.loadUrl(url)
            }
            return true
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
