/*
 * Shows the receipt for a finished rental and lets the user open its PDF. onCreate binds the
 * ButterKnife views, then bindIntentData copies fields from a JSON DetailsItem passed in the
 * Intent, strikes through fare and penalty for some user types, and calls displayReceipt to fill
 * the views and load the map image. Tapping the receipt link downloads the PDF into a folder under
 * the external files directory, unless isReceiptDownloaded reports it present, and then hands it
 * to a PDF viewer through a FileProvider URI. On back, navigateType and the goto_home extra decide
 * between restarting HomeActivity and just finishing.
 */
package com.solrevan.booking.activity

import android.app.ProgressDialog
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.FileProvider
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.androidnetworking.error.ANError
import com.solrevan.R
import com.solrevan.authentication.home.HomeActivity
import com.squareup.picasso.Picasso
import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.Priority
import com.androidnetworking.interfaces.DownloadListener
import id.AppUtils
import java.io.File
import java.io.IOException
import com.google.gson.Gson
import okhttp3.OkHttpClient
import okhttp3.Protocol
import app.rental.DetailsItem
import app.ui.BaseSkeletonActivity

class RideReceiptActivity : BaseSkeletonActivity() {

    // views
    @BindView(R.id.tvCenterTitle)
    @JvmField
    var tvCenterTitle: TextView? = null
    @BindView(R.id.txtBack)
    @JvmField
    var txtBack: TextView? = null
    @BindView(R.id.txtDate)
    @JvmField
    var txtDate: TextView? = null
    @BindView(R.id.tvOrderValue)
    @JvmField
    var tvOrderValue: TextView? = null
    @BindView(R.id.tvDateValue)
    @JvmField
    var tvDateValue: TextView? = null
    @BindView(R.id.tvStartTimeValue)
    @JvmField
    var tvStartTimeValue: TextView? = null
    @BindView(R.id.tvEndTimeValue)
    @JvmField
    var tvEndTimeValue: TextView? = null
    @BindView(R.id.tvTimerValue)
    @JvmField
    var tvTimerValue: TextView? = null
    @BindView(R.id.tvFareValue)
    @JvmField
    var tvFareValue: TextView? = null
    @BindView(R.id.txtPenlatyValue)
    @JvmField
    var txtPenlatyValue: TextView? = null
    @BindView(R.id.tvTotalAmountValue)
    @JvmField
    var tvTotalAmountValue: TextView? = null
    @BindView(R.id.tvObjectName)
    @JvmField
    var tvObjectName: TextView? = null
    @BindView(R.id.tvCaloriesValue)
    @JvmField
    var tvCaloriesValue: TextView? = null
    @BindView(R.id.tvDistanceValue)
    @JvmField
    var tvDistanceValue: TextView? = null
    @BindView(R.id.llFeedback)
    @JvmField
    var llFeedback: LinearLayout? = null
    @BindView(R.id.imageMap)
    @JvmField
    var imageMap: ImageView? = null
    @BindView(R.id.tvTotalTimeValue)
    @JvmField
    var tvTotalTimeValue: TextView? = null
    @BindView(R.id.llReferralUsed)
    @JvmField
    var llReferralUsed: LinearLayout? = null
    @BindView(R.id.tvReferralUsedValue)
    @JvmField
    var tvReferralUsedValue: TextView? = null
    @BindView(R.id.llMembershipUsed)
    @JvmField
    var llMembershipUsed: LinearLayout? = null
    @BindView(R.id.tvMembershipValue)
    @JvmField
    var tvMembershipValue: TextView? = null
    /**
     * Set by prepareFiles to the download folder under getExternalFilesDir; it stays null until
     * the receipt link is tapped, and openPdf builds its path from it.
     */
    var receiptDir: File? = null
        private set
    private var pdfFile: File? = null
    /**
     * Holds the last segment of receiptUrl with its leading slash, e.g. "/r42.pdf", so it is
     * appended straight onto receiptDir's path.
     */
    private var fileName: String = ""
    /**
     * These receipt values stay empty unless navigateType is "2", and displayReceipt shows
     * whatever they hold.
     */
    private var startDate = ""
    private var startTime = ""
    private var endDate = ""
    private var endTime = ""
    private var totalTime = ""
    private var amount = ""
    private var totalAmount = ""
    private var penaltyCharges = ""
    private var objectName = ""
    /**
     * Holds "false" when the Intent carries goto_home, whatever its value, and "true" otherwise;
     * onBackPressed reads it.
     */
    private var gotoHome = ""
    /**
     * "2" is the only value that fills the receipt from the Intent, and "1" makes back navigation
     * restart HomeActivity in a cleared task.
     */
    private var navigateType = ""
    private var userType = ""
    private var totalCalories=""
    private var totalDistance=""
    private var mapImageUrl=""
    private var referralUsed=""
    private var membershipUsed=""
    private var membershipName=""

