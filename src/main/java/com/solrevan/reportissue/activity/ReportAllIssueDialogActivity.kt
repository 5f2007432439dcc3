/*
 * Runs a dialog-styled screen where the user describes an issue, may link it to one of their
 * bookings, attaches up to three images, and uploads it all as one multipart request. On start,
 * onCreate binds views, initViews wires listeners and asks the server for the booking list, and a
 * skeleton covers the form until the reply comes back through the ApiResponseListener callbacks.
 * That reply fills orderIdModelList, which backs the spinner, and picking an entry sets
 * selectedOrderId. Images from the camera (cropped, then compressed) or the album are appended to
 * imagePaths, and showImageAt redraws the three slots from that list. Submitting trims and checks
 * the text, then uploadIssue sends text, booking id and files, and handleSubmitResponse shows a
 * confirmation, a message or a logout.
 */
package com.solrevan.reportissue.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.Html
import android.util.Log
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.FileProvider
import androidx.core.widget.NestedScrollView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.Priority
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.JSONObjectRequestListener
import com.akexorcist.localizationactivity.core.LocalizationActivityDelegate
import com.akexorcist.localizationactivity.core.OnLocaleChangedListener
import com.ethanhua.skeleton.Skeleton
import com.ethanhua.skeleton.SkeletonScreen
import com.google.gson.Gson
import com.gun0912.tedpermission.PermissionListener
import com.gun0912.tedpermission.normal.TedPermission
import com.bumptech.glide.Glide
import com.solrevan.R
import com.solrevan.authentication.login.view.activity.SignInActivity
import com.solrevan.authentication.model.common.CommonResponse
import com.solrevan.libsfiles.multiimagepicker.activities.AlbumSelectActivity
import com.theartofdev.edmodo.cropper.CropImage
import com.theartofdev.edmodo.cropper.CropImageView
import id.zelory.compressor.Compressor

import adapter.OrderIdAdapter
import app.api.ApiClient
import app.api.ApiResponseListener
import app.api.ApiUrls
import model.BookingOrder
import picker.SelectedImage
import response.BookingResponse
import id.AppUtils
import utils.LoadingDialog
import id.SessionManager
import id.ToastUtils

import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import org.json.JSONObject

/**
 * Implements ApiResponseListener so the booking-list request can report back through onSuccess and
 * onFailure. Implements OnLocaleChangedListener so the localization delegate can notify it.
 */
class ReportAllIssueDialogActivity : Activity(), ApiResponseListener, OnLocaleChangedListener {

    /**
     * The three thumbnail slots. Slot n shows imagePaths[n - 1] after showImageAt runs.
     */
    private lateinit var imageOne: ImageView
    private lateinit var imageTwo: ImageView
    private lateinit var imageThree: ImageView

    /**
     * Remove icons for the slots. They are visible only while the matching slot holds an image.
     */
    private lateinit var imgCloseOne: ImageView
    private lateinit var imgCloseTwo: ImageView
    private lateinit var imgCloseThree: ImageView

    private lateinit var addMoreOne: TextView
    private lateinit var addMoreTwo: TextView
    private lateinit var addMoreThree: TextView

    /**
     * Add-image placeholders. Only the filled-state methods touch them, and they set them to GONE.
     */
    private lateinit var addImageOne: LinearLayout
    private lateinit var addImageTwo: LinearLayout
    private lateinit var addImageThree: LinearLayout

    private lateinit var issueEditText: EditText
    private lateinit var photoPreview: ImageView

    /**
     * Built on the first non-empty booking reply and then reused. Later replies only call
     * notifyDataSetChanged, because the adapter holds the same orderIdModelList that is refilled
     * in place.
     */
    private var bookingAdapter: OrderIdAdapter? = null

    private lateinit var logoutHelper: SessionManager
    /**
     * Read from the intent. When true, the first entry of the booking list becomes selectedOrderId
     * as soon as the list arrives.
     */
    private var isRideRunning = false
    /**
     * True only when the "redirection" extra is present and is not "1". For example, "0" gives
     * true, while "1" or a missing extra gives false. When false, an "N/A" entry is put first in
     * the booking list.
     */
    private var isRedirection = false
    /**
     * Guards against opening the camera twice. It is saved in onSaveInstanceState and restored in
     * onCreate.
     */
    private var captureInProgress = false
    /**
     * Photo path restored from saved state, used to rebuild photoFile and photoUri after the
     * activity is recreated.
     */
    private var capturePhotoPath: String? = null
    private var skeletonLoader: SkeletonScreen? = null

    /**
     * hideSoftKeyboard returns quietly when the view is null or has no window token, for example
     * when it is not attached. Any exception is printed and ignored.
     */
    companion object KeyboardHelper {
        fun hideSoftKeyboard(activity: Activity, view: View?) {
            try {
                val inputMethodManager =
                    activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                if (view == null || view.applicationWindowToken == null) {
                    return
                }
                inputMethodManager.hideSoftInputFromWindow(view.applicationWindowToken, 0)
            } catch (e: Exception) {
                e.printStackTrace()
                return
            }
        }
    }

    /**
     * Content URI that the camera writes to. The cropper reads its input from the same URI.
     */
    private var photoUri: Uri? = null
    /**
     * First the empty camera target file, then, after a crop, the compressed file whose path is
     * added to imagePaths.
     */
    private var photoFile: File? = null

    private lateinit var imageCompressor: Compressor
    private var progressDialog: LoadingDialog? = null

