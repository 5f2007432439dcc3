/*
 * Supplies grid cells for the gallery from a list of GalleryImage items. Each cell loads its file
 * through ImageLoader and shows a tick when the item is selected and multi-pick is on. Selection
 * state is stored on the items rather than on the views, so it survives cell recycling. The
 * hosting screen toggles and reads it through toggleSelection and getSelectedImages.
 */
package gallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solrevan.R;

import java.util.ArrayList;

/**
 * Grid cells of the gallery: each device image, with a tick when it is selected in multi-pick
 * mode.
 */
public class GalleryAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final ImageLoader imageLoader;
    /**
     * setImages stores the caller's list itself, not a copy, so the adapter and the caller share
     * one list.
     */
    private ArrayList<GalleryImage> images = new ArrayList<>();
    private boolean multiPick;

    public GalleryAdapter(Context context, ImageLoader imageLoader) {
        inflater = LayoutInflater.from(context);
        this.imageLoader = imageLoader;
    }

    public void setMultiPick(boolean multiPick) {
        this.multiPick = multiPick;
    }

    public void setImages(ArrayList<GalleryImage> images) {
        this.images = images;
        notifyDataSetChanged();
    }

    /**
     * Builds a new list on each call by scanning every item; the cost grows with the size of the
     * gallery.
     */
    public ArrayList<GalleryImage> getSelectedImages() {
        ArrayList<GalleryImage> selected = new ArrayList<>();
        for (GalleryImage image : images) {
            if (image.isSelected()) {
                selected.add(image);
            }
        }
        return selected;
    }

    /**
     * Updates the item and the tapped cell directly instead of redrawing the grid; view must be
     * the cell currently showing position.
     */
    public void toggleSelection(View view, int position) {
        GalleryImage image = images.get(position);
        image.setSelected(!image.isSelected());
        view.findViewById(R.id.imgQueueMultiSelected).setVisibility(image.isSelected() ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public GalleryImage getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled cells are reused, so every visible property is set again below.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.gallery_item, parent, false);
        }
        GalleryImage image = images.get(position);
        ImageView imageView = convertView.findViewById(R.id.imgQueue);
        // With no loader the cell keeps whatever picture it showed before.
        if (imageLoader != null) {
            // The paths are filesystem paths, so the file scheme is added for the loader.
            imageLoader.displayImage("file://" + image.path, imageView);
        }
        // The tick is reset for every cell, so a recycled cell never keeps a tick that belonged to
        // another image.
        convertView.findViewById(R.id.imgQueueMultiSelected)
                .setVisibility(multiPick && image.isSelected() ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
