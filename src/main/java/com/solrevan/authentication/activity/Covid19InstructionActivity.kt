/*
 * Builds a bare WebView as the whole content view and loads the address saved under
 * covid_19_info_url.
 */
package com.solrevan.authentication.activity

import android.os.Bundle
import android.webkit.WebView
import app.ui.BaseSkeletonActivity
import id.AppUtils

/**
 * Shows the COVID-19 page whose address the last profile fetch stored.
 */
class Covid19InstructionActivity : BaseSkeletonActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webView = WebView(this)
        setContentView(webView)
        // The Elvis operator turns a null result into an empty string, so loadUrl never receives
        // null.
        webView.loadUrl(AppUtils.preferences.getString("covid_19_info_url", "") ?: "")
    }
}
