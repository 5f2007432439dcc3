/*
 * Parses the social login reply, stores the user and booking details in AppUtils.editor, and then
 * hands the response to a LoginView. A reply arrives through onTaggedFailure and is acted on only
 * for the social login tag. When status and success are both true it goes to saveUserData, and
 * that always ends by calling onLoginSaved. Other outcomes are shown as an error or a message
 * instead. Every view call uses !!, so a view must be attached before replies arrive.
 */
package app.auth

import android.util.Log
import app.api.RequestTags
import app.api.TaggedErrorListener
import app.viewmodel.AuthController
import com.google.gson.Gson
import models.LoginResponse
import id.AppUtils
import id.ToastUtils

class LoginPresenter : AuthController<LoginView>(), TaggedErrorListener {

    /**
     * Writes each field as a string, so "" + a null field stores the text "null" rather than
     * removing the key.
     */
    private fun saveUserData(loginResponse: LoginResponse) {
        try {
            if (loginResponse.userData.size > 0) {
                // Each entry writes the same keys, so with several users the last one's values are
                // what remain, and each pass commits on its own.
                for (i in loginResponse.userData.indices) {
                    AppUtils.editor.putString("userId", "" + loginResponse.userData[i].userId)
                    AppUtils.editor.putString("first_name", "" + loginResponse.userData[i].firstName)
                    AppUtils.editor.putString("last_name", "" + loginResponse.userData[i].lastName)
                    AppUtils.editor.putString("email_id", "" + loginResponse.userData[i].emailId)
                    AppUtils.editor.putString("profile_image", "" + loginResponse.userData[i].profileImage)
                    AppUtils.editor.putString("date_of_birth", "" + loginResponse.userData[i].dateOfBirth)
                    AppUtils.editor.putString("device_type", "" + loginResponse.userData[i].deviceType)
                    AppUtils.editor.putString("device_token", "" + loginResponse.userData[i].deviceToken)
                    AppUtils.editor.putString("latitude", "" + loginResponse.userData[i].latitude)
                    AppUtils.editor.putString("longitude", "" + loginResponse.userData[i].longitude)
                    AppUtils.editor.putString("is_verify", "" + loginResponse.userData[i].isVerify)
                    AppUtils.editor.putString("status", "" + loginResponse.userData[i].status)
                    AppUtils.editor.putString("customer_id", "" + loginResponse.userData[i].customerId)
                    AppUtils.editor.putString(
                        "is_mobile_verified",
                        "" + loginResponse.userData[i].isMobileVerified
                    )
                    AppUtils.editor.putString("user_mobile", "" + loginResponse.userData[i].userMobile)
                    AppUtils.editor.putString("facebook_id", "" + loginResponse.userData[i].facebookId)
                    AppUtils.editor.putString("google_id", "" + loginResponse.userData[i].googleId)
                    AppUtils.editor.putString("twitter_id", "" + loginResponse.userData[i].twitterId)
                    AppUtils.editor.putString("fb_kit_id", "" + loginResponse.userData[i].facebookId)
                    AppUtils.editor.putString(
                        "show_referral_popup",
                        "" + loginResponse.userData[i].showReferralPopup
                    )
                    // Only the exact string "1" raises the pending referral flag; other values
                    // leave it as it was.
                    if (loginResponse.userData[i].showReferralPopup == "1") ToastUtils.isReferralPopupPending = true
                    AppUtils.editor.commit()
                }
            }
            // Builds comma-joined id lists in booking order; for example, bookings with ids 7 and
            // 9 give "7,9", and the object ids are joined the same way.
            if (loginResponse.bookings != null && loginResponse.bookings.isNotEmpty()) {
                // Collect booking and object ids as comma-separated lists
                var booking_ids = ""
                var object_ids = ""
                for (i in loginResponse.bookings.indices) {
                    // An empty string means nothing has been added yet, so the first id is stored
                    // without a leading comma.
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
                AppUtils.editor.putString("booking_ids", "" + booking_ids)
                AppUtils.editor.putString("object_ids", "" + object_ids)
                AppUtils.editor.commit()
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
        if (tag == RequestTags.socialLoginTag) {
            val loginInfoResponse = Gson().fromJson(
                response,
                LoginResponse::class.java
            )
            // If checkDuplicate returns 1, the reply is taken as handled and nothing is saved or
            // shown.
            if (loginInfoResponse.duplicateMessage != null) {
                if (view!!.checkDuplicate(loginInfoResponse.duplicateMessage!!) == 1) {
                    return
                }
            }

            // Only status and success both true lead to saving; status true with success false is
            // shown as an error, and status false as a message.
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

    /**
     * Going back only hides the loader and does not cancel a request in flight.
     */
    fun onBackClick() {
        view!!.hideLoader()
    }

}
