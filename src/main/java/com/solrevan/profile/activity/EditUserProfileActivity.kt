/*
 * Lets a signed-in user edit first and last name, gender, date of birth and profile photo, and
 * start email or mobile verification, on a screen filled from a JSON "profile_data" extra parsed
 * into UserDetails. Validation, the pickers and the crop result copy values into member state
 * (names, dateOfBirth, gender, imageFile), and updateProfile sends that state as a multipart
 * request. Each network call goes through ApiClient with this activity as listener and a tag, and
 * onFailure routes replies by tag to handleEmailUpdateResponse or handleMobileVerifyResponse.
 * Photos flow from camera or gallery through a square crop into imageFile, and the camera URI,
 * flag and path are kept in the saved-instance Bundle across recreation. initViews must run before
 * populateProfile and the photo dialogs, since they dereference activityContext and
 * sessionManager.
 */
package com.solrevan.profile.activity

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.util.Patterns
import android.view.View
import android.view.Window
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider

import app.ui.BaseSkeletonActivity as BaseActivity

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.bumptech.glide.Glide
import com.rilixtech.widget.countrycodepicker.CountryCodePicker
import com.solrevan.R
import com.solrevan.authentication.activity.VerifyPhoneNumberActivity
import com.solrevan.authentication.login.view.activity.EmailVerifyStepOneActivity
import com.solrevan.authentication.login.view.activity.SignInActivity
import com.solrevan.authentication.model.common.CommonResponse
import com.solrevan.custome.utils.CircleImageView
import com.squareup.picasso.Picasso
import com.theartofdev.edmodo.cropper.CropImage
import com.theartofdev.edmodo.cropper.CropImageView
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog

import okhttp3.OkHttpClient
import okhttp3.Protocol

import com.squareup.picasso.OkHttp3Downloader

import com.bumptech.glide.request.RequestOptions

import java.io.File
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.HashMap

import com.google.gson.Gson

import app.model.UserDetails

import app.api.ApiClient
import app.api.ApiResponseListener
import app.api.ApiUrls

import com.gun0912.tedpermission.PermissionListener

import com.gun0912.tedpermission.normal.TedPermission

import prefs.PreferenceHelper

import id.AppUtils
import id.SessionManager
import id.ToastUtils

/**
 * Implements onDateSet for the date picker and onSuccess/onFailure for ApiClient replies;
 * ButterKnife.bind in onCreate must run before any bound view is touched, or the lateinit access
 * throws UninitializedPropertyAccessException.
 */
class EditUserProfileActivity : BaseActivity(), DatePickerDialog.OnDateSetListener, ApiResponseListener {

    /**
     * Set to this in initViews; until then it is null, and showImagePickerDialog, createImageFile
     * and the Picasso builder in populateProfile depend on it.
     */
    private var activityContext: Activity? = null

    /**
     * Created in initViews; both sign-out paths dereference it with !!.
     */
    private var sessionManager: SessionManager? = null
    private var isImageChanged = false
    /**
     * Sent as is_delete_photo by updateProfile; a successful crop sets it back to 0.
     */
    private var deletePhotoFlag = 0
    /**
     * Dial code with a leading plus, taken from the country picker and prefixed to the typed
     * digits in mobileNumber.
     */
    private var countryCode: String = ""
    private var firstName: String = ""
    private var lastName: String = ""
    private var email: String = ""
    /**
     * Email loaded from the profile; when it is empty and the user has an email, saveProfile asks
     * for confirmation before saving.
     */
    private var emailId: String = ""
    /**
     * Either empty or a date in yyyy-MM-dd form from the profile or the picker; sent as
     * date_of_birth.
     */
    private var dateOfBirth: String = ""
    /**
     * Tag of the edit-profile request; onFailure matches it exactly and handles the reply with
     * isFrom "1".
     */
    private val signUpRequestTag: String = "SIGNUP_REQUEST"
    private var selectedDate: String = ""
    private val placeholderText = ""
    /**
     * Gender code as the setGender*Ui methods write it: "0" female, "1" male, "2" other;
     * populateProfile overwrites the default.
     */
    private var gender: String = "1"
    private var isSocialEmailVerified: String = ""
    private var isSocial: String = ""
    private var isProfileCompleted = true
    private var isMobileVerified: String = ""
    /**
     * Country code plus digits, shown in the confirm dialog, sent by requestOtp and passed to the
     * verification screen.
     */
    private var mobileNumber: String = ""
    private val otpRequestTag = "OTP_REQUEST_TAG"
    /**
     * Kept in a field so the click listeners created inside showPhoneNumberDialog can dismiss it.
     */
    private var phoneDialog: Dialog? = null
    /**
     * Request codes separate camera and gallery results in onActivityResult; they must differ from
     * each other and from CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE.
     */
    private val cameraRequestCode = 100
    private val galleryRequestCode = 200

    /**
     * Read from PreferenceHelper in initViews; sent as device_token and passed to both
     * verification screens.
     */
    private var fcmToken = ""

    private val languageCode = "en"

