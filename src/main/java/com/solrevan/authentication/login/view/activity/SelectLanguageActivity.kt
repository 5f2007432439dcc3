/*
 * Shows the language and terms screen before sign-in. At start it reads the current locale to pick
 * a flag and label and store the language preference, builds a terms sentence with two clickable
 * links at fixed character offsets, and records the checkbox state. The view model is created in
 * onCreate and given this activity as its LoginView, and onAgreeClicked and showLanguageChooser
 * are the overrides that act on the user's choices. Agreeing needs the checkbox ticked, then both
 * location permissions granted, and only then does SignInActivity open. Picking a language in the
 * dialog updates the flag, label and stored preference the same way the startup check does.
 */
package com.solrevan.authentication.login.view.activity

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.view.Window
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.viewmodel.ViewModelFactory
import com.solrevan.R
import com.solrevan.authentication.activity.TermsAndConditionActivity
import com.solrevan.authentication.model.common.CommonResponse
import dc.LoginResponse
import hc.LoginView
import hc.SignInViewModel
import id.AppUtils
import id.SessionManager
import id.ToastUtils
import app.databinding.SelectLanguageBinding
import com.gun0912.tedpermission.PermissionListener
import com.gun0912.tedpermission.normal.TedPermission
import prefs.PreferenceHelper
import app.ui.BaseSkeletonActivity

class SelectLanguageActivity: BaseSkeletonActivity(), LoginView {
    /**
     * LoginView requires this override, and this screen does nothing with a common response.
     */
    override fun onResponse(response: CommonResponse) {
    }
    /**
     * Set to "1" or "0" by the checkbox listener. It starts empty, and onAgreeClicked treats empty
     * the same as "0" because only "1" passes.
     */
    private var termsAccepted = ""
    private lateinit var binding: SelectLanguageBinding

