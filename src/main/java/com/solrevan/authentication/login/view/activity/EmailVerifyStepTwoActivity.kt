/*
 * Second step of email verification, reached in one of two ways. From step one, the address and
 * FCM token arrive as extras and the code entry view is shown. From a VIEW intent whose path
 * starts with /email_verify, that view is hidden and the token from the link is verified at once.
 * Both routes call verifyEmailToken on the shared SessionViewModel, and results come back through
 * AuthCallback. A successful login sends flagged users to payment setup, either directly or after
 * checkLoginState, and all other users to HomeActivity.
 */
package com.solrevan.authentication.login.view.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.viewmodel.ViewModelFactory
import com.solrevan.R
import com.solrevan.authentication.home.HomeActivity
import com.solrevan.authentication.model.common.CommonResponse
import com.solrevan.profile.activity.PaymentInformationActivity
import dc.LoginData
import dc.LoginResponse
import hc.AuthCallback
import session.SessionViewModel
import id.AppUtils
import id.SessionManager
import id.ToastUtils
import app.databinding.TokenVerifyBinding
import prefs.PreferenceHelper
import app.ui.BaseAuthActivity

class EmailVerifyStepTwoActivity : BaseAuthActivity(), AuthCallback {

    lateinit var emailVerifyViewModel: SessionViewModel
    private lateinit var binding: TokenVerifyBinding
    private var sessionManager: SessionManager? = null

