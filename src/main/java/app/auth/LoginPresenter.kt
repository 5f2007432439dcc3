package app.auth

import android.util.Log
import app.api.RequestTags
import app.api.TaggedErrorListener
import app.viewmodel.AuthController
import k9.f_2
import models.LoginResponse
import utils.AppUtils

class LoginPresenter : AuthController<LoginView>(), TaggedErrorListener {

    private fun saveUserData(loginResponse: LoginResponse) {
        try {
            if (loginResponse.userData.size > 0) {
                for (i in loginResponse.userData.indices) {
                    AppUtils.prefsEditor.putString("userId", "" + loginResponse.userData[i].userId)
                    AppUtils.prefsEditor.putString("first_name", "" + loginResponse.userData[i].firstName)
                    AppUtils.prefsEditor.putString("last_name", "" + loginResponse.userData[i].lastName)
                    AppUtils.prefsEditor.putString("email_id", "" + loginResponse.userData[i].emailId)
                    AppUtils.prefsEditor.putString("profile_image", "" + loginResponse.userData[i].profileImage)
                    AppUtils.prefsEditor.putString("date_of_birth", "" + loginResponse.userData[i].dateOfBirth)
                    AppUtils.prefsEditor.putString("device_type", "" + loginResponse.userData[i].deviceType)
                    AppUtils.prefsEditor.putString("device_token", "" + loginResponse.userData[i].deviceToken)
                    AppUtils.prefsEditor.putString("latitude", "" + loginResponse.userData[i].latitude)
                    AppUtils.prefsEditor.putString("longitude", "" + loginResponse.userData[i].longitude)
                    AppUtils.prefsEditor.putString("is_verify", "" + loginResponse.userData[i].isVerify)
                    AppUtils.prefsEditor.putString("status", "" + loginResponse.userData[i].status)
                    AppUtils.prefsEditor.putString("customer_id", "" + loginResponse.userData[i].customerId)
                    AppUtils.prefsEditor.putString(
                        "is_mobile_verified",
                        "" + loginResponse.userData[i].isMobileVerified
                    )
                    AppUtils.prefsEditor.putString("user_mobile", "" + loginResponse.userData[i].userMobile)
                    AppUtils.prefsEditor.putString("facebook_id", "" + loginResponse.userData[i].facebookId)
                    AppUtils.prefsEditor.putString("google_id", "" + loginResponse.userData[i].googleId)
                    AppUtils.prefsEditor.putString("twitter_id", "" + loginResponse.userData[i].twitterId)
                    AppUtils.prefsEditor.putString("fb_kit_id", "" + loginResponse.userData[i].facebookId)
                    AppUtils.prefsEditor.putString(
                        "show_referral_popup",
                        "" + loginResponse.userData[i].showReferralPopup
                    )
                    AppUtils.prefsEditor.commit()
                }
            }
            if (loginResponse.bookings != null && loginResponse.bookings.isNotEmpty()) {
                // Collect booking and object ids as comma-separated lists
                var booking_ids = ""
                var object_ids = ""
                for (i in loginResponse.bookings.indices) {
                    if (booking_ids == "") {
                        booking_ids = loginResponse.bookings[i].bookingId
                    } else {
                        booking_ids = booking_ids + "," + loginResponse.bookings[i].bookingId
                    }
                    if (object_ids == "") {
                        object_ids = loginResponse.bookings[i].objectId
                    } else {
                        object_ids = object_ids + "," + loginResponse.bookings[i].objectId
                    }
                }
                AppUtils.prefsEditor.putString("booking_ids", "" + booking_ids)
                AppUtils.prefsEditor.putString("object_ids", "" + object_ids)
                AppUtils.prefsEditor.commit()
            } else {
                Log.e("", "booking_jsonArray BLANK >> ")
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        view!!.onLoginSaved(loginResponse)
    }

    override fun onTaggedError(response: String, code: Int, tag: String) {
        view!!.showError(response)
    }

    override fun onTaggedFailure(response: String, code: Int, tag: String) {
        if (tag == RequestTags.instance.getSocialLoginTag()) {
            val loginInfoResponse = f_2().h(
                response,
                LoginResponse::class.java
            )
            if (loginInfoResponse.duplicateMessage != null) {
                if (view!!.checkDuplicate(loginInfoResponse.duplicateMessage!!) == 1) {
                    return
                }
            }

            if (loginInfoResponse.status) {
                if (loginInfoResponse.success) {
                    saveUserData(loginInfoResponse)
                } else {
                    view!!.showError(loginInfoResponse.message)
                }

            } else {
                view!!.showMessage(loginInfoResponse.message)
            }
        }
    }

    fun notifyLoginFinished() {
        view!!.hideLoader()
    }

}
