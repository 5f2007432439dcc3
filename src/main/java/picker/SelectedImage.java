/*
 * Parcelable wrapper for one picked image path so a list of them can travel in an intent extra.
 */
package picker;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An image picked in the album screen, handed back in the result extra "images".
 */
public class SelectedImage implements Parcelable {

    public String path;

    public SelectedImage(String path) {
        this.path = path;
    }

    protected SelectedImage(Parcel in) {
        path = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes only path, matching the single readString in the Parcel constructor; any new
        // field needs the same order on both sides.
        dest.writeString(path);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks this field up by the name CREATOR when rebuilding the object.
     */
    public static final Creator<SelectedImage> CREATOR = new Creator<SelectedImage>() {
        @Override
        public SelectedImage createFromParcel(Parcel in) {
            return new SelectedImage(in);
        }

        @Override
        public SelectedImage[] newArray(int size) {
            return new SelectedImage[size];
        }
    };
}
