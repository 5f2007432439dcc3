/*
 * Holds the backend endpoint addresses in one shared object, most of them formed by appending a
 * path name to baseUrl when the object is first initialized. Fields with a private setter can be
 * read anywhere but replaced only inside the object, fields marked @JvmField are plain public
 * fields any caller may reassign, and private fields are visible only here. Because there is a
 * single instance, a reassigned public field is what every later reader sees.
 */
package app.api

/**
 * This class is a wrapper for Api Urls.
 */
object ApiUrls {
    /**
     * Every endpoint below is concatenated once at initialization, so reassigning baseUrl later
     * leaves them unchanged. The system property api.base.url, read then, points them at another server.
     */
    private var baseUrl = System.getProperty("api.base.url") ?: "https://app-backend.example/white_label/ws/v9/"
    /**
     * baseUrl must stay declared above every endpoint built from it, since Kotlin initializes
     * object properties top to bottom and rejects an initializer that reads a property declared
     * further down.
     */
    private var loginUrl = baseUrl + "user_login"
    /**
     * A private setter keeps this readable from any caller while only code inside ApiUrls can
     * replace it.
     */
    var socialLoginUrl = baseUrl + "social_login"
        private set
    private var userSignupUrl = baseUrl + "user_signup"
    var emailSignupUrl = baseUrl + "email_signup"
        private set
    @JvmField
    var mobileSignupUrl = baseUrl + "mobile_singup"
    @JvmField
    var mobileVerifyOtpUrl = baseUrl + "mobile_verify_otp"
    var checkTokenUrl = baseUrl + "check_token"
        private set
    private var forgetPasswordUrl = baseUrl + "forget_password"
    private var changePasswordUrl = baseUrl + "change_password"
    private var saveFbkitUrl = baseUrl + "save_fbkit"
    @JvmField
    var searchHomeUrl = baseUrl + "search_home"
    /**
     * Ends with a segment name and a slash, so the value for that segment is not part of the
     * stored string.
     */
    var editProfileUrl = baseUrl + "edit_profile_new/id/"
        private set
    var faqUrl = baseUrl + "faq_question_answer"
        private set
    @JvmField
    var objectReservedUrl = baseUrl + "object_reserved"
    @JvmField
    var createCustomerUrl = baseUrl + "createCustomer"
    @JvmField
    var createCardUrl = baseUrl + "createCard"
    var bookingHistoryUrl = baseUrl + "booking_history"
        private set
    @JvmField
    var creditCardListUrl = baseUrl + "creditCardList"
    @JvmField
    var creditCardDeleteUrl = baseUrl + "creditCardDelete"
    private var anyObjectFreeUrl = baseUrl + "any_object_free"
    var checkNotificationUrl = baseUrl + "check_notification"
        private set
    var settingsUrl = baseUrl + "settings"
        private set
    @JvmField
    var getOrderIdUrl = baseUrl + "get_order_id"
    @JvmField
    var reportIssueUrl = baseUrl + "report_issue"
    @JvmField
    var orderRatingUrl = baseUrl + "order_rating"
    @JvmField
    var bikeQrDetailUrl = baseUrl + "bike_qr_detail"
    @JvmField
    var partnerPlanListUrl = baseUrl + "partner_plan_list"
    @JvmField
    var perchasePlanUrl = baseUrl + "perchase_plan"
    @JvmField
    var hubSearchUrl = baseUrl + "hub_search"
    @JvmField
    var trackingLogFileUrl = baseUrl + "tracking_log_file"
    @JvmField
    var profileDetailsUrl = baseUrl + "profile_details/id/"
    var logoutUrl = baseUrl + "logout/id/"
        private set
    @JvmField
    var createClientTokenUrl = baseUrl + "createClientToken"
    var userRunningRentalUrl = baseUrl + "user_running_rental/user_id/"
        private set
    @JvmField
    var myMembershipListUrl = baseUrl + "my_membership_list/user_id/"
    var apiVersionUrl = baseUrl + "apiVersion"
        private set
    @JvmField
    var objectBookUrl = baseUrl + "object_book"
    @JvmField
    var nearestDropzonesUrl = baseUrl + "nearest_dropzones"
    @JvmField
    var finishBookingUrl = baseUrl + "finish_booking"
    @JvmField
    var calculatePriceUrl = baseUrl + "calculate_price"
    @JvmField
    var lockUnlockUrl = baseUrl + "lock_unlock"
    @JvmField
    var availableDropzonesUrl = baseUrl + "available_dropzones"
    @JvmField
    var changeCardUrl = baseUrl + "change_card"
    @JvmField
    var trackLocationUrl = baseUrl + "track_location"
    @JvmField
    var userReferralCodeUrl = baseUrl + "user_referral_code"
    /**
     * These four document addresses are literal strings, so the api.base.url property does not
     * redirect them.
     */
    var termAndConditionEnUrl = "https://app-backend.example/app/term_and_condition/en/9/162"
        private set
    var termAndConditionDuUrl = "https://app-backend.example/app/term_and_condition/du/9/162"
        private set
    var softwareLicenseEnUrl = "https://app-backend.example/app/software_license/en/10/162"
        private set
    var softwareLicenseDuUrl = "https://app-backend.example/app/software_license/du/10/162"
        private set
    private var updatePrimaryLoginUrl = baseUrl + "update_primary_login"
    @JvmField
    var sendOtpUrl = baseUrl + "send_otp"
    private var loginFbkitUrl = baseUrl + "login_fbkit"
    @JvmField
    var verifyOtpUrl = baseUrl + "verify_otp"
    private var verifyOtpFbkitUrl = baseUrl + "verify_otp_fbkit"
    @JvmField
    var rentalImageUrl = baseUrl + "rental_image"
    private var resendVerificationUrl = baseUrl + "resend_verification"
    @JvmField
    var loginResendVerificationUrl = baseUrl + "login_resend_verification"
    @JvmField
    var addReferralCodeUrl = baseUrl + "add_referral_code"
    @JvmField
    var referralEarningsUrl = baseUrl + "referral_earnings"
    @JvmField
    var geofenceUrl = baseUrl + "geofence"
    @JvmField
    var userAffiliateDetailUrl = baseUrl + "user_affiliate_detail"
    @JvmField
    var lockInstructionUrl = baseUrl + "lock_instruction"
    /**
     * Written as an absolute address under a different path than baseUrl, so api.base.url does not
     * affect it either.
     */
    private var updateEkeyUrl = "https://app-backend.example/design/ws/v9/update_ekey"
    /**
     * The prefix stops right after the markers parameter's last separator, so whatever is
     * concatenated onto it becomes part of that marker's value.
     */
    private var staticMapUrlPrefix = "https://maps.googleapis.com/maps/api/staticmap?size=600x460&maptype=roadmap&markers=color:red|label:S|"
    /**
     * Begins with an ampersand so that, appended after another query string, it adds a separate
     * key parameter.
     */
    private var mapsKeySuffix = "&key=YOUR_MAPS_API_KEY"
    private var socialLoginInsertUrl = baseUrl + "social_login_insert"
    @JvmField
    var lockLogUrl = baseUrl + "lock_log"
    /**
     * Absolute and not built from baseUrl, so it stays fixed whatever api.base.url is set to.
     */
    @JvmField
    var legacyUpdateEkeyUrl = "https://203.0.113.10/app/ws/v9/update_ekey"
}