    /**
     * These keys hold the capture flag, image path and camera output URI across activity recreation.
     */
    private val captureInProgressKey = "capture_in_progress"
    private val capturePathKey = "capture_photo_path"
    private val imageUriKey = "image_uri"
    /**
     * Stops a second camera launch while one is pending; cleared when a camera result arrives or a
     * crop succeeds.
     */
    private var captureInProgress = false

    /**
     * Address typed in the verify dialog, kept so handleEmailUpdateResponse can store and forward
     * it once the reply arrives.
     */
    private var tempEmail = ""
    /**
     * Matched case-insensitively in onFailure, unlike the other two tags.
     */
    private val resendEmailTag = "resend_email_tag"

    @BindView(R.id.tvUsernameTitle)
    lateinit var tvUsernameTitle: TextView

    @BindView(R.id.tvOther)
    lateinit var tvOther: TextView

    @BindView(R.id.tvEmailTitle)
    lateinit var tvEmailTitle: TextView

    @BindView(R.id.rlOther)
    lateinit var rlOther: RelativeLayout

    @BindView(R.id.rlFemale)
    lateinit var rlFemale: RelativeLayout

    @BindView(R.id.rlMale)
    lateinit var rlMale: RelativeLayout

    @BindView(R.id.edtUserName)
    lateinit var edtUserName: EditText

    @BindView(R.id.edtMobileNumber)
    lateinit var edtMobileNumber: EditText

    @BindView(R.id.edtEmail)
    lateinit var edtEmail: EditText

    @BindView(R.id.btnSaveChanges)
    lateinit var btnSaveChanges: Button

    @BindView(R.id.tvEmailNotVerified)
    lateinit var tvEmailNotVerified: TextView

    @BindView(R.id.tvMobileNotVerified)
    lateinit var tvMobileNotVerified: TextView

    /**
     * Profile photo preview, filled by Picasso in populateProfile and by Glide after a crop.
     */
    @BindView(R.id.trVouchersImage)
    lateinit var trVouchersImage: CircleImageView

    @BindView(R.id.tvFemale)
    lateinit var tvFemale: TextView

    @BindView(R.id.tvMale)
    lateinit var tvMale: TextView

    /**
     * Made non-focusable in initViews, so the text changes only through the picker opened by
     * setDOB.
     */
    @BindView(R.id.edtDob)
    lateinit var edtDob: EditText

    @BindView(R.id.edtFirstName)
    lateinit var edtFirstName: EditText

    @BindView(R.id.edtLastName)
    lateinit var edtLastName: EditText

    @BindView(R.id.tvLogout)
    lateinit var tvLogout: TextView

    /**
     * Content URI the camera writes to, or the URI returned by the gallery; the crop is started
     * from it.
     */
    private var imageUri: Uri? = null
    /**
     * Cropped image file; when non-null, updateProfile uploads it as profile_image.
     */
    private var imageFile: java.io.File? = null

    @OnClick
    fun changeProfileImage() {
        // The picker dialog appears only from the permission listener's granted callback.
        requestImagePermissions()
    }

