/*
 * Shows an error message in a full-screen dialog with no title bar and a transparent background.
 * The window is set up in the constructor; onCreate then inflates the layout, binds the views and
 * writes the message into tvErrorMessage.
 */
package com.solrevan.booking.bottomsheet

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.solrevan.R

class DialogLinkaError(
    private val activity: Activity,
    private var errorMessage: String
) : Dialog(activity, R.style.MyDialogTheme) {
    @JvmField
    @BindView(R.id.tvErrorMessage)
    var tvErrorMessage: TextView? = null

    init {
        val layoutParams = WindowManager.LayoutParams()
        layoutParams.copyFrom(window!!.attributes)
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT //set desired width
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT //set desired height
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
        window!!.attributes = layoutParams
        // Window features must be requested before any content is set, which is why this runs here
        // and not after setContentView in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Back and outside taps do not dismiss; only imgClosePlayStore or btnSubmit closes the
        // dialog, and both just dismiss.
        setCancelable(false)
    }

    private fun showErrorMessage() {
        tvErrorMessage!!.text = errorMessage
    }

    @OnClick(R.id.imgClosePlayStore)
    fun closeFeedback() {
        dismiss()
    }

    @OnClick(R.id.btnSubmit)
    fun onConfirmBookingEvent() {
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_linka_error)
        // Binding must follow setContentView so the views exist. showErrorMessage must follow
        // binding, since tvErrorMessage stays null until then and its !! would throw.
        ButterKnife.bind(this)
        showErrorMessage()
    }
}
