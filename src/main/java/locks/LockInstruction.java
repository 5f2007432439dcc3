/*
 * Gson model of one instruction page: title, description and image, each null when the reply omits
 * it.
 */
package locks;

import com.google.gson.annotations.SerializedName;

/**
 * One page of the lock instructions.
 */
public class LockInstruction {

    @SerializedName("title")
    private String title;
    @SerializedName("description")
    private String description;
    @SerializedName("image")
    private String image;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }
}
