/*
 * Requests a mobile sign-up OTP with device and location details and sends the reply to a
 * MobileView. sendMobileOtp posts the parameters through ApiClient under the retry tag and code.
 * onTaggedFailure listens for that same tag and either shows an error or opens the OTP screen.
 * submitMobileNumber is a separate step that only tells the view the number is complete.
 */
package app.auth

import app.api.ApiUrls
import app.api.RequestTags
import app.api.TaggedErrorListener
import app.viewmodel.AuthController
import com.google.gson.Gson
import models.OtpResponse
import app.api.ApiClient
import id.AppUtils
import id.ToastUtils
import java.util.HashMap

class MobilePresenter : AuthController<MobileView>(), TaggedErrorListener {
    override fun onTaggedError(response: String, code: Int, tag: String) {
        view!!.showError(response)
    }

    override fun onTaggedFailure(response: String, code: Int, tag: String) {
        if (tag == RequestTags.emailSignupRetryTag) {
            val otpResponse =
                Gson().fromJson(response, OtpResponse::class.java)
            // A null parse result skips both branches, so the view receives nothing; status false
            // shows the message as an error.
            if (otpResponse != null && !otpResponse.status) {
                view!!.showError(otpResponse.message)
            } else if (otpResponse != null) {
                view!!.showOtpScreen(
                    otpResponse.message,
                    otpResponse.otp.toString()
                )

            }
        }
    }

    fun sendMobileOtp(mobileNumber: String, fcmToken: String) {
        val params = HashMap<String, Any>()
        params["mobile_number"] = mobileNumber
        params["device_type"] = AppUtils.DEVICE_TYPE
        params["device_token"] = fcmToken
        params["latitude"] = AppUtils.latitude
        params["longitude"] = AppUtils.longitude
        params["os_version"] = ToastUtils.getOSVersion()
        params["device_name"] = ToastUtils.getModelName()
        ApiClient.postRequest(
            ApiUrls.mobileSignupUrl,
            params,
            RequestTags.emailSignupRetryRequestCode,
            RequestTags.emailSignupRetryTag,
            this
        )
    }

    fun submitMobileNumber() {
        view!!.onMobileComplete()
    }
}
