/*
 * Settings screen hosted by HomeActivity that shows the current app language and a notification
 * on/off toggle whose value is kept on the server. When the view is created, it registers with the
 * NetworkMonitor singleton and shows the flag and label for the host's locale. If online, it then
 * fetches the notification flag; if offline, it shows a looping no-internet animation instead.
 * Tapping the toggle posts the opposite of notificationToggleState, and a successful reply flips
 * that state and the icon locally. setHomeActivity must be called before the view is created,
 * because setup and the language dialog dereference homeActivity with !!.
 */
package com.solrevan.profile.fragment

import android.animation.ValueAnimator
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.api.ApiClient
import app.api.ApiResponseListener
import app.api.ApiUrls
import base.BaseSkeletonFragment
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.airbnb.lottie.LottieAnimationView
import com.solrevan.R
import com.solrevan.authentication.home.HomeActivity
import com.solrevan.authentication.login.view.activity.SignInActivity
import com.solrevan.authentication.model.common.CommonResponse
import base.AppContext
import id.AppUtils
import id.SessionManager
import id.ToastUtils
import notification.NotificationStatusResponse
import com.google.gson.Gson
import network.ConnectivityObserver
import network.NetworkMonitor
import prefs.PreferenceHelper

class SettingFragment : BaseSkeletonFragment(), ApiResponseListener,
    ConnectivityObserver {

    /**
     * Set during view setup and unregistered in onDestroy, which assumes setup already ran.
     */
    private var notifier: NetworkMonitor? = null
    private var homeActivity: HomeActivity? = null
    private lateinit var session: SessionManager

    @BindView(R.id.edtLanguageSelected) lateinit var edtLanguageSelected: EditText
    @BindView(R.id.llBack) lateinit var llBack: LinearLayout
    @BindView(R.id.lavNoInternet) lateinit var lavNoInternet: LottieAnimationView
    @BindView(R.id.rlNoInternet) lateinit var rlNoInternet: RelativeLayout
    @BindView(R.id.imgLanguageFlag) lateinit var imgLanguageFlag: ImageView
    @BindView(R.id.imgArrow) lateinit var imgArrow: ImageView
    @BindView(R.id.rlOnOffNotifications) lateinit var rlOnOffNotifications: RelativeLayout
    @BindView(R.id.imgNotificationToggle) lateinit var imgNotificationToggle: ImageView

    private val checkNotificationTag: String = "CHECK_NOTIFICATION"
    private val toggleTag: String = "ONN_OFF"
    /**
     * Holds the last flag read from the server and defaults to "1", so an empty notification list
     * on first load shows the toggle as on.
     */
    private var notificationValue: String = "1"
    /**
     * Local copy of the server flag as "0" or "1". notificationOnOff sends its opposite, and only
     * these two values trigger a request.
     */
    private var notificationToggleState: String = "1"
    private var rootView: View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Binding has to happen before setupLanguageView, which reads the bound views.
        rootView = inflater.inflate(R.layout.activity_setting, container, false)
        ButterKnife.bind(this, rootView!!)
        setupLanguageView()
        return rootView
    }

    private fun setupLanguageView() {
        notifier = NetworkMonitor.getInstance()
        notifier?.addListener(this)
        // homeActivity is dereferenced with !! outside the try block, so the host must already be
        // set through setHomeActivity.
        homeActivity!!.updateToolbar()
        session = SessionManager(getActivity())
        loadSettings()
        try {
            val myContext: AppContext = homeActivity!!
            val locale = myContext.getLocale()
            // Any language other than "en" is treated as German. The matching value is written
            // back to preferences each time the view is created.
            if (locale.getLanguage() == "en") {
                imgLanguageFlag.setImageResource(R.drawable.flag_united_states_of_america)
                edtLanguageSelected.setText(getResources().getString(R.string.sl_choose_english))
                PreferenceHelper.putString(ToastUtils.languageKey, ToastUtils.englishValue)
            } else {
                imgLanguageFlag.setImageResource(R.drawable.flag_germany)
                edtLanguageSelected.setText(getResources().getString(R.string.sl_choose_german))
                PreferenceHelper.putString(ToastUtils.languageKey, ToastUtils.germanValue)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun loadSettings() {
        // Runs when the view is created and again from the retry click handler.
        if (AppUtils.isInternetAvailable(getActivity())) {
            hideNoInternetView()
            requestNotificationStatus()
        } else {
            showNoInternetView()
            ToastUtils.showToast(getActivity(), getString(R.string.please_check_internet))
        }
    }

    private fun showNoInternetView() {
        showNoInternetLayout()
    }

    /**
     * Hides the overlay and stops the looping animation so it does not keep playing while hidden;
     * hideInternetDialog does the same.
     */
    private fun hideNoInternetView() {
        rlNoInternet.setVisibility(View.GONE)
        if (lavNoInternet != null) {
            if (lavNoInternet.isAnimating()) lavNoInternet.cancelAnimation()
        }
    }

    override fun onConnectivityChanged(hasInternet: Boolean) { }

    /**
     * The reply arrives through onFailure under checkNotificationTag and ends in
     * handleNotificationStatus.
     */
    private fun requestNotificationStatus() {
        showLoadingDialog()
        val params = HashMap<String, String>()
        params["user_id"] = "" + AppUtils.preferences.getString("userId", "")
        ApiClient.postRequest(getActivity(), ApiUrls.checkNotificationUrl, params, checkNotificationTag, this)
    }

    /**
     * isNotification is "0" or "1", as chosen by notificationOnOff.
     */
    private fun requestNotificationToggle(isNotification: String) {
        showLoadingDialog()
        val params = HashMap<String, String>()
        params["user_id"] = "" + AppUtils.preferences.getString("userId", "")
        params["is_notification"] = "" + isNotification
        ApiClient.postRequest(getActivity(), ApiUrls.settingsUrl, params, toggleTag, this)
    }

    /**
     * Clears the session and all shared preferences, then starts sign-in in a new task. The
     * fragment finishes its host activity because it cannot finish itself.
     */
    private fun logout() {
        session.clearSession()
        AppUtils.editor.clear()
        AppUtils.editor.commit()
        val intent = Intent(getActivity(), SignInActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
        homeActivity?.finish()
    }

    /**
     * notifier is dereferenced with !!, so this assumes onCreateView ran. The listener stays
     * registered from view creation until the fragment is destroyed, not just for the view's
     * lifetime.
     */
    override fun onDestroy() {
        super.onDestroy()
        notifier!!.removeListener(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    /**
     * Only shows the raw response text; parsed handling happens in onFailure.
     */
    override fun onSuccess(response: String, TAG: String) {
        try {
            dismissLoadingDialog()
            AppUtils.showAlert(getActivity(), response)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Routes replies by tag to the status or toggle handler, and any other tag is ignored.
     */
    override fun onFailure(responce: String, TAG: String) {
        if (TAG.equals(checkNotificationTag)) {
            try {
                dismissLoadingDialog()
                handleNotificationStatus(responce)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (TAG.equals(toggleTag)) {
            try {
                dismissLoadingDialog()
                handleNotificationToggle(responce)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    @OnClick
    fun ShowInternetDialog() {
        loadSettings()
    }

    @OnClick
    fun hideInternetDialog() {
        rlNoInternet.setVisibility(View.GONE)
        if (lavNoInternet != null) {
            if (lavNoInternet.isAnimating()) lavNoInternet.cancelAnimation()
        }
    }

    @OnClick
    fun onLanguageSelected() {
        showLanguageDialog()
    }

    /**
     * A state of "0" requests "1", and "1" requests "0". The icon changes only after the server
     * confirms, in handleNotificationToggle.
     */
    @OnClick
    fun notificationOnOff() {
        if (AppUtils.isInternetAvailable(getActivity())) {
            if (notificationToggleState == "0") {
                if (AppUtils.isInternetAvailable(getActivity())) {
                    requestNotificationToggle("1")
                } else {
                    ToastUtils.showToast(getActivity(), getString(R.string.please_check_internet))
                }
            } else if (notificationToggleState == "1") {
                if (AppUtils.isInternetAvailable(getActivity())) {
                    requestNotificationToggle("0")
                } else {
                    ToastUtils.showToast(getActivity(), getString(R.string.please_check_internet))
                }
            }
        } else {
            ToastUtils.showToast(getActivity(), getString(R.string.please_check_internet))
        }
    }

    private fun handleNotificationStatus(response: String) {
        val model = Gson().fromJson(response, NotificationStatusResponse::class.java)
        // When checkResponseCode returns 1, handling stops before the session and success checks.
        if (AppUtils.checkResponseCode(getActivity(), model.getStatusCode()) == 1) return
        if (!model.isValidSession) {
            AppUtils.showAlert(getActivity(), model.getMessage())
            logout()
            return
        }
        if (model.isSuccess) {
            // If several items come back, the last item's flag wins. An empty list leaves
            // notificationValue as it was.
            if (model.notificationList.size > 0) {
                for (i in 0 until model.notificationList.size) {
                    val item = model.notificationList.get(i)
                    notificationValue = item.getIsNotification()
                }
            }
            updateToggleIcon(notificationValue)
        } else {
            AppUtils.showAlert(getActivity(), model.getMessage())
        }
    }

    private fun handleNotificationToggle(response: String) {
        val model = Gson().fromJson(response, CommonResponse::class.java)
        if (AppUtils.checkResponseCode(getActivity(), model.getStatusCode()) == 1) return
        if (!model.isValidSession) {
            AppUtils.showAlert(getActivity(), model.getMessage())
            logout()
            return
        }
        // Flips the local state instead of re-reading the server, so it relies on
        // notificationToggleState still holding the value that was inverted for the request. For
        // example, state "1" sends "0", and success then sets state "0" and shows the off icon.
        if (model.isSuccess()) {
            ToastUtils.showToast(getActivity(), model.getMessage())
            if (notificationToggleState == "0") {
                notificationToggleState = "1"
                imgNotificationToggle.setImageResource(R.drawable.ic_setting_on)
            } else if (notificationToggleState == "1") {
                imgNotificationToggle.setImageResource(R.drawable.ic_setting_off)
                notificationToggleState = "0"
            }
        } else {
            AppUtils.showAlert(getActivity(), model.getMessage())
        }
    }

    /**
     * Must be called before the fragment's view is created.
     */
    fun setHomeActivity(homeActivity: HomeActivity?) {
        this.homeActivity = homeActivity
    }

    /**
     * Values other than "0" and "1" leave both the state and the icon unchanged.
     */
    private fun updateToggleIcon(value: String) {
        if (value == "0") {
            notificationToggleState = "0"
            imgNotificationToggle.setImageResource(R.drawable.ic_setting_off)
        } else if (value == "1") {
            notificationToggleState = "1"
            imgNotificationToggle.setImageResource(R.drawable.ic_setting_on)
        }
    }

    private fun showNoInternetLayout() {
        rlNoInternet.setVisibility(View.VISIBLE)
        // Loads the Lottie animation by asset file name; the infinite repeat count keeps it
        // looping until it is cancelled on hide.
        lavNoInternet.setAnimation("no_internet_connection.json")
        lavNoInternet.playAnimation()
        lavNoInternet.setRepeatCount(ValueAnimator.INFINITE)
    }

    private fun showLanguageDialog() {
        // Each option dismisses the dialog, stores the language preference, and calls openHome on
        // the host with "en" or "de".
        val dialog = Dialog(homeActivity!!)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_select_language)
        val window = dialog.window
        window!!.setBackgroundDrawableResource(android.R.color.transparent)
        val tvEnglishForDialog = dialog.findViewById<View>(R.id.tvEnglish) as TextView
        val tvGermanForDialog = dialog.findViewById<View>(R.id.tvGerman) as TextView
        tvEnglishForDialog.setOnClickListener { view: View? ->
            dialog.dismiss()
            PreferenceHelper.putString(ToastUtils.languageKey, ToastUtils.englishValue)
            homeActivity!!.openHome("en")
        }
        tvGermanForDialog.setOnClickListener { view: View? ->
            dialog.dismiss()
            PreferenceHelper.putString(ToastUtils.languageKey, ToastUtils.germanValue)
            homeActivity!!.openHome("de")
        }
        dialog.show()
    }

}
