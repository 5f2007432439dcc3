package he;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of createCard and creditCardDelete.
 */
public class CardDetailResponse {

    @SerializedName("FORCE_TO_UPDATE")
    private String forceToUpdate = "";
    @SerializedName("IS_ACTIVE")
    private boolean active = true;
    @SerializedName("FLAG")
    private boolean flag;
    @SerializedName("MESSAGE")
    private String message;
    @SerializedName("CARD_DETAIL")
    private CardDetail cardDetail;

    public String getStatusCode() {
        return forceToUpdate;
    }

    public boolean isSessionValid() {
        return active;
    }

    public boolean isSuccess() {
        return flag;
    }

    public String getMessage() {
        return message;
    }

    public CardDetail getCard() {
        return cardDetail;
    }

    public CardDetail getCardDetail() {
        return cardDetail;
    }

    public boolean hasData() {
        return cardDetail != null;
    }
}