    /**
     * Rebuilt from imagePaths on every upload, so removed images are never sent.
     */
    private val imageFiles: ArrayList<File> = ArrayList()
    private var issueDescription = ""
    /**
     * Album result from the latest pick. Its paths are copied into imagePaths.
     */
    private var pickedImages: ArrayList<SelectedImage>? = null
    /**
     * Ordered image paths that drive the three slots and the upload. The album picker's limit is 3
     * minus its current size.
     */
    private val imagePaths = ArrayList<String>()

    @BindView(R.id.btnSubmitIssue)
    lateinit var btnSubmitIssue: AppCompatButton

    @BindView(R.id.llWhichBooking)
    lateinit var llWhichBooking: LinearLayout

    @BindView(R.id.nstScroll)
    lateinit var nstScroll: NestedScrollView

    /**
     * Booking id sent as order_id. It is empty when no booking is chosen, when "N/A" is chosen, or
     * when the list is empty.
     */
    private var selectedOrderId = ""
    /**
     * Trimmed issue text produced by validateIssue. Submission stops when it is empty.
     */
    private var issueText = ""
    private var selectedSpinnerItem = ""

    @BindView(R.id.relativetop)
    lateinit var relativetop: RelativeLayout

    @BindView(R.id.relativetop2)
    lateinit var relativetop2: RelativeLayout

    @BindView(R.id.relativetop3)
    lateinit var relativetop3: RelativeLayout

    @BindView(R.id.spinnerOrderId)
    lateinit var spinnerOrderId: Spinner

    /**
     * Backing list for OrderIdAdapter. Spinner positions index into it directly, so its order must
     * match the adapter's rows.
     */
    private var orderIdModelList: ArrayList<BookingOrder> = ArrayList()
    /**
     * Set true by the upload's network-error callback and false when a response arrives.
     */
    private var submitFailed = false
    /**
     * Mirrors imagePaths.size. showImageAt recomputes it before choosing a layout.
     */
    private var imageCount = 0

    /**
     * Tag given to the booking-list request. onFailure compares the reply's tag against it before
     * parsing the reply as bookings.
     */
    private val orderIdRequestTag = "ORDER_ID_LIST"
    private val emptyValue = ""
    /**
     * Bundle keys for the capture flag and the photo path across recreation.
     */
    private val captureInProgressKey = "capture_in_progress"
    private val capturePhotoPathKey = "capture_photo_path1"

    /**
     * Attached to the spinner, so touching it closes the keyboard before the dropdown opens.
     */
    private val spinnerTouchListener = View.OnTouchListener { v, event ->
        onSpinnerTouch(v, event)
    }

    private val issueTouchListener = View.OnTouchListener { v, event ->
        onRootTouch(v, event)
    }
    /**
     * Request code for the camera. The album uses 2000, and the cropper uses its own code.
     */
    private val captureRequestCode = 100

    /**
     * Created lazily on first use. attachBaseContext runs before onCreate and touches it first to
     * apply the locale.
     */
    private val contextWrapper: LocalizationActivityDelegate by lazy { LocalizationActivityDelegate(this) }

    /**
     * Routes closing to onBackPressed, which finishes this activity.
     */
    @OnClick
    fun closeDialog() {
        onBackPressed()
    }

    /**
     * Creates a new empty JPEG in the app's external Pictures folder. createTempFile adds random
     * digits after the timestamp prefix, so two calls in the same second still get distinct names.
     * It throws IOException when the file cannot be created.
     */
    private fun createImageFile(): File {
        @SuppressLint("SimpleDateFormat")
        val timeStamp: String = SimpleDateFormat("yyyyMMddHHmmss").format(Date())
        val imageFileName = "JPEG_" + timeStamp + "_"
        val storageDir: File? = getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        return File.createTempFile(
            imageFileName,  /* prefix */
            ".jpg",  /* suffix */
            storageDir /* directory */
        )
    }

    /**
     * Creates the target file, exposes it through the "com.solrevan.provider" FileProvider
     * authority so the camera app may write to it, and starts the camera. If file creation throws,
     * the error is printed and photoUri keeps its previous value.
     */
    private fun openCamera() {
        val intentCamera = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        try {
            photoFile = createImageFile()

            photoUri = FileProvider.getUriForFile(
                this,
                "com.solrevan.provider",
                photoFile!!
            )
        } catch (e: IOException) {
            e.printStackTrace()
        }
        intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
        startActivityForResult(intentCamera, captureRequestCode)
        // The flag is cleared as soon as the camera is launched. So the check in
        // onPhotoOptionSelected blocks only a second launch while this method is running.
        captureInProgress = false
    }

    /**
     * Returns slot one to its empty state: clickable again, remove icon hidden, default background
     * restored. setImageResource(0) clears the shown image.
     */
    private fun resetImageOne() {
        imageOne.isFocusable = true
        imageOne.isClickable = true

        imgCloseOne.visibility = View.GONE
        addMoreOne.visibility = View.VISIBLE
        relativetop.setBackgroundResource(R.drawable.bg_edittext_comment)

        imageOne.setImageResource(0)
    }

    /**
     * A filled slot stops being clickable, so tapping it no longer opens the picker. Removal then
     * goes only through the close icon.
     */
    private fun showImageOneFilled() {
        imageOne.isFocusable = false
        imageOne.isClickable = false

        imgCloseOne.visibility = View.VISIBLE
        addMoreOne.visibility = View.GONE
        addImageOne.visibility = View.GONE
    }

    /**
     * These three overrides pass contexts and resources through the localization delegate, so
     * strings resolve in the language it has chosen.
     */
    override fun getApplicationContext(): Context {
        return contextWrapper.getApplicationContext(super.getApplicationContext())
    }

