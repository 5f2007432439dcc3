/*
 * Runs the app's launch screen. It prepares shared preferences and the session, checks the
 * installed version against the live version from the server, and then sends the user to home, to
 * language selection, or to an update prompt. Network calls go through ApiClient with this
 * activity as listener, and each reply is routed to a handler by its tag string. The version reply
 * leads to continueStartup, which starts location tracking and, for a logged-in user, fetches the
 * running rental. All handlers read and write the global AppUtils preferences, so init must set
 * them up first.
 */
package com.solrevan.authentication.activity

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.util.Base64
import android.util.Log
import androidx.appcompat.app.AlertDialog
import app.api.ApiClient
import app.api.ApiResponseListener
import app.api.ApiUrls
import app.ui.BaseSkeletonActivity
import id.AppUtils
import id.SessionManager
import id.ToastUtils
import com.google.gson.Gson
import kc.RentalInfoResponse
import lc.VersionModel
import tc.LocationHelper
import com.solrevan.R
import com.solrevan.authentication.home.HomeActivity
import com.solrevan.authentication.login.view.activity.SelectLanguageActivity
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

/**
 * Implements ApiResponseListener, so both of its requests call back into onSuccess or onFailure
 * here.
 */
class SplashActivity : BaseSkeletonActivity(), ApiResponseListener {

    private lateinit var sessionManager: SessionManager
    /**
     * Installed version name. Only loadVersionName sets it, on the online path, which is also the
     * only path that sends the version request whose reply reads it.
     */
    private var currentVersion: String? = null
    private var updateDialog: Dialog? = null
    private lateinit var locationHelper: LocationHelper

    /**
     * Request tags. onFailure compares the callback tag against these two strings to pick a
     * handler, so each request must be sent with its matching tag.
     */
    private val liveVersionTag = "TAG_GET_LIVE_APP_VERSION"
    private val rentalInfoTag = "TAG_CALL_GET_CURRENT_RANTAL_INFO"

