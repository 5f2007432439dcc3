/*
 * Callbacks through which MobilePresenter shows errors, the OTP screen and completion.
 */
package app.auth

interface MobileView {

    fun showError(message: String)

    fun showOtpScreen(otpMessage: String, otp: String)

    fun onMobileComplete()



}