    private var sessionManager: SessionManager? = null
    /**
     * Called once from onCreate after binding is assigned, since every step touches binding. A
     * failure creating the AppUtils helper or reading the locale is printed and swallowed, so the
     * screen still opens.
     */
    private fun initLanguageViews() {
        sessionManager = SessionManager(this)
        try {
            AppUtils.helper = AppUtils.createHelper(this)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        setupTermsText()

        // Only isChecked is used, stored as the string form that onAgreeClicked compares.
        binding.cbTerms.setOnCheckedChangeListener { buttonView, isChecked ->
            termsAccepted = if (isChecked) {
                "1"
            } else {
                "0"
            }
        }

        try {
            // Any language other than "en" takes the German branch, so a French locale, for
            // example, shows the German flag and saves LANGUAGE_DE. The preference is written each
            // time this runs, replacing any earlier choice with the one matching the current
            // locale.
            if (currentLocale.language.equals("en")) {

                binding.ivFlag.setImageResource(R.drawable.flag_united_states_of_america)
                binding.tvLanguage.setText(resources.getString(R.string.sl_choose_english))
                PreferenceHelper.save(ToastUtils.LANGUAGE_KEY, ToastUtils.LANGUAGE_EN)

            } else {
                binding.ivFlag.setImageResource(R.drawable.flag_germany)
                binding.tvLanguage.setText(resources.getString(R.string.sl_choose_german))
                PreferenceHelper.save(ToastUtils.LANGUAGE_KEY, ToastUtils.LANGUAGE_DE)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
    /**
     * Coarse and fine location are requested together. A grant opens sign-in, while a denial only
     * shows a toast and leaves the user here to press agree again.
     */
    private fun requestLocationPermission() {
        val listener: PermissionListener = object : PermissionListener {
            override fun onPermissionGranted() {
                openSignIn()
            }

            override fun onPermissionDenied(deniedPermissions: List<String>) {
                ToastUtils.showToast(this@SelectLanguageActivity, resources.getString(R.string.permission_warning))
            }
        }
        TedPermission.create()
            .setPermissionListener(listener)
            .setRationaleMessage(getString(R.string.permission_warning))
            .setPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
            .check()
    }
    /**
     * Only a ticked checkbox leads to the permission request. An untouched box (empty string) or
     * an unticked one shows the validation toast.
     */
    override fun onAgreeClicked() {
        if (termsAccepted == "1") {
            // If user agreed to terms
            requestLocationPermission()
        } else {
            ToastUtils.showToast(this, getString(R.string.sign_up_validate_terms))
        }
    }

    /**
     * Each call builds a new untitled Dialog with a transparent window background, so only the
     * layout's own drawing shows.
     */
    private fun showLanguageDialog() {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_select_language)
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)

        val tvEnglish = dialog.findViewById<View>(R.id.tvEnglish) as TextView
        val tvGerman = dialog.findViewById<View>(R.id.tvGerman) as TextView

        tvEnglish.setOnClickListener {
            // handle selection here
            dialog.dismiss()
            // Each choice dismisses the dialog first, then passes the code to saveLanguage and
            // repeats the flag, label and preference updates from initLanguageViews, so both paths
            // leave the same state.
            saveLanguage("en")
            binding.ivFlag.setImageResource(R.drawable.flag_united_states_of_america)
            binding.tvLanguage.setText(resources.getString(R.string.sl_choose_english))
            PreferenceHelper.save(ToastUtils.LANGUAGE_KEY, ToastUtils.LANGUAGE_EN)
        }

        tvGerman.setOnClickListener {
            dialog.dismiss()
            saveLanguage("de")
            binding.ivFlag.setImageResource(R.drawable.flag_germany)
            binding.tvLanguage.setText(resources.getString(R.string.sl_choose_german))
            PreferenceHelper.save(ToastUtils.LANGUAGE_KEY, ToastUtils.LANGUAGE_DE)
        }

        dialog.show()
    }


    override fun showLanguageChooser() {
        showLanguageDialog()
    }

    fun openSignIn() {
        startActivity(Intent(this, SignInActivity::class.java))
    }
    /**
     * The span offsets are fixed per language and must match the characters of
     * signup_agree_text_accept_ski_sheriff in that locale. If a translation changes length, the
     * links land on the wrong words. An end past the text length makes setSpan throw; the catch
     * prints it and tvTerms keeps whatever text it had.
     */
    fun setupTermsText() {

        val text = resources.getString(R.string.signup_agree_text_accept_ski_sheriff)



        // Create Spannable
        val spannable =
            SpannableString(text)

        // Both clickable spans open TermsAndConditionActivity and differ only in the boolean extra
        // they set, isTermsAndCondition or isPrivacyPolicy.
        val termsClickableSpan = object : ClickableSpan() {
            override fun onClick(textView: View) {
                val intent = Intent(this@SelectLanguageActivity, TermsAndConditionActivity::class.java)
                intent.putExtra("isTermsAndCondition", true)
                startActivity(intent)
            }

            // The underline is drawn instead by the separate UnderlineSpan set later over the same
            // range, so the link styling comes only from the spans below.
            override fun updateDrawState(ds: TextPaint) {
                // Important: don't underline automatically
                ds.isUnderlineText = false
            }
        }

        val privacyClickableSpan = object : ClickableSpan() {
            override fun onClick(textView: View) {
                val intent = Intent(this@SelectLanguageActivity, TermsAndConditionActivity::class.java)
                intent.putExtra("isPrivacyPolicy", true)
                startActivity(intent)
            }

            override fun updateDrawState(ds: TextPaint) {
                // Important: don't underline automatically
                ds.isUnderlineText = false
            }
        }

        try {
                // Span ends are exclusive. In English the terms link covers characters 29 to 48
                // and the privacy link 54 to 67. White is applied to 0 to 27 and to 50 to 53.
                if (currentLocale.language.equals("en")) {

                    // set clickable
                    spannable.setSpan(
                        termsClickableSpan,
                        29,
                        49,
                        0
                    ) // terms link

                    spannable.setSpan(
                        privacyClickableSpan,
                        54,
                        68,
                        0
                    ) // privacy policy link

                    // set color of the leading text
                    spannable.setSpan(
                        ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_white)),
                        0,
                        28,
                        0
                    )


                    // set color of the text between the links
                    spannable.setSpan(
                        ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_white)),
                        50,
                        54,
                        0
                    )

                    // set underline to the terms link
                    spannable.setSpan(
                        UnderlineSpan(),
                        29,
                        49,
                        0
                    )

                    // set underline to the privacy policy link
                    spannable.setSpan(
                        UnderlineSpan(),
                        54,
                        68,
                        0
                    )


                    // set color to the terms link
                    spannable.setSpan(
                        ForegroundColorSpan(ContextCompat.getColor(this,R.color.ski_sheriff_orange)),
                        29,
                        49,
                        0
                    )

                    // set color to the privacy policy link
                    spannable.setSpan(
                        ForegroundColorSpan(ContextCompat.getColor(this, R.color.ski_sheriff_orange)),
                        54,
                        68,
                        0
                    )


                    // Apply clickable and colors
                    binding.tvTerms.movementMethod = LinkMovementMethod.getInstance()
                    // The LinkMovementMethod set just above is what lets taps reach
                    // ClickableSpan.onClick. BufferType.SPANNABLE keeps the spans attached to the
                    // shown text.
                    binding.tvTerms.setText(spannable, TextView.BufferType.SPANNABLE)
                    binding.tvTerms.isSelected = true
                } else {

                    // set clickable
                    spannable.setSpan(
                        termsClickableSpan,
                        13,
                        45,
                        0
                    ) // terms link

                    // In German the terms link covers 13 to 44 and this privacy link 62 to 81.
                    // White covers 0 to 11, 46 to 60 and a trailing 83 to 128, so the German
                    // string must be at least 129 characters long or setSpan throws.
                    spannable.setSpan(
                        privacyClickableSpan,
                        62,
                        82,
                        0
                    ) // privacy policy link

                    // set color of the leading text
                    spannable.setSpan(
                        ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_white)),
                        0,
                        12,
                        0
                    )

                    // set color of the text between the links
                    spannable.setSpan(
                        ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_white)),
                        46,
                        61,
                        0
                    )
                    // set color of the trailing text
                    spannable.setSpan(
                        ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_white)),
                        83,
                        129,
                        0
                    )


                    // set underline to the terms link
                    spannable.setSpan(
                        UnderlineSpan(),
                        13,
                        45,
                        0
                    )

                    // set underline to the privacy policy link
                    spannable.setSpan(
                        UnderlineSpan(),
                        62,
                        82,
                        0
                    )

                    // set color to the terms link
                    spannable.setSpan(
                        ForegroundColorSpan(ContextCompat.getColor(this,R.color.ski_sheriff_orange)),
                        13,
                        45,
                        0
                    )

                    // set color to the privacy policy link
                    spannable.setSpan(
                        ForegroundColorSpan(ContextCompat.getColor(this, R.color.ski_sheriff_orange)),
                        62,
                        82,
                        0
                    )


                    // Apply clickable and colors
                    binding.tvTerms.movementMethod = LinkMovementMethod.getInstance()
                    binding.tvTerms.setText(spannable, TextView.BufferType.SPANNABLE)
                    binding.tvTerms.isSelected = true
                }
            }catch (ex: Exception){
                ex.printStackTrace()
            }

    }

    override fun onLoginError(message: String?) {
        dismissLoadingDialog()
        // toString() on a null message produces the text "null", while onMessage passes it through
        // unchanged.
        ToastUtils.showToast(this, message.toString())
    }

    override fun onMessage(message: String?) {
        dismissLoadingDialog()
        ToastUtils.showToast(this, message)
    }

    /**
     * Closes the loader, then returns whatever AppUtils.checkUpdate gives for the update payload.
     */
    override fun onUpdateRequired(updateRes: String): Int {
        dismissLoadingDialog()
        return AppUtils.checkUpdate(this, updateRes)
    }

    /**
     * On this screen a successful login only hides the keyboard and the loader, and no navigation
     * starts here.
     */
    override fun onLoginSuccess(modelLoginResponse: LoginResponse) {
        hideKeyboard(this)

        dismissLoadingDialog()
    }

    /**
     * Order matters here. binding must exist before setViewModel and initLanguageViews, and the
     * view model is created and attached before the layout receives it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)



        //FOR DATABINDING
        binding = DataBindingUtil.setContentView(this, R.layout.activity_select_language)
        // get view model class
        signInViewModel = ViewModelProvider(this, ViewModelFactory(this)).get(SignInViewModel::class.java)
        // attach this as authcontroller
        signInViewModel.attachView(this)
        //set view model variable in XML
        binding.setViewModel(signInViewModel)


        this.initLanguageViews()
    }

    /**
     * Assigned in onCreate. Any read before that throws UninitializedPropertyAccessException.
     */
    lateinit var signInViewModel: SignInViewModel

}
