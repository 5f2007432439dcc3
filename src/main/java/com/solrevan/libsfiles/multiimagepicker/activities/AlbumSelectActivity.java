/*
 * Shows every image on the device in a grid, newest first, and lets the user tick up to a limit.
 * The MediaStore query runs once in onCreate, and its file paths become GalleryImage items in a
 * multi-pick GalleryAdapter. Each tap either toggles the tick or, when the limit is already
 * reached, shows a toast instead. The selection lives on the items themselves, and the done button
 * reads it back through the adapter.
 */
package com.solrevan.libsfiles.multiimagepicker.activities;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.GridView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.solrevan.R;

import java.util.ArrayList;

import gallery.GalleryAdapter;
import gallery.GalleryImage;
import gallery.ToastHelper;
import picker.SelectedImage;

/**
 * Multiple image picker: the device's images in a grid; at most the int extra "limit" can be
 * ticked. Done returns them as the ParcelableArrayList extra "images".
 */
public class AlbumSelectActivity extends Activity {

    private GalleryAdapter adapter;
    private int limit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.gallery);
        // Without the extra, the cap is Integer.MAX_VALUE, which in practice means no cap.
        limit = getIntent().getIntExtra("limit", Integer.MAX_VALUE);

        ImageLoader imageLoader = ImageLoader.getInstance();
        // ImageLoader is a process-wide singleton, so it is configured only on first use and left
        // alone afterwards.
        if (!imageLoader.isInited()) {
            imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
        }
        adapter = new GalleryAdapter(getApplicationContext(), imageLoader);
        adapter.setMultiPick(true);
        adapter.setImages(loadImages());

        GridView gridView = (GridView) findViewById(R.id.gridGallery);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener((parent, view, position, id) -> {
            // Only adding a tick is blocked: with limit 3 and 3 ticked, tapping an unticked cell
            // shows the toast, while tapping a ticked cell still unticks it.
            if (!adapter.getItem(position).isSelected() && adapter.getSelectedImages().size() >= limit) {
                new ToastHelper(this).showToast(getString(R.string.toast_select_image), Gravity.BOTTOM);
                return;
            }
            adapter.toggleSelection(view, position);
        });
        // The empty-state image is shown only when the query found no images.
        findViewById(R.id.imgNoMedia).setVisibility(adapter.isEmpty() ? View.VISIBLE : View.GONE);

        // Finishing without setResult leaves the platform default RESULT_CANCELED for the caller.
        findViewById(R.id.txtback).setOnClickListener(v -> finish());
        findViewById(R.id.btnGalleryOk).setOnClickListener(v -> {
            ArrayList<SelectedImage> images = new ArrayList<>();
            // getSelectedImages walks the grid list, so the returned order is newest-first grid
            // order, not the order of taps.
            for (GalleryImage image : adapter.getSelectedImages()) {
                images.add(new SelectedImage(image.path));
            }
            setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("images", images));
            finish();
        });
    }

    /**
     * Only the DATA column is projected, so column 0 is the file path; a null cursor yields an
     * empty list.
     */
    private ArrayList<GalleryImage> loadImages() {
        ArrayList<GalleryImage> images = new ArrayList<>();
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return images;
        }
        while (cursor.moveToNext()) {
            GalleryImage image = new GalleryImage();
            image.path = cursor.getString(0);
            images.add(image);
        }
        // Closed after the loop; the paths have already been copied into plain objects.
        cursor.close();
        return images;
    }
}
