/*
 * First step of email verification: it tells the user that an email was sent and lets them open
 * Gmail, resend the email or go on to manual code entry. The address and FCM token arrive as
 * intent extras and are kept in fields. From there they go either to EmailVerifyStepTwoActivity or
 * to the view model's resend call. The shared SessionViewModel reports back through the
 * AuthCallback methods here, and only errors and failures give feedback, as a toast shown after
 * progress is hidden.
 */
package com.solrevan.authentication.login.view.activity

import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.viewmodel.ViewModelFactory
import com.solrevan.R
import com.solrevan.authentication.model.common.CommonResponse
import dc.LoginResponse
import hc.AuthCallback
import session.SessionViewModel
import id.AppUtils
import id.SessionManager
import id.ToastUtils
import app.databinding.EmailVerifyStepOneBinding
import app.ui.BaseAuthActivity

class EmailVerifyStepOneActivity : BaseAuthActivity(), AuthCallback {

    lateinit var emailVerifyViewModel: SessionViewModel
    private lateinit var binding: EmailVerifyStepOneBinding
    private var sessionManager: SessionManager? = null

    /**
     * Both stay empty when the launching intent has no userEmail extra, and they are still sent as
     * they are on resend and continue.
     */
    private var userEmail: String = ""
    private var fcmToken: String = ""
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this,R.layout.activity_email_verify_step_one)
        emailVerifyViewModel = ViewModelProvider(this, ViewModelFactory(this))[SessionViewModel::class.java]
        // Registers this activity to receive the view model's AuthCallback results, which the
        // resend call relies on.
        emailVerifyViewModel.setCallback(this)

        binding.setViewModel(emailVerifyViewModel)

        setupMessages()
    }

    private fun setupMessages() {
        sessionManager = SessionManager(this)

        try {
            AppUtils.deviceInfo = AppUtils.getDeviceInfo(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Stays empty when there is no userEmail extra, so the message then ends with the sent-to
        // text and a trailing space.
        var maskedEmail = ""
        if (intent.hasExtra("userEmail")) {
            userEmail = intent.getStringExtra("userEmail").toString()

            maskedEmail = "xxxx@xxxx.xxx"
            // Mask the part before '@', keeping only its first letter and the domain
            try {
                val firstLetter = userEmail.substring(0, 1)
                maskedEmail = firstLetter + "xxxx@" + userEmail.split('@')[1]
            } catch (e: Exception) {}

            // When fcmToken is absent, getStringExtra returns null and toString turns it into the
            // text null; the same applies to userEmail above.
            fcmToken = intent.getStringExtra("fcmToken").toString()
        }

        // English and other locales use different span layouts, and non-English text also appends
        // a postfix string after the masked address.
        val isEnglish = getCurrentLocale().getLanguage().equals("en")
        if (isEnglish) {
            val fullText = getResources().getString(R.string.email_one_an_email_was_sent_to) + " " + maskedEmail
            val firstLength = fullText.length

            val spannableString = SpannableString(fullText)
            var blackSpan = ForegroundColorSpan(
                ContextCompat.getColor(this, R.color.color_black)
            )
             // The offsets are fixed, not measured from the text: characters 0 until 42 are black
             // and 43 to the end are orange, and the character at 42 keeps the default color.
             spannableString.setSpan(blackSpan, 0, 42, 0)
             var orangeSpan =
                ForegroundColorSpan(ContextCompat.getColor(this, R.color.ski_sheriff_orange))
            spannableString.setSpan(
                orangeSpan,
               43,
                firstLength, 0
            )
            binding.emailSentText.setMovementMethod(LinkMovementMethod.getInstance())
            binding.emailSentText.setText(spannableString, TextView.BufferType.SPANNABLE)
            binding.emailSentText.setSelected(true)
        } else{
            val fullText = getResources().getString(R.string.email_one_an_email_was_sent_to) + " " + maskedEmail
            val fullText2 = fullText + " " + getResources().getString(R.string.email_one_an_email_was_sent_to_postfix)
            val firstLength = fullText.length
            val lastLength = fullText2.length

            val spannableString = SpannableString(fullText2)
            var blackSpan = ForegroundColorSpan(
                ContextCompat.getColor(this, R.color.color_black)
            )
            // Uses the same fixed-offset scheme with 44 and 45. The orange span stops at the end
            // of the address, and the postfix after its separating space at firstLength is black
            // again.
            spannableString.setSpan(blackSpan, 0, 44, 0)
            var orangeSpan =
                ForegroundColorSpan(ContextCompat.getColor(this, R.color.ski_sheriff_orange))
            spannableString.setSpan(
                orangeSpan,
                45,
                firstLength, 0
            )
            var postfixSpan =
                ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_black))
            spannableString.setSpan(
                postfixSpan,
                firstLength +1,
                lastLength, 0
            )
            binding.emailSentText.setMovementMethod(LinkMovementMethod.getInstance())
            binding.emailSentText.setText(spannableString, TextView.BufferType.SPANNABLE)
            binding.emailSentText.setSelected(true)
        }

        // The instruction text is fully black in both branches, and only the fixed underline range
        // differs: 18 until 22 for English, 21 until 27 otherwise.
        if (getCurrentLocale().getLanguage().equals("en")) {
            var firstString = resources.getString(R.string.open_the_email_and_tap_the_link_on_nthis_phone_to_sign_in)
            var firstLength = firstString.length
            var spannableString = SpannableString(firstString)
            var firstForeground = ForegroundColorSpan(
                ContextCompat.getColor(this, R.color.color_black))
            spannableString.setSpan(firstForeground, 0, firstLength, 0)
            var underlineSpan = UnderlineSpan()
            spannableString.setSpan(underlineSpan, 18, 22, 0)

            binding.openEmailText.setMovementMethod(LinkMovementMethod.getInstance())
            binding.openEmailText.setText(spannableString, TextView.BufferType.SPANNABLE)
            binding.openEmailText.setSelected(true)
        } else {
            var firstString = resources.getString(R.string.open_the_email_and_tap_the_link_on_nthis_phone_to_sign_in)
            var firstLength = firstString.length
            var spannableString = SpannableString(firstString)
            var firstForeground = ForegroundColorSpan(
                ContextCompat.getColor(this, R.color.color_black))
            spannableString.setSpan(firstForeground, 0, firstLength, 0)
            var underlineSpan = UnderlineSpan()
            spannableString.setSpan(underlineSpan, 21, 27, 0)

            binding.openEmailText.setMovementMethod(LinkMovementMethod.getInstance())
            binding.openEmailText.setText(spannableString, TextView.BufferType.SPANNABLE)
            binding.openEmailText.setSelected(true)

        }

    }

    override fun onBackClick() {
        onBackPressed()
    }

    override fun onOpenMailClick() {
        openGmail()
    }

    override fun onResendClick() {
        resendVerification()
    }

    /**
     * Passes the stored address and token to the second step, which shows its manual code entry
     * view because the userEmail extra is present.
     */
    override fun onContinueClick() {
        val intent = Intent(this, EmailVerifyStepTwoActivity::class.java)
        intent.putExtra("userEmail", userEmail)
        intent.putExtra("fcmToken", fcmToken)
        startActivity(intent)
    }

    /**
     * Launches the Gmail app by package name. If Gmail is not installed, the launch intent is
     * null, the non-null assertion throws, and the catch shows the generic error toast.
     */
    private fun openGmail() {
        try {
            if (packageManager != null) {

                val gmailIntent = packageManager.getLaunchIntentForPackage("com.google.android.gm")
                startActivity(gmailIntent!!)
            } else {

                ToastUtils.showToast(this, getString(R.string.error_message))
            }
        } catch (e: Exception) {
            ToastUtils.showToast(
                this,
                getString(R.string.error_message)
            ).also { e.printStackTrace() }
        }
    }

    /**
     * Both completion and failure messages go through onError, so each appears as a toast after
     * progress is hidden.
     */
    override fun onFinishWithMessage(message: String) {
        onError(message)
    }

    override fun onFailure(message: String) {
        onError(message)
    }

    /**
     * Returns 1 without showing anything; login and payment-token results are ignored on this
     * screen.
     */
    override fun onUpdateResult(updateRes: String): Int {
        return 1
    }

    override fun onLoginSuccess(modelLoginResponse: LoginResponse) {
    }

    override fun onError(message: String) {
        hideProgress()
        ToastUtils.showToast(this, message)
    }

    override fun onPaymentTokenReceived(response: CommonResponse) {
    }

    /**
     * Shows progress only when the network is available; the error, failure and finish callbacks
     * hide it again.
     */
    private fun resendVerification() {
        if (AppUtils.isNetworkAvailable(this)) {
            showProgress(this)
            emailVerifyViewModel.resendVerificationEmail(userEmail, fcmToken)
        } else {
            ToastUtils.showToast(this, getString(R.string.please_check_internet))
        }
    }

}