    private var userEmail: String = ""
    private var fcmToken: String = ""
    /**
     * Only set from a verification link.
     */
    private var verificationToken: String = ""
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this,R.layout.activity_verify_email_step_two)
        emailVerifyViewModel = ViewModelProvider(this, ViewModelFactory(this))[SessionViewModel::class.java]
        emailVerifyViewModel.setCallback(this)
        binding.setViewModel(emailVerifyViewModel)
        setupViews()
    }

    override fun onBackClick() {
        onBackPressed()
    }

    private fun setupViews() {

        binding.centerTitle.text = resources.getString(R.string.verify_email_screen_title)
        binding.pleaseEnterText.text = resources.getString(R.string.please_ente)
        sessionManager = SessionManager(this)

        try {
            AppUtils.deviceInfo = AppUtils.getDeviceInfo(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (getIntent() != null) {
            if (getIntent().hasExtra("userEmail")) {
                userEmail = getIntent().getStringExtra("userEmail").toString()
                fcmToken = getIntent().getStringExtra("fcmToken").toString()
                binding.mainView.visibility = View.VISIBLE
            } else {
                binding.mainView.visibility = View.GONE
                val action = intent.action
                val data = intent.data

                // Opened from a verification link: the last path segment is the token
                if (Intent.ACTION_VIEW == action && data != null && data.path != null) {
                    // Any other VIEW path makes no request and leaves the screen with mainView
                    // hidden.
                    if (data.path!!.startsWith("/email_verify")) {
                        val pathSegment = data.lastPathSegment
                        // The segment is percent-encoded before it is sent, and userEmail is still
                        // empty on this route because no userEmail extra was present.
                        verificationToken = Uri.encode(pathSegment)

                        if (AppUtils.isNetworkAvailable(this)) {
                            showProgress(this)
                            emailVerifyViewModel.verifyEmailToken(verificationToken, userEmail)
                        } else {
                            ToastUtils.showToast(this, getString(R.string.please_check_internet))
                            // Without network the link cannot be verified, so the screen is left
                            // at once.
                            onBackPressed()
                        }
                    }
                }
            }
        }

        binding.backText.setOnClickListener {
            this.onBackPressed()
        }

    }

    override fun onOpenMailClick() {

    }

    override fun onResendClick() {
        resendEmail()
    }

    override fun onContinueClick() {
        // A blank field only shows the enter-code prompt; otherwise the typed text is sent as the
        // token, together with the address from step one.
        if (!binding.emailTokenField.text.toString().equals("")) {
            if (AppUtils.isNetworkAvailable(this)) {
                showProgress(this)
                emailVerifyViewModel.verifyEmailToken(binding.emailTokenField.text.toString(), userEmail)
            } else {
                ToastUtils.showToast(this, getString(R.string.please_check_internet))
            }
        } else {
            ToastUtils.showToast(this, resources.getString(R.string.please_ente))
        }
    }

    /**
     * Hides progress, shows the message and always finishes this screen, even if the toast throws.
     */
    override fun onFinishWithMessage(message: String) {
        hideProgress()
        try {
            ToastUtils.showToast(this, "" + message)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        this.finish()
    }

    override fun onFailure(message: String) {
        hideProgress()
        ToastUtils.showToast(this, message)
    }

    override fun onUpdateResult(updateRes: String): Int {
        hideProgress()
        ToastUtils.showToast(this, updateRes)
        return 1
    }

    override fun onLoginSuccess(modelLoginResponse: LoginResponse){
        hideKeyboard()
        hideProgress()
        // Only the first login record's flag decides the route: a flag of "1" leads to payment
        // setup, and any other value leads to HomeActivity.
        val loginData: ArrayList<LoginData> =  modelLoginResponse.getLoginData()

        if (loginData.get(0).getNewUserFlag().equals("1")) {
            // Check whether a payment token is already stored
            val loginUserPaymentToken: CharSequence = PreferenceHelper.getString("LOGIN_USER_PAYMENT_TOKEN", "")
            // With a stored payment token, payment setup opens directly. Without one,
            // checkLoginState is requested, and onPaymentTokenReceived, when it is called, stores
            // the token and opens payment setup.
            val isPaymentTokenAvailable = loginUserPaymentToken.isNotEmpty()
            if (isPaymentTokenAvailable) {
                openPaymentInformation()
            } else {
                initLoginState()
            }
        } else {
            val homeIntent = Intent(this@EmailVerifyStepTwoActivity, HomeActivity::class.java)
            // The home screen receives the referral value saved under show_referral_popup, which
            // is empty when absent. The three flags replace the whole task, so back cannot return
            // to verification.
            homeIntent.putExtra("referral_code", AppUtils.preferences.getString("show_referral_popup", ""))
            homeIntent.putExtra("showCovid", true)
            homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(homeIntent)
            finish()
        }

        // Runs on every route, including the one still waiting on checkLoginState.
        sessionManager?.release()
    }

    override fun onError(message: String) {
        hideProgress()
        ToastUtils.showToast(this, message)
    }

    /**
     * Stores the token under the same key that onLoginSuccess checks, so later flagged logins go
     * straight to payment setup.
     */
    override fun onPaymentTokenReceived(response: CommonResponse) {
        hideProgress()
        PreferenceHelper.setString("LOGIN_USER_PAYMENT_TOKEN", response.getPaymentToken())
        openPaymentInformation()
    }

    private fun resendEmail() {
        if (AppUtils.isNetworkAvailable(this)) {
            showProgress(this)
            emailVerifyViewModel.resendVerificationEmail(userEmail, fcmToken)
        } else {
            ToastUtils.showToast(this, getString(R.string.please_check_internet))
        }
    }

    /**
     * Refreshes the device info before checkLoginState and leaves progress showing for the next
     * callback to hide.
     */
    private fun initLoginState() {
        try {
            AppUtils.deviceInfo = AppUtils.getDeviceInfo(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        showProgress(this)
        emailVerifyViewModel.checkLoginState()

    }

    /**
     * Passes profile_completed as false to the payment screen, and the flags clear the task so
     * that screen becomes the only one left.
     */
    private fun openPaymentInformation() {
        val intent = Intent(this, PaymentInformationActivity::class.java)
        intent.putExtra("profile_completed", false)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(
            Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
        finish()
    }

}
