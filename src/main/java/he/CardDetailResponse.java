/*
 * Gson reads card replies into this class: the common response fields plus one card under
 * CARD_DETAIL.
 */
package he;

import com.google.gson.annotations.SerializedName;
import com.solrevan.authentication.model.common.CommonResponse;

import model.CreditCard;

/**
 * Reply of createCard and creditCardDelete.
 */
public class CardDetailResponse extends CommonResponse {

    @SerializedName("CARD_DETAIL")
    private CreditCard cardDetail;

    public CreditCard getCard() {
        return cardDetail;
    }

    /**
     * Returns the same card as getCard.
     */
    public CreditCard getCardDetail() {
        return cardDetail;
    }

    /**
     * Reports data only when the reply carried CARD_DETAIL.
     */
    @Override
    public boolean hasData() {
        return cardDetail != null;
    }
}
