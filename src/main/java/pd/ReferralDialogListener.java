/*
 * Callbacks from the referral dialog for its scroll view, redeeming the offer and sharing the code
 * with its terms.
 */
package pd;

import android.widget.ScrollView;

public interface ReferralDialogListener {
    void configureScrollView(ScrollView scrollView);

    void onRedeemOffer();

    void onShareReferralCode(String referralCode, String offerForThem, String offerForUs, String referralTerms);
}