    /**
     * Wraps the base context through the same delegate method used for the application context.
     */
    override fun getBaseContext(): Context {
        return contextWrapper.getApplicationContext(super.getBaseContext())
    }

    /**
     * Every getString and getColor call in this class goes through this override.
     */
    override fun getResources(): Resources {
        return contextWrapper.getResources(super.getResources())
    }

    /**
     * Runs after ButterKnife.bind, because it uses the bound button, spinner and layouts. It reads
     * intent extras, finds the slot views, attaches listeners, and starts the booking fetch.
     */
    private fun initViews() {
        isRedirection =
            intent.hasExtra("redirection") && intent.getStringExtra("redirection") != "1"

        imageCompressor = Compressor(this)
        imagePaths.clear()

        imageOne = findViewById(R.id.imageOne)
        imageTwo = findViewById(R.id.imageTwo)
        imageThree = findViewById(R.id.imageThree)

        imgCloseOne = findViewById(R.id.imgclose1)
        imgCloseTwo = findViewById(R.id.imgclose2)
        imgCloseThree = findViewById(R.id.imgclose3)

        addMoreOne = findViewById(R.id.imgAddMore1)
        addMoreTwo = findViewById(R.id.imgAddMore2)
        addMoreThree = findViewById(R.id.imgAddMore3)

        addImageOne = findViewById(R.id.llAddImage1)
        addImageTwo = findViewById(R.id.llAddImage2)
        addImageThree = findViewById(R.id.llAddImage3)

        // A fresh list is set before the fetch, so the adapter created later wraps this instance.
        orderIdModelList = ArrayList()
        logoutHelper = SessionManager(this)

        issueEditText = findViewById(R.id.edtIssue)
        photoPreview = findViewById(R.id.imgPhoto)
        // The issue field starts without a cursor or focus. Touching it turns the cursor back on.
        clearIssueFocus()

        if (intent.hasExtra("isRideRunningForReportIssue")) {
            isRideRunning = intent.getBooleanExtra("isRideRunningForReportIssue", false)
        }

        // Network is checked here and again in submitIssue, so going offline between the two steps
        // still shows the toast.
        btnSubmitIssue.setOnClickListener {
            if (AppUtils.isNetworkAvailable(this)) {
                validateAndSubmit()
            } else {
                ToastUtils.showMessage(this, getString(R.string.please_check_internet))
            }
        }

        // Returns false so the EditText still handles the touch itself (focus and keyboard). The
        // listener only turns the cursor back on.
        issueEditText.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                issueEditText.isCursorVisible = true
                issueEditText.isFocusable = true
            }
            false
        }

        // All three slots open the same picker. A new image goes to the next free position in
        // imagePaths, not to the slot that was tapped.
        imageOne.setOnClickListener {
            showImagePickerOptions()
        }

        imageTwo.setOnClickListener {
            showImagePickerOptions()
        }

        imageThree.setOnClickListener {
            showImagePickerOptions()
        }

        // Remove icons pass 1, 2 or 3, which onRemoveConfirmed maps to the matching remove method.
        imgCloseOne.setOnClickListener {
            confirmRemoveImage(1)
        }

        imgCloseTwo.setOnClickListener {
            confirmRemoveImage(2)
        }

        imgCloseThree.setOnClickListener {
            confirmRemoveImage(3)
        }

        loadBookingIds()
        spinnerOrderId.setOnTouchListener(spinnerTouchListener)
        // The position is used to index orderIdModelList, which lines up with OrderIdAdapter's
        // rows. In the empty-spinner case, the item text equals no_booking_id_found, so the id
        // becomes empty and the empty list is never indexed. Example: with "N/A" first, position 0
        // gives an empty id and position 1 gives the first server booking.
        spinnerOrderId.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {

            override fun onItemSelected(
                adapterView: AdapterView<*>,
                view: View?,
                position: Int,
                id: Long
            ) {
                selectedSpinnerItem = adapterView.getItemAtPosition(position).toString()

                selectedOrderId = if (selectedSpinnerItem.equals(
                        resources.getString(R.string.no_booking_id_found), true
                    )
                ) {
                    emptyValue
                } else {
                    orderIdModelList[position].id
                }

                Log.e("pass_order_id_curr_", selectedOrderId)
            }

            override fun onNothingSelected(adapterView: AdapterView<*>?) {
            }
        }
    }

    /**
     * Shows skeleton type 2 over the scroll view until a reply callback calls cancelSkeleton. When
     * offline, only a toast is shown and no request is made.
     */
    private fun fetchBookingIdsIfOnline() {
        if (AppUtils.isNetworkAvailable(this)) {
            showSkeleton(this, nstScroll, 2)
            requestOrderIds()
        } else {
            ToastUtils.showMessage(this, getString(R.string.please_check_internet))
        }
    }

    /**
     * Sends the stored user id and is_current "2". The "" + prefix turns the nullable preference
     * value into a String. The reply arrives in onSuccess or onFailure under orderIdRequestTag.
     */
    private fun requestOrderIds() {
        val requestParams: MutableMap<String, String> = HashMap()
        requestParams["user_id"] = "" + AppUtils.preferences.getString("userId", "")
        requestParams["is_current"] = "2"

        ApiClient.sendRequest(
            this,
            ApiUrls.getOrderIdUrl,
            requestParams,
            orderIdRequestTag,
            this
        )
    }

    private fun loadBookingIds() {
        fetchBookingIdsIfOnline()
    }

    /**
     * Builds a placeholder adapter for when the server has no bookings. It holds two copies of the
     * same text, hides the last one from the count, and selects that hidden copy so the closed
     * spinner shows it as a hint.
     */
    private fun setupEmptySpinner() {
        val adapter = object : ArrayAdapter<String>(
            this,
            R.layout.inflator_item_report_list, R.id.tvIssue
        ) {
            override fun getCount(): Int {
                // don't display last item. It is used as hint.
                return super.getCount() - 1
            }

            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                val v = super.getView(position, convertView, parent)
                // Runs only for the hidden hint position. It shows the no-booking text there in
                // black.
                if (position == count) {
                    (v.findViewById<View>(R.id.tvIssue) as TextView).text =
                        this@ReportAllIssueDialogActivity.resources.getString(R.string.no_booking_id_found)
                    (v.findViewById<View>(R.id.tvIssue) as TextView).setHintTextColor(
                        this@ReportAllIssueDialogActivity.resources.getColor(
                            R.color.color_black
                        )
                    )
                    (v.findViewById<View>(R.id.tvIssue) as TextView).hint = getItem(count)
                }
                return v
            }
        }

        adapter.setDropDownViewResource(R.layout.inflator_item_report_list)
        // Both adds are needed. Removing one leaves count at 0, and the selection below would
        // point past the list.
        adapter.add(this.resources.getString(R.string.no_booking_id_found))
        adapter.add(this.resources.getString(R.string.no_booking_id_found))
        // With two items, count is 1, so the selection goes to index 1, the hidden copy, which
        // getView draws through the position == count branch. onItemSelected then sees the
        // no-booking text and sets an empty id.
        spinnerOrderId.adapter = adapter
        spinnerOrderId.setSelection(adapter.count)
        Log.e("test__no", "no data found")
    }

    /**
     * On finger-up, clears focus from the issue field and hides the keyboard so it does not cover
     * the dropdown. Returns false so the spinner still opens.
     */
    private fun onSpinnerTouch(view: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            clearIssueFocus()
            hideSoftKeyboard(this, view)
        }
        return false
    }

    /**
     * Same keyboard-closing logic as onSpinnerTouch, for a root view. It returns false so touches
     * keep their normal handling.
     */
    private fun onRootTouch(view: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            clearIssueFocus()
            hideSoftKeyboard(this, view)
        }
        return false
    }

    /**
     * Filled state for slot three, used when three images are present.
     */
    private fun showImageThreeFilled() {
        imageThree.isFocusable = false
        imageThree.isClickable = false

        imgCloseThree.visibility = View.VISIBLE
        addMoreThree.visibility = View.GONE
        addImageThree.visibility = View.GONE


    }

    /**
     * Empty state for slot three. showImageAt calls it whenever fewer than three images remain.
     */
    private fun resetImageThree() {
        imageThree.isFocusable = true
        imageThree.isClickable = true

        imgCloseThree.visibility = View.GONE
        addMoreThree.visibility = View.VISIBLE
        relativetop3.setBackgroundResource(R.drawable.bg_edittext_comment)

        imageThree.setImageResource(0)
    }

    /**
     * Empty state for slot two, used when fewer than two images remain.
     */
    private fun resetImageTwo() {
        imageTwo.isFocusable = true
        imageTwo.isClickable = true

        imgCloseTwo.visibility = View.GONE
        addMoreTwo.visibility = View.VISIBLE
        relativetop2.setBackgroundResource(R.drawable.bg_edittext_comment)

        imageTwo.setImageResource(0)
    }

    /**
     * Filled state for slot two, used when two or three images are present.
     */
    private fun showImageTwoFilled() {
        imageTwo.isFocusable = false
        imageTwo.isClickable = false

        imgCloseTwo.visibility = View.VISIBLE
        addMoreTwo.visibility = View.GONE
        addImageTwo.visibility = View.GONE
    }

    /**
     * Stops when validateIssue fails, which has already shown its own toast. Otherwise it goes on
     * to the network check and the upload.
     */
    fun validateAndSubmit() {
        Log.d("Ginger", "SignUp")
        val isValid = validateIssue()
        if (!isValid) {
            return
        }
        submitIssue()
    }

    private fun submitIssue() {
        if (AppUtils.isNetworkAvailable(this)) {
            uploadIssue()
        } else {
            ToastUtils.showMessage(this, getString(R.string.please_check_internet))
        }
    }

    /**
     * Shows the progress dialog first. Either upload callback dismisses it.
     */
    private fun uploadIssue() {
        showProgressDialog(this)
        val params: MutableMap<String, List<File>> = HashMap()

        // Each upload rebuilds the file list from the current paths, in slot order.
        imageFiles.clear()
        for (i in imagePaths.indices) {
            try {
                if (imagePaths[i] != null) {
                    imageFiles.add(File(imagePaths[i]))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // All images go under the one multipart key "image[]" as a list. An empty list is sent
        // when no image was added.
        params["image[]"] = imageFiles

        val sb = StringBuilder()
        val value = issueEditText.text.toString()
        var startIndex = 0
        var endIndex = value.length - 1
        var startFound = false
        // Trims characters with code 32 or below (space and control characters) from both ends,
        // the same way validateIssue does. A blank field ends as an empty string.
        while (startIndex <= endIndex) {
            val index = if (!startFound) startIndex else endIndex
            val match = value[index].code <= 32
            if (!startFound) {
                if (!match) {
                    startFound = true
                } else {
                    startIndex++
                }
            } else {
                if (!match) break else endIndex--
            }
        }
        sb.append(value.subSequence(startIndex, endIndex + 1).toString())
        sb.append(emptyValue)
        issueDescription = sb.toString()

        try {
            // Sends user, booking, text, phone, location, OS version and white-label partner id as
            // multipart fields. Latitude and longitude are turned into strings by prefixing
            // emptyValue.
            AndroidNetworking
                .upload(ApiUrls.reportIssueUrl)
                .addMultipartFileList(params)
                .addMultipartParameter(
                    "user_id",
                    AppUtils.preferences.getString("userId", "")
                )
                .addMultipartParameter("order_id", selectedOrderId)
                .addMultipartParameter("description", issueDescription)
                .addMultipartParameter(
                    "mobile_no",
                    AppUtils.preferences.getString("user_mobile", "")
                )
                .addMultipartParameter("latitude", emptyValue + AppUtils.latitude)
                .addMultipartParameter("longitude", emptyValue + AppUtils.longitude)
                .addMultipartParameter("android_version", AppUtils.getAndroidVersion(this))
                .addMultipartParameter("partner_id_white_label", AppUtils.partnerIdWhiteLabel)
                .addHeaders(
                    "Authorization",
                    "Basic BASIC_AUTH_CREDENTIALS"
                )
                .setTag("upload")
                .setPriority(Priority.HIGH)
                .build()
                .setUploadProgressListener { bytesUploaded, totalBytes ->
                    logUploadProgress(
                        bytesUploaded,
                        totalBytes
                    )
                }
                .getAsJSONObject(object : JSONObjectRequestListener {
                    // No message is shown to the user on a network error. Only the progress dialog
                    // is closed and the error is logged.
                    override fun onError(error: ANError) {
                        // The failure flag is set on a network error and cleared in onResponse
                        // before a response is handled.
                        setSubmitFailedFlag(true)
                        dismissProgressDialog(this@ReportAllIssueDialogActivity)
                        Log.e(
                            "SUBMIT_ISUSE_",
                            error.getErrorBody() + "\n" + error.getErrorDetail() + " \n " + error.getErrorCode() + "  \n " + error.message
                        )
                    }

                    // The dialog is dismissed before parsing. Any exception from
                    // handleSubmitResponse is printed, so a malformed body leaves the screen open
                    // with no feedback.
                    override fun onResponse(response: JSONObject) {
                        dismissProgressDialog(this@ReportAllIssueDialogActivity)
                        Log.e("SUBMIT_ISUSE_", response.toString() + "")
                        try {
                            setSubmitFailedFlag(false)
                            handleSubmitResponse("" + response)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Progress values are not used. Each progress event only writes a log line.
     */
    private fun logUploadProgress(bytesUploaded: Long, totalBytes: Long) {
        Log.e("SUBMIT_ISUSE_", "upload progress")
    }

    /**
     * Records whether the last upload ended in a network error.
     */
    fun setSubmitFailedFlag(failed: Boolean) {
        submitFailed = failed
    }

    /**
     * Trims the field into issueText and rejects it when nothing is left. Example: "  hi \n" moves
     * startIndex from 0 to 2 and endIndex from 5 to 3, giving "hi". "   " pushes startIndex to 3
     * past endIndex 2, giving "", which shows the enter_issue_desc toast and returns false.
     */
    fun validateIssue(): Boolean {
        val sb = StringBuilder()
        val value = issueEditText.text.toString()
        var startIndex = 0
        var endIndex = value.length - 1
        var startFound = false
        while (startIndex <= endIndex) {
            val index = if (!startFound) startIndex else endIndex
            val match = value[index].code <= 32
            if (!startFound) {
                if (!match) {
                    startFound = true
                } else {
                    startIndex++
                }
            } else {
                if (!match) break else endIndex--
            }
        }
        sb.append(value.subSequence(startIndex, endIndex + 1).toString())
        sb.append(emptyValue)
        issueText = sb.toString()

        if (issueText.isEmpty()) {
            ToastUtils.showMessage(this, this.resources.getString(R.string.enter_issue_desc))
            return false
        }

        issueEditText.error = null
        return true
    }

    /**
     * Full-screen, transparent, non-cancelable success dialog. Its only exit is the cancel icon,
     * which closes the dialog and then backs out of the activity. requestWindowFeature comes
     * before setContentView, because Android rejects feature requests once content is added.
     */
    private fun showConfirmDialog(desc: String) {
        val dialog = Dialog(this, R.style.MyDialogTheme)
        val layoutParams = WindowManager.LayoutParams()
        layoutParams.copyFrom(window.attributes)
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.gravity = Gravity.CENTER
        dialog.window!!.attributes = layoutParams
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.dialog_confirm_issue)

        val cancel = dialog.findViewById<ImageView>(R.id.imgCancel)
        cancel.setOnClickListener { view ->
            dialog.dismiss()
            onBackPressed()
        }
        dialog.show()
    }

    /**
     * Hides the cursor and drops focus. Callers pair it with a keyboard-hiding call.
     */
    private fun clearIssueFocus() {
        issueEditText.isCursorVisible = false
        issueEditText.clearFocus()
    }

    /**
     * Hides the keyboard using the token of the currently focused view, with HIDE_NOT_ALWAYS. With
     * no focused view it does nothing.
     */
    fun hideKeyboard(context: Context?) {
        try {
            if (context != null) {
                val inputMethodManager =
                    context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                try {
                    if (currentFocus != null && currentFocus!!.windowToken != null) inputMethodManager.hideSoftInputFromWindow(
                        currentFocus!!.windowToken, InputMethodManager.HIDE_NOT_ALWAYS
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The field is set to null in finally even if dismiss throws. The next showProgressDialog then
     * builds a new LoadingDialog.
     */
    protected fun dismissProgressDialog(activity: Activity?) {
        try {
            if (progressDialog != null) {
                if (progressDialog!!.isShowing) {
                    progressDialog!!.dismiss()
                }
            }
        } catch (ignored: Exception) {

        } finally {
            progressDialog = null
        }
    }

    /**
     * Reuses an existing dialog. Otherwise it creates one only when the activity is non-null and
     * not finishing, so no dialog is attached to a closing screen.
     */
    protected fun showProgressDialog(activity: Activity?) {
        try {
            if (progressDialog != null) {
                progressDialog!!.show()
            } else if (activity != null && !activity.isFinishing) {
                progressDialog = LoadingDialog(activity)
                progressDialog!!.show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Type 2 uses the invite skeleton layout with transperent_white. Type 1 and any other value
     * keep the profile layout with shimmer_color. The shimmer runs for 1000 ms at a 10-degree
     * angle.
     */
    protected fun showSkeleton(activity: Activity?, view: View?, type: Int) {
        var skeletonId: Int = R.layout.activity_view_skeleton_profile
        var colorId: Int = R.color.shimmer_color
        when (type) {
            1 -> {

            }
            2 -> {
                skeletonId = R.layout.item_skeleton_invite
                colorId = R.color.transperent_white
            }
            else -> {

            }
        }
        skeletonLoader = Skeleton.bind(view)
            .load(skeletonId)
            .duration(1000)
            .color(colorId)
            .angle(10)
            .show()
    }

    /**
     * Does nothing if no skeleton was ever shown.
     */
    protected fun cancelSkeleton() {
        if (skeletonLoader != null) {
            skeletonLoader!!.hide()
        }
    }

    /**
     * Removes the first path and shifts the rest forward, then redraws every remaining index.
     * Example: [a, b, c] becomes [b, c], so slot one shows b, slot two shows c, and slot three is
     * reset.
     */
    private fun removeImageOne() {
        if (imagePaths.size > 0) {
            imagePaths.removeAt(0)

            for (i in imagePaths.indices) {
                showImageAt(i)
            }
        }

        // When the list is now empty, the redraw loop above ran zero times, so the slots are reset
        // here directly.
        if (imagePaths.size == 0) {
            resetImageOne()
            resetImageTwo()
            resetImageThree()
        }
    }

    /**
     * Removes the second path only when it exists. Example: [a, b] becomes [a], and showImageAt(0)
     * fills slot one and resets slots two and three.
     */
    private fun removeImageTwo() {
        if (imagePaths.size > 1) {
            imagePaths.removeAt(1)
        }

        for (i in imagePaths.indices) {
            showImageAt(i)
        }

        if (imagePaths.size == 0) {
            resetImageOne()
            resetImageTwo()
            resetImageThree()
        }
    }

    /**
     * Removes the third path only when three exist, then redraws the two left.
     */
    private fun removeImageThree() {
        if (imagePaths.size > 2) {
            imagePaths.removeAt(2)
        }

        for (i in imagePaths.indices) {
            showImageAt(i)
        }

        if (imagePaths.size == 0) {
            resetImageOne()
            resetImageTwo()
            resetImageThree()
        }
    }

    /**
     * These two locale callbacks are required by OnLocaleChangedListener and do nothing.
     */
    override fun onBeforeLocaleChanged() {

    }

    override fun onAfterLocaleChanged() {

    }

    /**
     * onPhotoOptionSelected matches these labels by exact text, so any change must be made in both
     * places.
     */
    protected fun showImagePickerOptions() {
        val options = arrayOf("Take Photo", "Choose Existing", "Cancel")
        val adapter = ArrayAdapter(this, R.layout.dialog_choose_photo, options)
        val builderImage = AlertDialog.Builder(this)
        builderImage.setAdapter(adapter) { dialog, pos ->
            onPhotoOptionSelected(options, dialog, pos)
        }
        builderImage.create().show()
    }

    /**
     * Runs once from onCreate. API 33 and up asks for CAMERA and READ_MEDIA_IMAGES, older versions
     * ask for CAMERA and external storage. A grant does nothing. A denial shows an error toast,
     * and the library shows the denied message. The camera and album actions do not check this
     * outcome.
     */
    private fun checkPermissions() {
        val permissionlistener: PermissionListener = object : PermissionListener {
            override fun onPermissionGranted() {

            }

            override fun onPermissionDenied(deniedPermissions: List<String>) {
                ToastUtils.showError(
                    this@ReportAllIssueDialogActivity,
                    this@ReportAllIssueDialogActivity.resources.getString(R.string.permission_warning)
                )
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            TedPermission.create().setPermissionListener(permissionlistener)
                .setDeniedMessage(getString(R.string.permission_warning))
                .setPermissions(
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_MEDIA_IMAGES
                ).check()
        } else {
            TedPermission.create().setPermissionListener(permissionlistener)
                .setDeniedMessage(getString(R.string.permission_warning))
                .setPermissions(
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ).check()
        }
    }

    fun openImagePicker() {
        openAlbumPicker()
    }

    /**
     * Closes the keyboard, sets the shared album mode, and allows only as many picks as slots are
     * left. Example: with one image already added, the limit is 2. The result returns with request
     * code 2000.
     */
    private fun openAlbumPicker() {
        clearIssueFocus()
        hideKeyboard(this)

        AppUtils.albumMode = 2
        val intent = Intent(this, AlbumSelectActivity::class.java)
        intent.putExtra("limit", 3 - imagePaths.size)
        startActivityForResult(intent, 2000)
    }

    /**
     * Handles three results. A camera success starts a square crop of photoUri. An album success
     * appends the picked paths. A crop result appends the compressed file. A cancelled camera does
     * nothing, since captureInProgress was already cleared when the camera was launched.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == RESULT_OK && requestCode == captureRequestCode) {
            try {
                CropImage.activity(photoUri)
                    .setGuidelines(CropImageView.Guidelines.ON)
                    .setAspectRatio(1, 1)
                    .start(this)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        if (requestCode == 2000 && resultCode == RESULT_OK && data != null) {
            // Album paths are added after the existing ones, then every slot is redrawn from the
            // full list.
            pickedImages = data.getParcelableArrayListExtra("images")

            for (i in pickedImages!!.indices) {
                imagePaths.add(pickedImages!![i].path)
            }

            imageCount = imagePaths.size

            for (i in imagePaths.indices) {
                showImageAt(i)
            }
        }

        // The crop result is read from data. On success the cropped file is compressed and
        // appended as the next image, and the crop error result shows the error message instead.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            val result = CropImage.getActivityResult(data)

            if (resultCode == RESULT_OK) {
                // The cropper's output file is compressed, and only the compressed copy's path is
                // stored. A failure in compression or path handling is printed and adds nothing.
                val resultUri = result.uri

                try {
                    val file = File(resultUri!!.path!!)
                    captureInProgress = false

                    try {
                        photoFile = imageCompressor.compressToFile(file)
                        imagePaths.add(photoFile.toString() + "")
                        imageCount = imagePaths.size

                        for (i in imagePaths.indices) {
                            showImageAt(i)
                        }
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                ToastUtils.showError(this, result.error.message)
            }
        }
    }

    /**
     * Chooses the slot layout from the total image count and loads only the image at index, so
     * callers loop over every index to fill all slots. Example: with count 2 and index 1, imageTwo
     * loads the second path, slots one and two show as filled, and slot three is reset. A count
     * above 3 matches no branch and changes nothing.
     */
    private fun showImageAt(index: Int) {
        imageCount = imagePaths.size

        if (imageCount == 1) {
            Glide.with(this).load(imagePaths[index]).into(imageOne)

            showImageOneFilled()
            resetImageTwo()
            resetImageThree()

        } else if (imageCount == 2) {
            when (index) {
                0 -> Glide.with(this).load(imagePaths[index]).into(imageOne)
                1 -> Glide.with(this).load(imagePaths[index]).into(imageTwo)
            }

            showImageOneFilled()
            showImageTwoFilled()
            resetImageThree()

        } else if (imageCount == 3) {
            when (index) {
                0 -> Glide.with(this).load(imagePaths[index]).into(imageOne)
                1 -> Glide.with(this).load(imagePaths[index]).into(imageTwo)
                2 -> Glide.with(this).load(imagePaths[index]).into(imageThree)
            }

            showImageOneFilled()
            showImageTwoFilled()
            showImageThreeFilled()

        } else if (imageCount == 0) {
            resetImageOne()
            resetImageTwo()
            resetImageThree()
        }
    }

    /**
     * The delegate gets its listener and onCreate call before super. ButterKnife.bind must come
     * after setContentView and before initViews, which uses the bound fields. Saved capture state
     * is read last.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        contextWrapper.addOnLocaleChangedListener(this)
        contextWrapper.onCreate()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_report_issue)
        ButterKnife.bind(this)
        initViews()
        checkPermissions()

        try {
            captureInProgress =
                savedInstanceState?.getBoolean(captureInProgressKey) ?: false
            capturePhotoPath =
                savedInstanceState?.getString(capturePhotoPathKey)
            // On a fresh start there is no saved path. The !! throws, the exception is caught, and
            // photoFile and photoUri stay null.
            photoFile = File(capturePhotoPath!!)
            photoUri = FileProvider.getUriForFile(this, "com.solrevan.provider", photoFile!!)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Saves the capture flag and the photo path only when a photo file exists, so a recreated
     * activity can rebuild photoUri for the pending crop.
     */
    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        if (photoFile != null) {
            savedInstanceState.putBoolean(
                captureInProgressKey,
                captureInProgress
            )
            savedInstanceState.putString(
                capturePhotoPathKey,
                photoFile!!.absolutePath
            )
        }
        super.onSaveInstanceState(savedInstanceState)
    }

    public override fun onPause() {
        Log.e("onPause", "  onPause past booking")
        super.onPause()
    }

    /**
     * Passes the resume to the localization delegate after the normal resume.
     */
    public override fun onResume() {
        super.onResume()

        contextWrapper.onResume(this)
    }

    /**
     * Applies the delegate's locale configuration before the base context is attached.
     */
    override fun attachBaseContext(newBase: Context) {
        applyOverrideConfiguration(contextWrapper.updateConfigurationLocale(newBase))
        super.attachBaseContext(newBase)
    }

    /**
     * Hides the skeleton and the progress dialog and shows the server message. The booking list is
     * not parsed on this path.
     */
    override fun onSuccess(message: String, tag: String) {
        try {
            cancelSkeleton()
            dismissProgressDialog(this)

            ToastUtils.showMessage(this, message)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Hides both loaders. Only replies tagged as booking-list requests are parsed, and any parse
     * error is printed.
     */
    override fun onFailure(response: String, tag: String) {
        dismissProgressDialog(this)
        cancelSkeleton()

        if (tag == orderIdRequestTag) {
            try {
                parseOrderIdResponse(response)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Reads the booking reply with Gson. It returns early when checkStatus gives 1. When
     * isAuthorized is false it logs the user out. Otherwise it refills orderIdModelList in place
     * and shows or hides the booking section.
     */
    private fun parseOrderIdResponse(response: String) {
        val parser = Gson()
        val bookingResponse = parser.fromJson(
            response,
            BookingResponse::class.java
        )

        if (AppUtils.checkStatus(this, bookingResponse.statusCode) == 1) return

        if (bookingResponse.isAuthorized == false) {
            ToastUtils.showMessage(this, bookingResponse.message)
            logoutAndRedirect()
        } else {
            orderIdModelList.clear()

            val dataList = bookingResponse.data

            if (dataList != null) {
                if (dataList.size > 0) {
                    for (i in dataList.indices) {
                        val bookingOrder = BookingOrder()
                        // Every entry must carry a non-null id and name. A null throws here, and
                        // onFailure catches it, leaving only the entries read so far.
                        bookingOrder.id = dataList[i].id!!
                        bookingOrder.name = dataList[i].name!!
                        orderIdModelList.add(bookingOrder)
                    }

                    // Example: two server bookings become three entries, with "N/A" and an empty
                    // id at position 0.
                    if (!isRedirection) {
                        val bookingOrder = BookingOrder()
                        bookingOrder.id = emptyValue
                        bookingOrder.name = "N/A"
                        orderIdModelList.add(0, bookingOrder)
                    }

                    // Preselects the first entry. When "N/A" was inserted, that entry's id is
                    // empty.
                    if (isRideRunning) {
                        try {
                            if (orderIdModelList.size > 0) {
                                selectedOrderId = orderIdModelList[0].id
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    // A new adapter is created only the first time. Later replies refresh the same
                    // adapter over the refilled list.
                    if (bookingAdapter == null) {
                        bookingAdapter = OrderIdAdapter(this, orderIdModelList)
                        spinnerOrderId.adapter = bookingAdapter
                    } else {
                        bookingAdapter!!.notifyDataSetChanged()
                    }
                } else {
                    setupEmptySpinner()
                }
            } else {
                setupEmptySpinner()
            }

            // Both empty-spinner paths leave orderIdModelList empty after the clear above. So
            // the booking section is hidden whenever the server returns no bookings.
            if (orderIdModelList.size > 0) {
                llWhichBooking.visibility = View.VISIBLE
            } else {
                llWhichBooking.visibility = View.GONE
            }
        }
    }

    /**
     * Reads the upload reply with Gson and returns early when checkStatus gives 1. Because the
     * checks compare against false, a null isAuthorized or isSuccess falls through, so a reply
     * without isSuccess still opens the confirmation dialog.
     */
    private fun handleSubmitResponse(response: String) {
        val parser = Gson()
        val commonResponse = parser
            .fromJson(
                response,
                CommonResponse::class.java
            )

        if (AppUtils.checkStatus(this, commonResponse.statusCode) == 1) return

        if (commonResponse.isAuthorized == false) {
            ToastUtils.showMessage(this, commonResponse.message)
            logoutAndRedirect()
        } else if (commonResponse.isSuccess == false) {
            ToastUtils.showMessage(
                this,
                commonResponse.message
            )
        } else {
            showConfirmDialog("" + commonResponse.message)
        }
    }

    /**
     * Asks for confirmation before removing the image at slot index 1, 2 or 3.
     */
    private fun confirmRemoveImage(index: Int) {
        AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert)
            .setTitle(Html.fromHtml("<b>Remove Image</b>"))
            .setMessage("\nAre you sure you want to remove this image?")
            .setPositiveButton(
                R.string.card_list_delete_yes
            ) { dialog, which ->
                onRemoveConfirmed(index, dialog)
            }
            .setNegativeButton(
                R.string.card_list_delete_no
            ) { dialog, which ->
                onRemoveCancelled(dialog)
            }
            .setIcon(android.R.drawable.ic_dialog_alert)
            .show()
    }

    /**
     * Closes the dialog, then removes the chosen slot. Any index outside 1 to 3 removes nothing.
     */
    private fun onRemoveConfirmed(index: Int, dialog: DialogInterface) {
        dialog.cancel()
        when (index) {
            1 -> removeImageOne()
            2 -> removeImageTwo()
            3 -> removeImageThree()
        }
    }

    private fun onRemoveCancelled(dialog: DialogInterface) {
        dialog.cancel()
    }

    /**
     * Matches the chosen label text. "Take Photo" opens the camera only when no capture is already
     * starting. "Choose Existing" opens the album, and "Cancel" dismisses the dialog.
     */
    private fun onPhotoOptionSelected(options: Array<String>, dialog: DialogInterface, pos: Int) {
        if (options[pos] == "Take Photo") {
            if (!captureInProgress) {
                captureInProgress = true
                openCamera()
            }
        } else if (options[pos] == "Choose Existing") {
            openImagePicker()
        } else if (options[pos] == "Cancel") {
            dialog.dismiss()
        }
    }

    /**
     * Clears the session and opens sign-in in a new task with the old task cleared, so back
     * navigation cannot return here. Then it finishes this activity.
     */
    private fun logoutAndRedirect() {
        logoutHelper.clearSession()
        val loginIntent = Intent(this, SignInActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(loginIntent)
        finish()
    }
}