    /**
     * Creates an empty temp file, exposes it through FileProvider and asks the camera to write the
     * full photo there via EXTRA_OUTPUT, so onActivityResult crops from imageUri rather than from
     * the result intent.
     */
    fun openCamera() {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

        try {

            // getUriForFile throws IllegalArgumentException unless the authority matches a
            // FileProvider declared in the manifest covering storageDir.
            imageUri = FileProvider.getUriForFile(
                this,
                "com.solrevan.provider",
                createImageFile()
            )
        } catch (e: java.io.IOException) {
            e.printStackTrace()
        }

        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri)
        startActivityForResult(intent, cameraRequestCode)
    }

    /**
     * ACTION_PICK over external images, wrapped in a chooser; the picked item's URI comes back in
     * data.data under galleryRequestCode.
     */
    fun openGallery() {
        val intent = Intent(
            Intent.ACTION_PICK,
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        )
        intent.type = "image/*"
        startActivityForResult(
            Intent.createChooser(intent, "Select File"),
            galleryRequestCode
        )

    }

    /**
     * Handles both the edit-profile reply (isFrom "1") and the email-verification reply (isFrom
     * "2"), parsed as CommonResponse.
     */
    fun handleEmailUpdateResponse(response: String, isFrom: String) {
        // Set before any status check, so it is set even when the reply reports a failure.
        ToastUtils.profileChanged = true
        val edtSaveResponse = Gson().fromJson(response, CommonResponse::class.java)

        try {
            val status = edtSaveResponse.isValidSession
            // An invalid session clears all stored state and returns to sign-in.
            if (!(status)) {
                ToastUtils.showToast(this, edtSaveResponse.message)
                clearSessionAndSignIn()
                return
            }
            val isSuccess = edtSaveResponse.isSuccess
            if (!(isSuccess)) {
                ToastUtils.showToast(this, edtSaveResponse.message)
                return
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Reached when the reply is a valid session and a success, or when reading those fields
        // throws.
        ToastUtils.showSuccessToast(this, edtSaveResponse.message)
        // Stores tempEmail; after a plain profile save it holds whatever the verify dialog last
        // set, or an empty string.
        AppUtils.editor.putString(
            "updated_temp_email_id",
            tempEmail
        )
        AppUtils.editor.commit()
        // "1" closes this screen; otherwise the email-verification step opens with the typed
        // address and token.
        if (isFrom == "1") {
            onBackPressed()
        }else{
            val intent = Intent(this, EmailVerifyStepOneActivity::class.java)
            intent.putExtra("userEmail", tempEmail)
            intent.putExtra("fcmToken", fcmToken )
            startActivity(intent)
        }
    }

    /**
     * Handles the OTP request reply; on success the phone verification screen opens.
     */
    fun handleMobileVerifyResponse(response: String) {
        val edtSaveResponse = Gson().fromJson(response, CommonResponse::class.java)

        // When checkResponseCode returns 1, the method stops without toasting or navigating.
        if (AppUtils.checkResponseCode(this, edtSaveResponse.code) == 1) {
            return
        }

        val isSuccess = edtSaveResponse.isSuccess
        if (!(isSuccess)) {
            ToastUtils.showToast(this, edtSaveResponse.message)
        } else {
            openVerifyPhoneScreen()
        }
    }

    private fun openVerifyPhoneScreen() {
        val i = Intent(this, VerifyPhoneNumberActivity::class.java)
        i.putExtra("mobile", mobileNumber)
        // directMobileLogin false tells the verification screen it was opened from the profile.
        i.putExtra("directMobileLogin", false)
        i.putExtra("fcmToken", fcmToken)
        i.putExtra("userID", AppUtils.preferences.getString("userId", ""))
        startActivity(i)
    }

    /**
     * Items are matched by comparing label text, so each of the three strings must be distinct.
     */
    protected fun showImagePickerDialog() {

        val items = arrayOf(
            resources.getString(R.string.profile_take_photo),
            resources.getString(R.string.profile_choose_exisiting),
            resources.getString(R.string.profile_cancel)
        )

        val adapter = ArrayAdapter(activityContext!!, R.layout.dialog_choose_photo, items)
        val builder = AlertDialog.Builder(activityContext)
        builder.setAdapter(adapter) { dialog, item ->
            if (items[item] == resources.getString(R.string.profile_take_photo)) {
                // Ignores a second tap on the camera option until the pending capture returns.
                if (!captureInProgress) {
                    captureInProgress = true
                    openCamera()
                }
            } else if (items[item] == resources.getString(R.string.profile_choose_exisiting)) {
                openGallery()
            } else if (items[item] == resources.getString(R.string.profile_cancel)) {
                dialog.dismiss()
            }
        }
        val dialog = builder.create()
        dialog.show()
    }

    /**
     * Asks the user to confirm the email before saving; on confirm it calls updateProfile after a
     * network check.
     */
    private fun showConfirmEmailDialog() {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_email_alert)
        val tvTitle = dialog.findViewById(R.id.tvTitle) as TextView
        val tvDesc = dialog.findViewById(R.id.tvDesc) as TextView
        val tvCancel = dialog.findViewById(R.id.tvCancel) as TextView
        val tvResend = dialog.findViewById(R.id.tvResend) as TextView
        tvTitle.text = resources.getString(R.string.confirm_email)
        // trimIndent drops the first and last blank lines and the common indentation, so the text
        // becomes the email, a newline, then the description.
        tvDesc.text = (
            "\n             " + email + "\n             " + resources.getString(R.string.confirm_email_desc) + "\n             "
        ).trimIndent()
        tvCancel.text = resources.getString(R.string.confirm_email_cancel)
        tvResend.text = resources.getString(R.string.confirm_email_done)
        tvCancel.setOnClickListener {
            dialog.dismiss()
        }
        tvResend.setOnClickListener {
            dialog.dismiss()
            if (AppUtils.isNetworkAvailable(this)) {
                updateProfile()
            } else {
                ToastUtils.showToast(this, getString(R.string.please_check_internet))
            }

        }
        dialog.show()
    }

    /**
     * Collects an address, validates it, and sends a verification request; the dialog stays open
     * on any error.
     */
    private fun showEmailVerifyDialog() {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_email_verify)
        val tvCancel = dialog.findViewById(R.id.tvCancel) as TextView
        val tvResend = dialog.findViewById(R.id.tvResend) as TextView
        val edtEmail = dialog.findViewById(R.id.edtEmail) as EditText
        tvCancel.setOnClickListener {
            dialog.dismiss()
        }
        tvResend.setOnClickListener {
            val email = edtEmail.text.toString()
            // An empty field shows a toast; a field of only whitespace passes this and is rejected
            // silently below.
            if (email.length == 0) {
                ToastUtils.showToast(this, getString(R.string.enter_email_address))
                return@setOnClickListener
            }

            if (email.trim { it <= ' ' }.isEmpty()) {
                return@setOnClickListener
            }

            if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                ToastUtils.showToast(this, getString(R.string.enter_valid_email_address))
                return@setOnClickListener
            }

            if (AppUtils.isNetworkAvailable(this)) {

                dialog.dismiss()
                // tempEmail is set before the request so the reply handler can use it.
                tempEmail = email
                requestEmailVerification(email)

            } else {
                ToastUtils.showToast(this, getString(R.string.please_check_internet))
            }
        }
        dialog.show()
    }

    /**
     * Reuses the dialog_email_alert layout to confirm the number before sending the OTP request.
     */
    private fun showPhoneVerifyDialog() {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_email_alert)
        val tvTitle = dialog.findViewById(R.id.tvTitle) as TextView
        val tvDesc = dialog.findViewById(R.id.tvDesc) as TextView
        val tvCancel = dialog.findViewById(R.id.tvCancel) as TextView
        val tvResend = dialog.findViewById(R.id.tvResend) as TextView
        tvTitle.text = resources.getString(R.string.verify_number_screen_title)
        tvDesc.text = (
            "\n             " + mobileNumber + "\n             " + resources.getString(R.string.confirm_phone_desc) + "\n             "
        ).trimIndent()
        tvCancel.text = resources.getString(R.string.confirm_email_cancel)
        tvResend.text = resources.getString(R.string.confirm_email_done)
        tvCancel.setOnClickListener {
            dialog.dismiss()
        }
        tvResend.setOnClickListener {
            if (AppUtils.isNetworkAvailable(this)) {
                dialog.dismiss()
                requestOtp()
            } else {
                ToastUtils.showToast(this, getString(R.string.please_check_internet))
            }
        }
        dialog.show()
    }

    /**
     * Dismisses the loader and toasts the raw response text; the tag is not consulted.
     */
    override fun onSuccess(response: String, tag: String) {
        dismissLoadingDialog(this)
        ToastUtils.showToast(this, response)
    }

    /**
     * Validates the profile fields
     * @return true when all fields are valid
     */
    fun validateFields(): Boolean {
        // The trim predicate strips every char at or below a space, control chars included; e.g. "
        // Al " becomes "Al", which fails the three-character rule.
        firstName = edtFirstName.text.toString().trim { it <= ' ' }
        lastName = edtLastName.text.toString().trim { it <= ' ' }
        email = edtEmail.text.toString().trim { it <= ' ' }


        if (firstName.length == 0) {
            ToastUtils.showToast(this, getString(R.string.enter_first_name))
            return false
        } else {
            edtFirstName.error = null
        }

        if (firstName.length > 0) {
            if (firstName.length < 3) {
                ToastUtils.showToast(this, getString(R.string.enter_first_name_valid))
                return false
            } else {
                edtFirstName.error = null
            }
        }

        if (lastName.length == 0) {
            ToastUtils.showToast(this, getString(R.string.enter_last_name))
            return false
        } else {
            edtLastName.error = null
        }

        if (lastName.length > 0) {
            if (lastName.length < 3) {
                ToastUtils.showToast(this, getString(R.string.enter_last_name_valid))
                return false
            } else {
                edtLastName.error = null
            }
        }

        // Email is optional; only a non-empty value must match Patterns.EMAIL_ADDRESS.
        if (email.length > 0) {
            if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                ToastUtils.showToast(this, getString(R.string.enter_valid_email_address))
                return false
            } else {
                edtEmail.error = null
            }
        }

        return true
    }

    /**
     * Validates, then either asks to confirm a new email or sends the update after a network
     * check.
     */
    fun saveProfile() {
        Log.d("Maple", "SignUp")
        if (!validateFields()) {
            return
        }
        firstName = edtFirstName.text.toString().trim { it <= ' ' }
        lastName = edtLastName.text.toString().trim { it <= ' ' }


        // Confirmation is asked only when the profile had no email and the user supplied one.
        if (emailId == "" && email != "") {
            showConfirmEmailDialog()
        } else {
            if (AppUtils.isNetworkAvailable(this)) {
                updateProfile()
            } else {
                ToastUtils.showToast(this, getString(R.string.please_check_internet))
            }
        }

    }

    /**
     * Converts the picked date to yyyy-MM-dd for both the field and dateOfBirth.
     */
    override fun onDateSet(view: DatePickerDialog, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        // monthOfYear is zero-based, so month 0 day 5 gives "1/5/<year>", which is reformatted
        // below as "<year>-01-05".
        val date = (monthOfYear + 1).toString() + "/" + dayOfMonth + "/" + year
        Log.e("Selected Date : ", date)
        try {
            val originalFormat =
                SimpleDateFormat("MM/dd/yyyy")
            val current_date: Date = originalFormat.parse(date)
            selectedDate = originalFormat.format(current_date)
            println("final_date 1 : $selectedDate")
            val targetFormat =
                SimpleDateFormat("yyyy-MM-dd")
            selectedDate = targetFormat.format(current_date)
            println("current_date : $current_date")
            println("final_date 2 : $selectedDate")

            val c: Calendar = Calendar.getInstance()
            val sdf = SimpleDateFormat("MM/dd/yyyy")
            sdf.parse(sdf.format(c.time))

            edtDob.setText("" + selectedDate)
            edtDob.error = null
            dateOfBirth = edtDob.text.toString().trim { it <= ' ' }
        } catch (e: ParseException) {
            e.printStackTrace()
        }


    }


    /**
     * The permission set depends on the Android version; the picker opens only after the callback
     * reports the permissions granted.
     */
    private fun requestImagePermissions() {
        val listener: PermissionListener = object : PermissionListener {
            override fun onPermissionGranted() {
                showImagePickerDialog()
            }

            override fun onPermissionDenied(deniedPermissions: List<String>) {

                ToastUtils.showToast(
                    this@EditUserProfileActivity,
                    resources.getString(R.string.permission_warning)
                )
            }
        }

        // From API 33 image reads need READ_MEDIA_IMAGES; older versions use the external-storage
        // pair.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            TedPermission.create()
                .setPermissionListener(listener)
                .setDeniedMessage(getString(R.string.permission_warning))
                .setPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES)
                .check()
        } else {
            TedPermission.create()
                .setPermissionListener(listener)
                .setDeniedMessage(getString(R.string.permission_warning))
                .setPermissions(
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                .check()
        }
    }

    /**
     * To show date picker dialog
     */
    private fun showDatePicker() {
        // The picker opens on today's date, which lies past the max date set below.
        val now: Calendar = Calendar.getInstance()
        val dpd: DatePickerDialog = DatePickerDialog.newInstance(
            this,
            now.get(Calendar.YEAR),
            now.get(Calendar.MONTH),
            now.get(Calendar.DAY_OF_MONTH)
        )
        val otherDate: Calendar = Calendar.getInstance()
        // Latest selectable date is 18 years and one day before today.
        otherDate.add(Calendar.YEAR, -18)
        otherDate.add(Calendar.DATE, -1)
        dpd.setMaxDate(otherDate)
        dpd.setAccentColor(resources.getColor(R.color.colorAccent))
        dpd.show(supportFragmentManager, "Datepickerdialog")
    }

    /**
     * Clears the session and every stored preference, then starts sign-in as a new task so no
     * earlier screen stays on the back stack.
     */
    private fun logoutSession() {
        sessionManager!!.clearSession()
        AppUtils.editor.clear()
        AppUtils.editor.commit()
        val intent = Intent(this, SignInActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
        finish()
    }

    private fun logout() {
        logoutSession()
    }

    /**
     * To show phone number dialog
     */
    private fun showPhoneNumberDialog() {
        // Builds the number entry dialog; a valid number leads to the confirm dialog and then
        // requestOtp.
        phoneDialog = Dialog(this)
        phoneDialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        phoneDialog!!.setContentView(R.layout.dialog_phonenumber)
        val tvCancel: TextView = phoneDialog!!.findViewById(R.id.tvCancel) as TextView
        val tvResend: TextView = phoneDialog!!.findViewById(R.id.tvResend) as TextView
        val edtPhoneNumber: EditText = phoneDialog!!.findViewById(R.id.edtPhoneNumber) as EditText
        val ccp: CountryCodePicker = phoneDialog!!.findViewById(R.id.ccp) as CountryCodePicker
        // Links the field to the picker so isValid checks the typed number against the selected
        // country.
        ccp.registerPhoneNumberTextView(edtPhoneNumber)
        // Set once here because the listener fires only when the country changes.
        countryCode = ccp.selectedCountryCodeWithPlus
        ccp.setOnCountryChangeListener { selectedCountry ->
            countryCode = ccp.selectedCountryCodeWithPlus
        }
        tvCancel.setOnClickListener {
            phoneDialog!!.dismiss()
        }
        tvResend.setOnClickListener {
            hideKeyboard(this)
            if (AppUtils.isNetworkAvailable(this)) {
                if (ccp.isValid()) {
                    phoneDialog!!.dismiss()
                    // The code and trimmed digits are joined with no separator, e.g. "+1" and the
                    // digits typed.
                    mobileNumber = countryCode + edtPhoneNumber.text.toString().trim { it <= ' ' }
                    showPhoneVerifyDialog()
                } else {
                    ToastUtils.showToast(this, getString(R.string.enter_valid_phone))
                }

            } else {
                ToastUtils.showToast(this, getString(R.string.please_check_internet))
            }

        }
        phoneDialog!!.show()
    }

    /**
     * Sends the mobile number with device details to mobileSignupUrl; the reply comes back under
     * otpRequestTag.
     */
    private fun requestOtp() {
        try {
            // A failure refreshing device info is ignored and the request still goes out.
            AppUtils.deviceInfo = AppUtils.getDeviceInfo(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        showLoadingDialog(this)
        val params: MutableMap<String, String?> = HashMap()
        params["mobile_number"] = mobileNumber
        params["device_type"] = "" + AppUtils.DEVICE_TYPE
        params["device_token"] = fcmToken
        params["latitude"] = "" + AppUtils.latitude
        params["longitude"] = "" + AppUtils.longitude
        params["os_version"] = ToastUtils.getOSVersion()
        params["device_name"] = ToastUtils.getModelName()
        // send_from_profile "1" and user_id link the request to the signed-in account.
        params["send_from_profile"] = "1"
        params["user_id"] = AppUtils.preferences.getString("userId", "")

        ApiClient.postRequest(this, ApiUrls.mobileSignupUrl, params, otpRequestTag, this)
    }

    /**
     * Sends the typed address with device details to emailSignupUrl; the reply comes back under
     * resendEmailTag.
     */
    private fun requestEmailVerification(email: String) {
        showLoadingDialog(this)
        val params: MutableMap<String, String> = HashMap()
        params["email_id"] = email
        params["device_type"] = AppUtils.DEVICE_TYPE
        params["device_token"] = fcmToken
        params["latitude"] = "" + AppUtils.latitude
        params["longitude"] = "" + AppUtils.longitude
        params["os_version"] = ToastUtils.getOSVersion()
        params["device_name"] = ToastUtils.getModelName()
        params["user_id"] =
            ("" + AppUtils.preferences.getString("userId", ""))
        params["send_from_profile"] = "1"

        ApiClient.postRequest(this, ApiUrls.emailSignupUrl, params, resendEmailTag, this)
    }

    /**
     * Same steps as logoutSession; used when a reply reports an invalid session.
     */
    private fun clearSessionAndSignIn() {
        sessionManager!!.clearSession()
        AppUtils.editor.clear()
        AppUtils.editor.commit()
        val intent = Intent(this, SignInActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
        finish()
    }

    /**
     * Check and create a file to save the captured image.
     * @return file the file needs to create
     * @throws IOException When the file cannot be created
     */
    @Throws(java.io.IOException::class)
    private fun createImageFile(): java.io.File {

        // The directory is the getStoragePath string followed directly by "Images".
        val appUtil = AppUtils()
        val storageDir = java.io.File(
            appUtil.getStoragePath(activityContext)
                    + "Images"
        )
        // If mkdirs fails, createTempFile below throws IOException, which openCamera catches.
        if (!storageDir.exists()) {
            storageDir.mkdirs()
        }

        // createTempFile adds its own random part to the prefix and creates the empty file the
        // camera will fill.
        return java.io.File.createTempFile(
            "lockora_profile_" + System.currentTimeMillis(),
            ".jpg",
            storageDir
        )
    }

    /**
     * This method is used to call edit profile webservice
     * */
    private fun updateProfile() {
        // Sends names, date of birth, delete flag and gender to editProfileUrl with the user id
        // appended; the reply returns under signUpRequestTag.
        showLoadingDialog(this)
        try {
            AppUtils.deviceInfo = AppUtils.getDeviceInfo(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val params: MutableMap<String, String> = HashMap()
        params["first_name"] = firstName + ""
        params["last_name"] = lastName + ""

        params["date_of_birth"] = dateOfBirth
        params["is_delete_photo"] = deletePhotoFlag.toString() + ""
        params["gender"] = gender + ""
        val images: MutableMap<String, java.io.File> = HashMap()

        val userId = AppUtils.preferences.getString("userId", "")
        // The image part is added only once a crop has produced imageFile.
        if (imageFile != null) images["profile_image"] = imageFile!!

        ApiClient.multipartRequest(
            this,
            ApiUrls.editProfileUrl + userId,
            images,
            params,
            signUpRequestTag,
            this
        )
    }

    /**
     * Highlights the female gender option
     * */
    private fun setGenderFemaleUi() {
        // Each gender method highlights its own option, resets the other two, and stores the
        // matching code in gender.
        rlMale.setBackgroundResource(R.drawable.btn_bg_edittext)
        rlFemale.setBackgroundResource(R.drawable.btn_circular_background_blue)
        tvMale.setTextColor(resources.getColor(R.color.color_login_creditional))
        tvFemale.setTextColor(resources.getColor(R.color.ski_sheriff_blue))
        rlOther.setBackgroundResource(R.drawable.btn_bg_edittext)
        tvOther.setTextColor(resources.getColor(R.color.color_login_creditional))
        gender = "0"
    }

    /**
     * Highlights the male gender option
     * */
    private fun setGenderMaleUi() {
        rlMale.setBackgroundResource(R.drawable.btn_circular_background_blue)
        rlFemale.setBackgroundResource(R.drawable.btn_bg_edittext)
        rlOther.setBackgroundResource(R.drawable.btn_bg_edittext)
        tvOther.setTextColor(resources.getColor(R.color.color_login_creditional))
        tvMale.setTextColor(resources.getColor(R.color.ski_sheriff_blue))
        tvFemale.setTextColor(resources.getColor(R.color.color_login_creditional))
        gender = "1"
    }

    /**
     * Highlights the other gender option
     * */
    private fun setGenderOtherUi() {
        rlMale.setBackgroundResource(R.drawable.btn_bg_edittext)
        rlFemale.setBackgroundResource(R.drawable.btn_bg_edittext)
        tvMale.setTextColor(resources.getColor(R.color.color_login_creditional))
        tvFemale.setTextColor(resources.getColor(R.color.color_login_creditional))
        rlOther.setBackgroundResource(R.drawable.btn_circular_background_blue)
        tvOther.setTextColor(resources.getColor(R.color.ski_sheriff_blue))
        gender = "2"
    }

    /**
     * This method is used to set user details in the UI
     * */
    private fun populateProfile() {

        // Requires the profile_data extra; the parsed fields are dereferenced without null checks.
        val userProfileDetails = intent.getStringExtra("profile_data")
        val userDetails =
            Gson().fromJson(userProfileDetails, UserDetails::class.java)

        gender = userDetails.gender
        isSocialEmailVerified = userDetails.isSocialEmailVerified
        isMobileVerified = userDetails.isMobileVerified
        isSocial = userDetails.isSocial
        edtMobileNumber.setText(
            AppUtils.preferences.getString(
                "user_mobile",
                ""
            )
        )
        edtUserName.visibility = View.GONE
        tvUsernameTitle.visibility = View.GONE
        // Case-insensitive codes; any value other than "0" or "1" selects other.
        if (gender.equals("0", true)) {
            setGenderFemaleUi()
        } else if (gender.equals("1", true)) {
            setGenderMaleUi()
        } else {
            setGenderOtherUi()
        }

        // A first name of "Lockora" (any case) or an empty one is shown as "Renter" with an empty
        // last name.
        if (userDetails.firstName.equals("Lockora", true) || userDetails.firstName.equals(
                "",
                true
            )
        ) {
            edtFirstName.setText("Renter")
            edtLastName.setText("")
        } else {
            edtFirstName.setText(userDetails.firstName)
            edtLastName.setText(userDetails.lastName)
        }
        // "0000-00-00" or empty means no date: the field shows the placeholder label and
        // dateOfBirth stays empty, so the label is never sent.
        if (userDetails.dateOfBirth.equals("0000-00-00", true) || userDetails.dateOfBirth.equals(
                "",
                true
            )
        ) {
            edtDob.setText(resources.getString(R.string.profile_dob))
            dateOfBirth = ""
        } else {
            edtDob.setText(userDetails.dateOfBirth)
            dateOfBirth = edtDob.text.toString().trim { it <= ' ' }
        }
        edtEmail.setText(userDetails.email)
        emailId = userDetails.email
        edtFirstName.setSelection(edtFirstName.text.length)
        edtLastName.setSelection(edtLastName.text.length)
        // The email field cannot be edited; a new address goes through the verify dialog instead.
        edtEmail.setFocusable(false)
        edtEmail.setClickable(true)

        if (userDetails.profileImage != null && userDetails.profileImage != "") {
            // A separate Picasso instance on an HTTP/1.1-only client is used only to invalidate
            // the stored profile_image URL.
            val httpClient: OkHttpClient =
                OkHttpClient.Builder()
                    .protocols(listOf(Protocol.HTTP_1_1))
                    .build()
            val picasso =
                Picasso.Builder(activityContext!!)
                    .downloader(OkHttp3Downloader(httpClient))
                    .build()

            picasso.invalidate(AppUtils.preferences.getString("profile_image", ""))
            // Loads through the shared Picasso instance, cropped to fill the circle, with the
            // default icon as placeholder and on error.
            Picasso.get()
                .load(AppUtils.getImageUrl(userDetails.profileImage))
                .fit()
                .centerCrop()
                .placeholder(ContextCompat.getDrawable(this, R.mipmap.user_icon_trans)!!)
                .error(ContextCompat.getDrawable(this, R.mipmap.user_icon_trans)!!)
                .into(trVouchersImage)
        } else {
            trVouchersImage.setImageResource(R.mipmap.user_icon_trans)
        }
        if (intent.hasExtra("profile_completed")) {
            // Defaults to true when the extra is absent.
            isProfileCompleted = intent.getBooleanExtra("profile_completed", true)
        }
        tvLogout.visibility = View.GONE


    }

    /**
     * Reads the token, makes name and date fields tap-only, and sets activityContext and
     * sessionManager needed by later calls.
     */
    private fun initViews() {
        fcmToken = PreferenceHelper.getString("fcmToken", "")
        edtUserName.isFocusable = false
        edtUserName.isClickable = true
        edtDob.setFocusable(false);
        edtDob.setClickable(true);
        activityContext = this
        sessionManager = SessionManager(this)
    }

    /**
     * Re-reads user_mobile each time the screen resumes, e.g. after returning from the
     * verification screen.
     */
    private fun refreshMobileNumber() {
        edtMobileNumber.setText(AppUtils.preferences.getString("user_mobile", ""));
    }

    /**
     * All three request replies are handled here by tag; each handler runs inside try/catch so a
     * malformed reply only logs.
     */
    override fun onFailure(responce: String, tag: String) {

        if (tag == signUpRequestTag) {
            try {
                dismissLoadingDialog(this)
                handleEmailUpdateResponse(responce, "1")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (tag.equals(resendEmailTag, true)) {
            try {
                dismissLoadingDialog(this)
                handleEmailUpdateResponse(responce, "2")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (tag == otpRequestTag) {
            // The loader is dismissed before parsing, so it closes even if handling throws.
            dismissLoadingDialog(this)
            try {
                handleMobileVerifyResponse(responce)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    @OnClick
    fun resendVerifiedEmailLink() {
        showEmailVerifyDialog()
    }

    /**
     * Network is checked here and again inside saveProfile before the request.
     */
    @OnClick
    fun saveAllProfileChange() {
        if (AppUtils.isNetworkAvailable(this)) {
            saveProfile()
        } else {
            ToastUtils.showToast(
                this,
                resources.getString(R.string.please_check_internet)
            )
        }

    }

    @OnClick
    fun selectGenderFeMale() {
        setGenderFemaleUi()
    }

    @OnClick
    fun selectGenderMale() {
        setGenderMaleUi()
    }

    @OnClick
    fun selectGenderOther() {
        setGenderOtherUi()
    }

    @OnClick
    fun setDOB() {
        // Hides the keyboard first so it does not cover the picker.
        hideKeyboard(this)
        showDatePicker()
    }

    @OnClick
    fun showLogoutDialog() {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_email_alert)
        // A transparent window background lets the layout's own shape show.
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        val tvTitle = dialog.findViewById(R.id.tvTitle) as TextView
        val tvDesc = dialog.findViewById(R.id.tvDesc) as TextView
        val tvCancel = dialog.findViewById(R.id.tvCancel) as TextView
        val tvResend = dialog.findViewById(R.id.tvResend) as TextView
        tvTitle.text = resources.getString(R.string.logout_title)
        tvDesc.text = resources.getString(R.string.are_you_sure_you_want_to_logout)
        tvCancel.text = resources.getString(R.string.logout_no)
        tvResend.text = resources.getString(R.string.logout_yes)
        tvCancel.setOnClickListener {
            dialog.dismiss()
        }
        tvResend.setOnClickListener {
            dialog.dismiss()
            logout()
        }
        dialog.show()
    }

    @OnClick
    fun verifiedMobile() {
        showPhoneNumberDialog()
    }

    /**
     * Handles three results in order: camera or gallery starts a square crop, and the crop result
     * sets imageFile and the preview.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        // The camera has returned, so a new capture may be started again
        if (requestCode == cameraRequestCode) {
            captureInProgress = false
        }

        // Returns early only when the result is not OK and carries no intent.
        if (resultCode == RESULT_OK || data != null) {
        } else {
            return
        }

        if (resultCode == RESULT_OK) {
            if (requestCode == cameraRequestCode) {
                try {
                    CropImage.activity(imageUri)
                        .setGuidelines(CropImageView.Guidelines.ON)
                        .setAspectRatio(1, 1)
                        .start(this)

                } catch (e: Exception) {
                    e.printStackTrace()
                }


            } else if (requestCode == galleryRequestCode) {
                // The gallery result's URI replaces imageUri before cropping.
                imageUri = data!!.data
                try {
                    CropImage.activity(imageUri)
                        .setGuidelines(CropImageView.Guidelines.ON)
                        .setAspectRatio(1, 1)
                        .start(this)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }

        // Crop results arrive under the library's own request code, after one of the launches
        // above.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {

            val result = CropImage.getActivityResult(data)
            if (resultCode == Activity.RESULT_OK) {
                val resultUri = result.uri
                try {
                    // The crop result URI is a file URI, so its path names the cropped image on
                    // disk.
                    imageFile = java.io.File(resultUri.path)
                    captureInProgress = false
                    val requestOptions =
                        RequestOptions.placeholderOf(R.mipmap.user_icon_trans)
                            .fallback(R.mipmap.user_icon_trans)
                    Glide.with(this)
                        .load(java.io.File(resultUri.path))
                        .apply(requestOptions)
                        .into(trVouchersImage)

                } catch (e: Exception) {
                    e.printStackTrace()
                }
                isImageChanged = true
                deletePhotoFlag = 0
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                // Shows the crop library's error message when cropping fails.
                ToastUtils.showToast(this, result.error.message)
            }
        }

        // Called last so the superclass also sees every result.
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Ends the screen directly; handleEmailUpdateResponse and onBackScreen also go through here.
     */
    override fun onBackPressed() {
        finish()
    }

    @OnClick
    fun onBackScreen() {
        onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_profile)
        ButterKnife.bind(this)
        // initViews runs before populateProfile, whose Picasso builder needs activityContext.
        initViews()
        populateProfile()
        try {
            if (savedInstanceState != null) {
                captureInProgress = savedInstanceState.getBoolean(captureInProgressKey)
                capturePhotoPath = savedInstanceState.getString(capturePathKey)
                // Restores the pending-capture state written by onSaveInstanceState.
                imageUri = savedInstanceState.getParcelable(imageUriKey)
            } else {
                captureInProgress = false
            }

            // With no saved path, capturePhotoPath is null, the File constructor throws
            // NullPointerException, and the catch leaves imageFile unchanged.
            imageFile = File(capturePhotoPath)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
    }

    @OnClick
    fun onPhoneClick() {
        showPhoneNumberDialog()
    }

    override fun onResume() {
        super.onResume()
        refreshMobileNumber()
    }

    /**
     * The camera output URI is always written, so a photo taken while the screen was recreated
     * can still be cropped. The flag and path are written only once an image file exists.
     * Otherwise, after recreation getBoolean falls back to false, so a new capture can be started.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable(imageUriKey, imageUri)
        if (imageFile != null) {
            outState.putBoolean(captureInProgressKey, captureInProgress)
            outState.putString(capturePathKey, imageFile!!.absolutePath)
        }
        super.onSaveInstanceState(outState)
    }

    /**
     * Path of the cropped image, restored from the saved state in onCreate and used to rebuild
     * imageFile.
     */
    private var capturePhotoPath: String? = null

}
