/*
 * Holds a file path plus a selection flag that the gallery adapter toggles and later reads.
 */
package gallery;

/**
 * A device image listed in the custom gallery.
 */
public class GalleryImage {

    public String path;
    private boolean selected;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
