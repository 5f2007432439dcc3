/*
 * Signs a user in with a Google account and routes them once the login callbacks arrive. A tap
 * reaches onGoogleSignInClicked, which launches the Google sign-in intent. onActivityResult passes
 * the returned account to performLogin, which splits the display name and calls
 * signInViewModel.login. The LoginView overrides then decide where to go: a status of "1" leads to
 * payment information, with a token fetched first through onResponse when none is stored, and any
 * other status opens HomeActivity. onCreate runs initFcmAndGoogle, which sets the Google client
 * and FCM token that the later steps read.
 */
package com.solrevan.authentication.login.view.activity

import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.viewmodel.ViewModelFactory
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.solrevan.R
import com.solrevan.authentication.home.HomeActivity
import com.solrevan.authentication.model.common.CommonResponse
import com.solrevan.profile.activity.PaymentInformationActivity
import dc.LoginResponse
import hc.LoginView
import hc.SignInViewModel
import id.AppUtils
import id.SessionManager
import id.ToastUtils
import app.databinding.SignInBinding
import com.google.android.gms.tasks.Task
import prefs.PreferenceHelper
import app.ui.BaseAuthActivity

class SignInActivity : BaseAuthActivity(), LoginView {
    private var googleSignInClient: GoogleSignInClient? = null
    /**
     * onActivityResult matches this code to pick out the Google sign-in result from other results.
     */
    private val RC_SIGN_IN = 9001

    private var email = ""
    private var displayName = ""
    private var googleId = ""
    private var firstName = ""
    private var lastName = ""
    private var sessionManager: SessionManager? = null
    override fun openSignUp() {
        startActivity(Intent(this, SignUpEmailNumebrActivity::class.java))
    }
    /**
     * Shows the loader and calls fetchToken on the view model. onResponse later stores
     * response.token and opens payment information.
     */
    private fun proceedAfterLogin() {
        try {
            AppUtils.helper = AppUtils.createHelper(this)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        showLoadingDialog(this)
        signInViewModel.fetchToken()
    }
    private fun openPaymentInformation() {
        val intent = Intent(this, PaymentInformationActivity::class.java)
        intent.putExtra("profile_completed", false)  // pass value
        startActivity(intent)
    }
    override fun onMessage(message: String?) {
        hideLoader()
        ToastUtils.showToast(this, message)
    }

    override fun onUpdateRequired(updateRes: String): Int {
        hideLoader()
        return AppUtils.checkUpdate(this, updateRes)
    }

    /**
     * The token is saved under LOGIN_USER_PAYMENT_TOKEN, so a later login with status "1" finds it
     * non-empty and opens payment information without fetching again.
     */
    override fun onResponse(response: CommonResponse) {
        hideLoader()
        PreferenceHelper.save(
            "LOGIN_USER_PAYMENT_TOKEN",
            response.token)
        openPaymentInformation()
        finish()
    }

    override fun onLoginSuccess(modelLoginResponse: LoginResponse) {
        dismissLoadingDialog()
        hideLoader()
        // Only a status of exactly "1" takes the payment path, and any other value opens home.
        if(modelLoginResponse.status.equals("1")){
            val paymentToken = PreferenceHelper.getString("LOGIN_USER_PAYMENT_TOKEN","")
            if(paymentToken.length>0){
                openPaymentInformation()
            }else{
                // The screen stays, with its loader, until onResponse opens payment information.
                proceedAfterLogin()
                sessionManager?.saveSession()
                return
            }
        }else{
            val intent = Intent(this@SignInActivity, HomeActivity::class.java)
            // The referral extra is read from the show_referral_popup preference, which gives
            // empty when it is unset. CLEAR_TOP removes activities above an existing HomeActivity
            // in the back stack.
            intent.putExtra("referral_code", AppUtils.preferences.getString("show_referral_popup",""))
            intent.putExtra("showCovid", true)
            // Add the FLAG_ACTIVITY_CLEAR_TOP flag
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            // Start the HomeActivity
            startActivity(intent)
        }


        // finish() and saveSession run on every other branch after the navigation has been started.
        finish()
        sessionManager?.saveSession()
    }

    override fun onLoginError(message: String?) {
        hideLoader()
        ToastUtils.showToast(this, message.toString())
    }

    private lateinit var binding: SignInBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_signin)
        signInViewModel = ViewModelProvider(this, ViewModelFactory(this)).get(SignInViewModel::class.java)
        signInViewModel.attachView(this)
        binding.setViewModel(signInViewModel)

        initFcmAndGoogle()
    }

    lateinit var signInViewModel: SignInViewModel

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == RC_SIGN_IN) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            handleSignInResult(task)
        }
    }


    /**
     * Read once in initFcmAndGoogle and sent unchanged with each login. It is empty when no
     * fcmToken preference exists.
     */
    private var fcmToken = ""


    private fun initFcmAndGoogle() {
        sessionManager = SessionManager(this@SignInActivity)

        fcmToken = PreferenceHelper.getString("fcmToken", "")

        configureGoogleSignIn()

        try {
            AppUtils.helper = AppUtils.createHelper(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    private fun configureGoogleSignIn() {
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .build()

        googleSignInClient = GoogleSignIn.getClient(this, gso)
    }

    override fun onGoogleSignInClicked() {
        if (AppUtils.isNetworkAvailable(this)) {
            startGoogleSignIn()
        } else {
            ToastUtils.showToast(this, getString(R.string.please_check_internet))
        }
    }
    private fun startGoogleSignIn() {
        // googleSignInClient is set by configureGoogleSignIn during onCreate, which the !! relies
        // on.
        val intent = googleSignInClient!!.signInIntent
        startActivityForResult(intent, RC_SIGN_IN)
    }


    /**
     * A failed or cancelled sign-in raises ApiException. It is printed and ignored, so the user
     * stays on this screen with no message.
     */
    private fun handleSignInResult(task: Task<GoogleSignInAccount>) {
        try {
            val account = task.getResult(ApiException::class.java)
            performLogin(account)
        } catch (e: ApiException) {
            e.printStackTrace()
        }
    }

    private fun performLogin(account: GoogleSignInAccount) {
        // id and email go through toString, so a null becomes the text "null". For email, that
        // text is reset to empty just below.
        googleId = account.id.toString()
        email = account.email.toString()
        displayName = account.displayName ?: ""

        if (email == null || email.equals("null", true)) {
            email = ""
        }

        try {
            // The name is split on runs of whitespace. "A B C" gives firstName "A" and lastName
            // "B", and the third word is dropped. A single word throws on index 1; the catch keeps
            // the firstName already set and leaves lastName unchanged.
            firstName = "" + displayName.split("\\s+".toRegex()).toTypedArray()[0]
            lastName = "" + displayName.split("\\s+".toRegex()).toTypedArray()[1]
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (AppUtils.isNetworkAvailable(this)) {
            showLoadingDialog(this)
            signInViewModel.login(
                email,
                googleId,
                fcmToken,
                firstName,
                lastName
            )
        } else {
            dismissLoadingDialog()
            ToastUtils.showToast(this, getString(R.string.please_check_internet))
        }
    }


}
