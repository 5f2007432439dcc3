/*
 * Callbacks through which EmailPresenter reports sign-up results and duplicates to the screen.
 */
package app.auth

interface EmailView {



    fun showError(message: String)

    fun showMessage(message: String)

    fun onEmailSent(message:String)

    fun onEmailComplete()

    fun checkDuplicate(duplicateMessage: String): Int
}
