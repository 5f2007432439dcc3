/*
 * Gson model of one question-and-answer pair.
 */
package model;

import com.google.gson.annotations.SerializedName;

/**
 * A question and its answer in the help screen.
 */
public class FaqItem {

    /**
     * Parsed from the reply but not exposed by any getter.
     */
    @SerializedName("id")
    private String id;
    @SerializedName("question")
    private String question;
    @SerializedName("answer")
    private String answer;

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }
}
