/*
 * Shows either the terms and conditions or the software license page in a WebView, chosen by an
 * intent extra, with the page language picked from the app locale. A progress bar shows while a
 * page loads and is hidden when it finishes, and tapped links load inside the same WebView.
 */
package com.solrevan.authentication.activity

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import android.widget.TextView
import app.api.ApiUrls
import app.ui.BaseSkeletonActivity
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.solrevan.R

class TermsAndConditionActivity : BaseSkeletonActivity() {
    /**
     * These views are injected by ButterKnife.bind in onCreate and must not be touched before it
     * runs.
     */
    @BindView(R.id.webView)
    lateinit var webView: WebView
    @BindView(R.id.prlBar)
    lateinit var prlBar: ProgressBar
    @BindView(R.id.txtBack)
    lateinit var txtBack : TextView
  @BindView(R.id.tvAgreeTermsCondition)
  lateinit var tvAgreeTermsCondition: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_terms_and_conditions)
        // Binding must come before init, which reads the injected views.
        ButterKnife.bind(this)
        init()
    }

    private fun init() {
        webView.webViewClient = PageLoadClient()
         webView.settings.javaScriptEnabled = true
         if(intent!=null)
         {
             // Only the presence of the extra matters, not its value; without it, the software
             // license page is shown.
             val isTermsAndCondition = intent.hasExtra("isTermsAndCondition")
             if(isTermsAndCondition)
             {
                 tvAgreeTermsCondition.text = resources.getString(R.string.title_terms_and_conditions)
                 // Any locale other than "en" gets the Du URL.
                 val locale: String = getAppLocale().getLanguage()!!
                 if(locale=="en")
                 webView.loadUrl(ApiUrls.termAndConditionEnUrl)
                 else
                     webView.loadUrl(ApiUrls.termAndConditionDuUrl)
             }
             else
             {
                 tvAgreeTermsCondition.text = resources.getString(R.string.title_terms_and_user_agreement)

                 val locale: String = getAppLocale().getLanguage()!!
                 if(locale=="en")
                 {
                     webView.loadUrl(ApiUrls.softwareLicenseEnUrl)
                 }
                 else
                 {
                     webView.loadUrl(ApiUrls.softwareLicenseDuUrl)
                 }

             }
         }
        else
         {
             // Without an intent, the English terms page is loaded whatever the locale.
             tvAgreeTermsCondition.text = resources.getString(R.string.title_terms_and_conditions)
             webView.loadUrl(ApiUrls.termAndConditionEnUrl)
         }


    }

    @OnClick(R.id.txtBack)
    fun onBackClickPress() {
        // Back from the text view goes through onBackPressed, which also calls finish.
        onBackPressed()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }


    internal inner class PageLoadClient : WebViewClient() {

        override fun onPageFinished(view: WebView?, url: String) {
            super.onPageFinished(view, url)
            prlBar.visibility = View.GONE
        }

        override fun onPageStarted(view: WebView?, url: String, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            prlBar.visibility = View.VISIBLE
        }

        /**
         * Loads every link in this WebView and returns true, so the system does not hand the URL
         * elsewhere.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {
            view?.loadUrl(url)
            return true
        }
    }

    override fun onResume() {
        super.onResume()
        // Forwards the activity lifecycle so the WebView pauses and resumes with the screen.
        webView.onResume()
    }

    override fun onPause() {
        super.onPause()
        webView.onPause()
    }
}
