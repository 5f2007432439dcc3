/*
 * Turns SMS Retriever broadcasts into listener calls. On a successful status the listener gets the
 * first standalone four-digit run in the message, and on a timeout it gets onOtpTimeout. Until
 * setOtpReceiveListener supplies a listener, or after it is set to null, broadcasts are ignored.
 */
package com.solrevan.authentication.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status

/**
 * Receives the SMS Retriever broadcast and hands the 4-digit code in the message to the listener.
 */
class MySMSBroadcastReceiver : BroadcastReceiver() {

    private var otpReceiveListener: OtpReceiveListener? = null

    fun setOtpReceiveListener(otpReceiveListener: OtpReceiveListener?) {
        this.otpReceiveListener = otpReceiveListener
    }

    override fun onReceive(context: Context?, intent: Intent) {
        val extras = intent.extras
        // Read once into a local so the null check and the later calls use the same listener.
        val listener = otpReceiveListener
        if (SmsRetriever.SMS_RETRIEVED_ACTION != intent.action || extras == null || listener == null) {
            return
        }
        // A missing status in the extras ends the call without a callback.
        val status = extras.get(SmsRetriever.EXTRA_STATUS) as Status? ?: return
        if (status.statusCode == CommonStatusCodes.SUCCESS) {
            val message = extras.getString(SmsRetriever.EXTRA_SMS_MESSAGE, "")
            // A message with no match produces no callback at all.
            CODE.find(message)?.let { listener.onOtpReceived(it.value) }
        } else if (status.statusCode == CommonStatusCodes.TIMEOUT) {
            listener.onOtpTimeout()
        }
    }

    interface OtpReceiveListener {
        fun onOtpReceived(otp: String)

        fun onOtpTimeout()
    }

    companion object {
        /**
         * Four digits with no digit on either side: in "Use 4821, ref 12345" only 4821 matches,
         * since every four-digit window in 12345 touches another digit.
         */
        private val CODE = Regex("(?<!\\d)\\d{4}(?!\\d)")
    }
}
