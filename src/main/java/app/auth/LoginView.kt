/*
 * Callbacks through which LoginPresenter reports login results, duplicates and loader state to the
 * screen.
 */
package app.auth

import models.LoginResponse

interface LoginView {

    fun hideLoader()

    fun showError(message: String)

    fun showMessage(message: String)

    fun onLoginSaved(response: LoginResponse)

    fun checkDuplicate(duplicateMessage: String): Int
}
