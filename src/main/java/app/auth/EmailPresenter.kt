/*
 * Sends an email sign-up request carrying device and location details, then turns the JSON reply
 * into calls on an EmailView. sendEmailOtp posts the parameters through ApiClient with this
 * presenter as the listener. The reply comes back through onTaggedFailure, which acts only on the
 * email sign-up tag. The inherited view must be attached before any callback, because every path
 * dereferences it with !!.
 */
package app.auth

import app.api.ApiUrls
import app.api.RequestTags
import app.api.TaggedErrorListener
import app.viewmodel.AuthController
import com.google.gson.Gson
import models.LoginResponse
import app.api.ApiClient
import id.AppUtils
import id.ToastUtils
import java.util.HashMap

class EmailPresenter : AuthController<EmailView>(),
    TaggedErrorListener {
    override fun onTaggedError(response: String, code: Int, tag: String) {
        view!!.showError(response)
    }

    override fun onTaggedFailure(response: String, code: Int, tag: String) {
        if (tag == RequestTags.emailSignupTag) {
            val signupResponse =
                Gson().fromJson(
                    response,
                    LoginResponse::class.java
                )
            // A duplicate message is offered to the view first; if checkDuplicate returns 1, all
            // further handling stops, and any other value falls through to the status checks.
            if (signupResponse.duplicateMessage != null) {
                if (view!!.checkDuplicate(signupResponse.duplicateMessage!!) == 1) {
                    return
                }
            }

            // Outcomes: status and success both true reports the sent email, status true with
            // success false shows an error, and status false shows a plain message.
            if (signupResponse.status) {
                if (signupResponse.success) {
                    view!!.onEmailSent(signupResponse.message)
                } else {
                    view!!.showError(signupResponse.message)
                }

            } else {
                view!!.showMessage(signupResponse.message)
            }

        }
    }

    fun sendEmailOtp(emailID: String, fcmToken: String) {
        val params = HashMap<String, Any>()
        params["email_id"] = emailID
        params["device_type"] = AppUtils.DEVICE_TYPE
        params["device_token"] = fcmToken
        params["latitude"] = AppUtils.latitude
        params["longitude"] = AppUtils.longitude
        params["os_version"] = ToastUtils.getOSVersion()
        params["device_name"] = ToastUtils.getModelName()
        ApiClient.postRequest(
            ApiUrls.emailSignupUrl,
            params,
            RequestTags.emailSignupRequestCode,
            RequestTags.emailSignupTag,
            this
        )
    }

    fun submitEmail() {
        view!!.onEmailComplete()
    }

}