    private fun init() {
        try {
            // A failure to read the version code is printed and ignored, so startup goes on.
            AppUtils.versionCode = AppUtils.getVersionCode(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // AppUtils.preferences and editor are shared globals, so they must be set before anything below
        // reads or writes them.
        AppUtils.preferences =  getSharedPreferences("prefname", Context.MODE_PRIVATE)
        AppUtils.editor = AppUtils.preferences.edit()
        sessionManager = SessionManager(applicationContext)
        getAppSignatureHash()

        // When offline, the version check is skipped and startup goes straight to the session
        // routing, with a toast asking the user to check the connection.
        if (AppUtils.isNetworkAvailable(this)) {
            loadVersionName()
            requestLiveVersion()
        } else {
            continueStartup()
            ToastUtils.showToast(this, resources.getString(R.string.please_check_internet))
        }
    }

    /**
     * Reads the versionName of this app's own package into currentVersion for the later
     * comparison.
     */
    private fun loadVersionName() {
        val packageInfo: PackageInfo? = try {
            packageManager.getPackageInfo(packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            null
        }
        currentVersion = packageInfo!!.versionName
    }

    private fun requestLiveVersion() {
        // Sends the version request with this activity as listener; the reply comes back tagged
        // with liveVersionTag.
        ApiClient.get(this, ApiUrls.apiVersionUrl, liveVersionTag, this)
    }

    /**
     * Only dismisses the loading dialog; the replies for both tags are parsed in onFailure.
     */
    override fun onSuccess(response: String, tag: String) {
        dismissLoadingDialog(this)
    }

    /**
     * Routes a reply by its tag. A parse or handling error is printed and swallowed, so that reply
     * causes no navigation.
     */
    override fun onFailure(responce: String, tag: String) {
        if (tag == rentalInfoTag) {
            try {
                dismissLoadingDialog(this)
                handleRentalInfoResponse(responce)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (tag == liveVersionTag) {
            try {
                handleVersionResponse(responce)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun handleVersionResponse(responce: String) {
        val versionModel = Gson().fromJson(responce, VersionModel::class.java)
        val responseCode = AppUtils.validateResponse(this, versionModel.code())
        // a result of 1 stops any further handling of the response
        if (responseCode == 1)
            return

        // An unsuccessful version reply goes straight to home and skips continueStartup, so
        // neither the location helper nor the login check runs.
        if (!versionModel.isSuccess) {
            openHome()
            return
        }

        liveVersion = versionModel.current_android_version
        Log.e("check_verision__", " current : $currentVersion : live : $liveVersion")

        // The versions are compared part by part as numbers, so "2.10" is newer than "2.9" and a
        // missing part counts as 0. A non-numeric version falls to the catch, and startup continues.
        try {
            val installedParts = currentVersion!!.split(".").map { it.toLong() }
            val liveParts = liveVersion.split(".").map { it.toLong() }
            // Example: installed 1.2.3 against live 1.3 gives comparisons [0, 1, 0], and the first
            // non-zero value is 1, so the dialog shows. Installed 1.2 against live 1.2.0 gives all
            // zeros, so newerPart is 0 and startup continues.
            val newerPart = (0 until maxOf(installedParts.size, liveParts.size))
                .map { liveParts.getOrElse(it) { 0L }.compareTo(installedParts.getOrElse(it) { 0L }) }
                .firstOrNull { it != 0 } ?: 0
            if (newerPart > 0) {
                showUpdateDialog()
            } else {
                continueStartup()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            continueStartup()
        }
    }

    /**
     * Live version string from the last version reply; it is empty until handleVersionResponse
     * sets it.
     */
    private var liveVersion = ""

    /**
     * Starts location updates, then decides where to send the user from login state and
     * connectivity.
     */
    private fun continueStartup() {
        initLocationHelper()
        proceedIfOnline()
    }

    private fun initLocationHelper() {
        // Each location the helper reports is copied into the global AppUtils coordinates;
        // fromAuto is accepted but not stored.
        locationHelper = LocationHelper(this)
            .also { helper ->
                helper.setOnLocationListener { latitude, longitude, fromAuto ->
                    storeLocation(latitude, longitude, fromAuto)
                }
            }
    }
    private fun storeLocation(latitude: Double, longitude: Double, fromAuto: Boolean) {
        AppUtils.latitude = latitude
        AppUtils.longitude = longitude
    }


    private fun proceedIfOnline() {
        // A logged-in user online gets the rental lookup, a logged-in user offline goes home with
        // a toast, and anyone not logged in goes to language selection.
        if (sessionManager.isLoggedIn) {
            if (AppUtils.isNetworkAvailable(this)) {
                fetchRentalInfo()
            } else {
                openHome()
                ToastUtils.showToast(this, resources.getString(R.string.please_check_internet))
            }
        } else {
            openLanguageSelection()
        }
    }

    private fun fetchRentalInfo() {
        // The stored user id is appended to the rental URL as is; if none is stored, the URL ends
        // with an empty id.
        val userId = AppUtils.preferences.getString("userId", "")
        ApiClient.get(
            this,
            ApiUrls.userRunningRentalUrl + userId,
            rentalInfoTag,
            this
        )
    }

    private fun handleRentalInfoResponse(responce: String) {
        val rentalInfo = Gson().fromJson(responce, RentalInfoResponse::class.java)
        val responseCode = AppUtils.validateResponse(this, rentalInfo.code())
        // a result of 1 stops any further handling of the response
        if (responseCode == 1)
            return

        // A failed rental lookup stores the server's message, then logs out and clears every
        // preference.
        if (!rentalInfo.isSuccess) {
            AppUtils.storeMessage(this, rentalInfo.message())
            logoutToLanguage()
            return
        }

        // With no running booking, the flag is written as "0" before openHome reads it back.
        if (!rentalInfo.hasRunningBooking()) {
            AppUtils.editor.putString("BOOKING_RUNNING", "0")
            AppUtils.editor.commit()
            openHome()
            return
        }

        // With at least one booking, only the first booking's id is stored. HomeActivity is then
        // started directly rather than through openHome, so the showCovid extra and the
        // hasActiveBooking update are not applied on this path.
        if (rentalInfo.bookings().size > 0) {
            AppUtils.editor.putString("booking_ids", rentalInfo.bookings()[0].id())
            AppUtils.editor.putBoolean("CURRENT_RANTAL_INFO_RNNING", true)
            AppUtils.editor.putString("BOOKING_RUNNING", "1")
            AppUtils.editor.commit()

            startActivity(Intent(this, HomeActivity::class.java))
            finish()
        } else {
            // A running flag with an empty booking list is handled as no booking.
            AppUtils.editor.putString("BOOKING_RUNNING", "0")
            AppUtils.editor.commit()
            openHome()
        }
    }

    private fun logoutToLanguage() {
        // Clears the session and all preferences, then opens language selection as a new task so
        // no earlier screen stays on the back stack.
        sessionManager.logout()
        AppUtils.editor.clear()
        AppUtils.editor.commit()
        val intent = Intent(this, SelectLanguageActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
        finish()
    }


    private fun  openHome() {
        // Writes the booking key and an empty object id before the check below reads preferences.
        AppUtils.editor.putString(AppUtils.bookingKey, AppUtils.bookingValue)
        AppUtils.editor.putString(AppUtils.objIdKey, "")
        AppUtils.editor.commit()

        val intent = Intent(this, HomeActivity::class.java)

            // hasActiveBooking is true only when BOOKING_RUNNING is not "0" (compared ignoring
            // case) and a non-empty obj_id is stored. For example, "1" with obj_id "" gives false.
            if (!AppUtils.preferences.getString("BOOKING_RUNNING", "0").equals("0", true)
                && AppUtils.preferences.getString("obj_id", "") != ""
            ) {
                AppUtils.hasActiveBooking = true
            } else {
                AppUtils.hasActiveBooking = false
            }
            intent.putExtra("showCovid", true)
            startActivity(intent)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            finish()

    }

    private fun openLanguageSelection() {
        val intent = Intent(this, SelectLanguageActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
        finish()
    }

    private fun showUpdateDialog() {
        // The prompt cannot be cancelled by back or an outside tap. Both buttons finish the splash
        // screen, so startup does not continue after an update prompt.
        val builder = AlertDialog.Builder(this)
        builder.setTitle(resources.getString(R.string.koloni_update_title))
        // Opens the store listing for com.solrevan through a market: URI.
        builder.setPositiveButton(resources.getString(R.string.koloni_update_button)) { dialog, _ ->
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + "com.solrevan")
                )
            )
            dialog.dismiss()
            finish()
        }
        builder.setNegativeButton(resources.getString(R.string.cancel)) { _, _ ->
            ToastUtils.showToast(this, resources.getString(R.string.koloni_update_message))
            finish()
        }
        builder.setCancelable(false)
        updateDialog = builder.show()
    }


    /**
     * Returns the Base64 of the SHA digest of com.solrevan's signing certificate. It returns an
     * empty string if the package or algorithm is missing, if there are no signatures, or on any
     * other error. Base64.DEFAULT output ends with a line break.
     */
    fun getAppSignatureHash(): String {
        try {
            val packageInfo = packageManager.getPackageInfo(
                "com.solrevan",
                PackageManager.GET_SIGNATURES
            )
            for (signature in packageInfo.signatures) {

                val messageDigest = MessageDigest.getInstance("SHA")
                messageDigest.update(signature.toByteArray())
                // Returns inside the loop, so only the first signature is hashed.
                return String(
                    Base64.encode(
                        messageDigest.digest(),
                        Base64.DEFAULT
                    )
                )
            }

        } catch (e: PackageManager.NameNotFoundException) {
            Log.e("name not found", e.toString())
        } catch (e: NoSuchAlgorithmException) {

            Log.e("no such an algorithm", e.toString())
        } catch (e: Exception) {

            Log.e("exception", e.toString())
        }

        return ""
    }

    /**
     * The layout is set before init, which may show toasts or a dialog over it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.splash_activity)
        init()
    }

}
