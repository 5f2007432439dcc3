/*
 * Pairs numeric request codes with string labels that identify API requests; the codes run from
 * 101 to 117 in declaration order, one per label. Entries with a private setter are readable
 * everywhere but fixed outside this object, while fully private ones can be read only here.
 */
package app.api

object RequestTags {
    var socialLoginRequestCode = 101
        private set
    var socialLoginTag = "tag_social_login"
        private set
    var emailSignupRequestCode = 102
        private set
    var emailSignupTag = "tag_email_signup"
        private set
    var emailSignupRetryRequestCode = 103
        private set
    var emailSignupRetryTag = "tag_email_signup"
        private set
    var checkTokenRequestCode = 104
        private set
    var checkTokenTag = "tag_check_token"
        private set
    /**
     * Only the tag of this pair is readable outside the object; the code itself is private.
     */
    private var availableDropzoneRequestCode = 105
    var availableDropzoneTag = "tag_check_availbale_dropzone"
        private set
    private var calculatePriceRequestCode = 106
    var calculatePriceTag = "tag_calculate_rental_price"
        private set
    private var finishRentalRequestCode = 107
    var finishRentalTag = "tag_finish_rental"
        private set
    private var bookingHistoryRequestCode = 108
    private var bookingHistoryTag = "tag_bookinh_history_list"
    private var updatePrimaryContactRequestCode = 109
    var updatePrimaryContactTag = "tag_update_primary_contact"
        private set
    private var faqRequestCode = 110
    private var faqTag = "tag_faq_list"
    private var notificationStatusRequestCode = 111
    private var getNotificationStatusTag = "tag_get_notification_status"
    private var updateNotificationStatusRequestCode = 112
    private var updateNotificationStatusTag = "tag_update_notification_status"
    private var hubSearchRequestCode = 113
    private var hubSearchTag = "tag_hub_search"
    private var auth0LoginRequestCode = 114
    private var auth0LoginTag = "tag_auth0_login"
    private var forceLogoutRequestCode = 115
    /**
     * From here on the labels are called API names and start with api_ rather than tag_;
     * TaggedErrorListener's callbacks also take an apiName.
     */
    var forceLogoutApiName = "api_check_force_logout_api"
        private set
    private var forceLogoutStatusCheckRequestCode = 116
    var forceLogoutStatusCheckApiName = "api_check_force_logout_st_check_api"
        private set
    /**
     * Both the code and the name of this last pair are readable outside the object, unlike the two
     * force-logout codes above.
     */
    var paymentTokenRequestCode = 117
        private set
    var paymentTokenApiName = "api_get_payment_token"
        private set
}
