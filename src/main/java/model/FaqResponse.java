/*
 * Gson model of the FAQ reply: FLAG gives isSuccess, MESSAGE the text, and FAQ_MASTER the items,
 * empty rather than null when absent.
 */
package model;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

/**
 * Reply of faq_question_answer.
 */
public class FaqResponse {

    @SerializedName("FLAG")
    private boolean flag;
    @SerializedName("MESSAGE")
    private String message;
    @SerializedName("FAQ_MASTER")
    private ArrayList<FaqItem> faqMaster = new ArrayList<>();

    public boolean isSuccess() {
        return flag;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<FaqItem> getFaqMaster() {
        return faqMaster;
    }
}