    /**
     * Null or empty means there is no receipt to open, and onReceptView then shows a toast.
     */
    private var receiptUrl: String? = ""

    // ProgressDialog
    private var progressDialog: ProgressDialog? = null
    private var orderId: String = ""

    // Home Activity
    private var homeActivity: HomeActivity? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ride_receipt)
        ButterKnife.bind(this)
        bindIntentData()
    }

    /**
     * Get the call from Intents.
     */
    private fun bindIntentData() {
        tvCenterTitle!!.text = resources.getString(R.string.rental_receipt_title)

        val intent = intent
        // Any navigateType other than "2", or no navigateType at all, leaves every receipt field
        // empty.
        if (intent != null) {
            if (intent.hasExtra("navigateType")) {
                navigateType = intent.getStringExtra("navigateType").toString()
                when (navigateType) {
                    "2" -> {
                        val myresponse = intent.getStringExtra("myresponse")
                        // Gson maps the myresponse JSON string onto DetailsItem, and each field
                        // below is copied from it unchanged.
                        val rentalDetails =
                            Gson().fromJson(
                                myresponse,
                                DetailsItem::class.java
                            )
                        startDate = rentalDetails.startDate
                        startTime = rentalDetails.startTime
                        endDate = rentalDetails.endDate
                        endTime = rentalDetails.endTime
                        totalTime = rentalDetails.totalTime
                        amount = rentalDetails.amount
                        totalAmount = rentalDetails.totalAmount
                        penaltyCharges = rentalDetails.penaltyCharges
                        objectName = rentalDetails.objectName
                        if (objectName == "") {
                            objectName = resources.getString(R.string.str_bike)
                        }
                        userType = rentalDetails.userType
                        navigateType = intent.getStringExtra("navigateType").toString()
                        totalCalories=rentalDetails.totalCalories
                        totalDistance=rentalDetails.totalDistance
                        mapImageUrl=rentalDetails.bookingMapImage
                        receiptUrl=rentalDetails.bookingReceipt
                        orderId=rentalDetails.orderId
                        // Only the value "1" counts as used: it shows the yes label and makes the
                        // row visible, and anything else hides the row.
                        if(rentalDetails.referralUsed == "1"){
                            referralUsed=resources.getString(R.string.card_list_delete_yes)
                            llReferralUsed!!.visibility=View.VISIBLE
                        }else{
                            llReferralUsed!!.visibility=View.GONE
                            referralUsed=resources.getString(R.string.card_list_delete_no)
                        }
                        membershipUsed=rentalDetails.membershipUsed
                        // A membership of "1" shows its name; any other value stores "No" and
                        // hides the row.
                        if(membershipUsed == "1"){
                            membershipName=rentalDetails.membershipName
                            llMembershipUsed!!.visibility=View.VISIBLE

                        }else{
                            membershipName="No"
                            llMembershipUsed!!.visibility=View.GONE
                        }
                    }
                }
            }
        }
        // Only the presence of goto_home matters here, not its value.
        gotoHome = if (intent!!.hasExtra("goto_home")) {
            "false"
        } else {
            "true"
        }
        // User types "1" and "2" both strike through fare and penalty, while "0", an empty value
        // or any other value leaves them plain.
        if (userType != "0") {
            if (userType == "1") {
                tvFareValue!!.paintFlags =
                    tvFareValue!!.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                txtPenlatyValue!!.paintFlags =
                    txtPenlatyValue!!.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            } else if (userType == "2") {
                tvFareValue!!.paintFlags =
                    tvFareValue!!.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                txtPenlatyValue!!.paintFlags =
                    txtPenlatyValue!!.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            }
        }
        displayReceipt()
    }

    /**
     * Open Receipt
     */
    private fun openPdf() {
        // fileName starts with a slash, so plain concatenation yields receiptDir's path followed
        // by "/name.pdf".
        val file = File(receiptDir.toString() + fileName)
        Log.e("file_path_ski_",  file.absolutePath+" \n "+file.path+" \n "+file.canonicalPath+"\n"+receiptDir.toString() + fileName)
        val target = Intent(Intent.ACTION_VIEW)
        // NO_HISTORY keeps the external viewer off the back stack, so returning lands on this
        // receipt.
        target.flags = Intent.FLAG_ACTIVITY_NO_HISTORY
        // The authority is the package name plus ".provider", and it must match the FileProvider
        // authority that FileProvider.getUriForFile is able to resolve.
        val uri = FileProvider.getUriForFile(
            this,
            applicationContext
                .packageName + ".provider", file
        )
        target.setDataAndType(uri, "application/pdf")
        // The viewer receives a content URI rather than a file path, so it needs this read grant
        // to open the file.
        target.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // resolveActivity returns null when no installed app handles PDFs, which shows the toast
        // instead of crashing startActivity.
        if (target.resolveActivity(packageManager) != null) {
            startActivity(target)
        } else {
            Toast.makeText(
                this,
                "There's no application installed to view pdf file",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Set Booking Receipt Details
     */
    private fun displayReceipt() {
        tvOrderValue!!.text = orderId
        tvDateValue!!.text = endDate
        txtDate!!.text = endDate
        // The euro sign is put in front of fare, penalty and total.
        tvFareValue!!.text = ("\u20ac$amount")
        txtPenlatyValue!!.text = ("\u20ac$penaltyCharges")
        tvTimerValue!!.text = totalTime
        tvDistanceValue!!.text = totalDistance
        tvStartTimeValue!!.text = startTime
        tvEndTimeValue!!.text = endTime
        tvObjectName!!.text=resources.getString(R.string.rental_details_title)
        // A numeric total is reformatted to two decimals in the default locale, e.g. "12.5"
        // becomes "12.50" (or "12,50"); non-numeric text is kept as it is.
        if (totalAmount != "") {
            try {
                val dTotalAmount = totalAmount.toDouble()
                totalAmount = String.format("%.2f", dTotalAmount)
            } catch (e: NumberFormatException) {
                e.printStackTrace()
            }
        }
        tvTotalAmountValue!!.text = ("\u20ac$totalAmount")
        tvTotalTimeValue!!.text = totalTime
        if (totalCalories != "") {
            try {
                tvCaloriesValue!!.text = totalCalories
            } catch (e: NumberFormatException) {
                e.printStackTrace()
            }
        } else {
            // An empty calories value shows "0.00".
            tvCaloriesValue!!.text = "0.00"
        }
        tvReferralUsedValue!!.text=referralUsed
        tvMembershipValue!!.text=membershipName
        // This custom Picasso instance, restricted to HTTP/1.1, is used only for invalidate; the
        // image itself loads through Picasso.get() with a white placeholder and a white error
        // image.
        val okHttpClient = OkHttpClient.Builder()
            .protocols(listOf(Protocol.HTTP_1_1)).build()
        val picasso = Picasso.Builder(this)
            .downloader(com.squareup.picasso.OkHttp3Downloader(okHttpClient)).build()
        if(mapImageUrl != ""){
            picasso.invalidate(mapImageUrl)
            Picasso.get().load(AppUtils.formatUrl(mapImageUrl))
                .placeholder(R.color.color_white)
                .error(R.color.color_white)
                .into(imageMap)
        }else{
            // An empty map URL leaves the image plain white.
            imageMap!!.setImageResource(R.color.color_white)
        }
    }

    /**
     * Prepare the receipt directory and file.
     */
    private fun prepareFiles() {
        /*
           Create a Directory inside Application owned External Directory.
         */
        receiptDir =
            File(getExternalFilesDir(null).toString() + File.separator + AppUtils.downloadFolder)
        // The folder is created on the first tap only; later taps reuse it.
        if (!receiptDir!!.exists()) {
            receiptDir!!.mkdir()
            Log.e("", "Directory Created.")
        }

        /*
           Create the empty receipt file inside that directory.
         */pdfFile = File(receiptDir, fileName)
        // An IOException is only printed, so pdfFile may still not exist afterwards.
        try {
            if (!pdfFile!!.exists()) {
                pdfFile!!.createNewFile()
                Log.e("", "File Created")
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * Checks whether the file exists in the app's private files directory.
     */
    fun isReceiptDownloaded(fileName: String?): Boolean {
        // getFileStreamPath resolves the name inside the app's internal files directory and
        // rejects names that contain a path separator, which is why the caller strips the leading
        // slash.
        val path = baseContext.getFileStreamPath(fileName)
        return path.exists()
    }

    @OnClick(R.id.txtBack)
    fun onBackClick() {
        onBackPressed()
    }

    /**
     * super.onBackPressed finishes this screen first, then the branches choose where to go.
     * navigateType "1" takes precedence over goto_home, and only when neither applies is
     * HomeActivity started as a new cleared task.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        Log.e("redirect_",navigateType+" : "+gotoHome)
        if (navigateType.equals("1", ignoreCase = true)) {
            startActivity(
                Intent(
                    this@RideReceiptActivity,
                    HomeActivity::class.java
                ).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
            finish()
        } else if (gotoHome.equals("false", ignoreCase = true)) {
            finish()
        } else {
            val intent = Intent(
                this@RideReceiptActivity,
                HomeActivity::class.java
            )
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(intent)
            finish()
        }
    }

    @OnClick(R.id.txtViewRceipt)
    fun onReceptView() {
        // A null or empty URL skips the download entirely and shows a toast.
        if(receiptUrl != null && receiptUrl != ""){
            receiptUrl = AppUtils.formatUrl(receiptUrl)
            fileName = receiptUrl!!.substring(receiptUrl!!.lastIndexOf('/'), receiptUrl!!.length)
            // prepareFiles must run before openPdf, because openPdf builds its path from
            // receiptDir, which prepareFiles sets.
            prepareFiles()
            // substring(1) drops the leading slash, giving the bare name that getFileStreamPath
            // accepts.
            if (isReceiptDownloaded(fileName.substring(1))) {
               openPdf()
            } else {
                /*
               This is the downloading happen from URL.
             */
                progressDialog = ProgressDialog(this)
                progressDialog!!.setMessage("Open please wait...")
                progressDialog!!.show()
                // The download goes to the same external folder that prepareFiles uses, under the
                // same fileName, so openPdf finds it at the path it builds.
                AndroidNetworking.download(
                    receiptUrl,
                    getExternalFilesDir(null).toString() + "/" + AppUtils.downloadFolder,
                    fileName
                )
                    .setTag("Receipt download").setPriority(Priority.MEDIUM)
                    .build()
                    .setDownloadProgressListener { _, _ ->
                        // Download progress is not shown.
                    }
                    .startDownload(object : DownloadListener {
                        // The dialog is dismissed first, then the downloaded file is opened in a
                        // viewer.
                        override fun onDownloadComplete() {/*
                         * Called when the download has finished.
                         */
                            progressDialog!!.dismiss()
                            val receiptFile =
                                File(receiptDir.toString() + fileName)
                            openPdf()
                        }

                        // On failure the dialog is only dismissed, and the user gets no message.
                        override fun onError(anError: ANError) {/*
                         * This will be called when server returns an error.
                         */
                            progressDialog!!.dismiss()
                        }
                    })
            }
        }else{
            AppUtils.showToast(this,"Receipt not found.")

        }
    }

    override fun onResume() {
        super.onResume()
        // The flag is checked on every resume, so the feedback row follows any change made while
        // this screen was in the background.
        if(AppUtils.feedbackFlag.equals("1",true)){
            llFeedback!!.visibility=View.VISIBLE
        }else{
            llFeedback!!.visibility=View.GONE
        }
    }
}
