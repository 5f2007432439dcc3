/*
 * Holds one grid entry's type text, file path and whether it came from the gallery; type and path
 * start as empty strings, so getters return "" rather than null until set.
 */
package app.gallery;

/**
 * An image in the report screens' grid: a photo path, or an empty placeholder slot.
 */
public class ImageItem {

    private String type = "";
    private String path = "";
    private boolean fromGallery;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * Source is the path field under another name; setSource overwrites the path.
     */
    public String getSource() {
        return path;
    }

    public void setSource(String source) {
        this.path = source;
    }

    public boolean isFromGallery() {
        return fromGallery;
    }

    public void setFromGallery(boolean fromGallery) {
        this.fromGallery = fromGallery;
    }
}
