/*
 * Shows the device's JPEG and PNG images in a grid where the user picks one image or several,
 * depending on the launching intent's action. onCreate sets up the image loader first, then
 * setupGrid builds the adapter, wires the click listeners for that action and posts the MediaStore
 * scan, whose result fills the adapter and shows or hides the empty-state image. In multi-pick
 * mode the OK button compares the adapter's selection count with the entries left in
 * ToastUtils.selectedImages, then either shows a toast or sets ToastUtils.galleryDone and closes.
 * In single-pick mode, tapping an image returns its path in a result intent. The public static
 * selectedImages lets other code read the adapter's selection after this activity ends.
 */
package com.solrevan.custome.multiimageupload;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrevan.R;

import gallery.GalleryImage;
import gallery.GalleryAdapter;
import gallery.ToastHelper;

import id.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;

public class CustomGalleryActivity extends Activity {
	String action;
	GalleryAdapter adapter;
	GridView gridView;
	TextView okButton;
	ImageView noMediaImage;

	/**
	 * Static, so it outlives this activity; setupGrid replaces it with the adapter's list, and so
	 * does each OK click.
	 */
	public static ArrayList<GalleryImage> selectedImages = new ArrayList<GalleryImage>();

	private TextView backText;
	private TextView labelText;

	private ImageLoader imageLoader;

	Handler handler;

	private SharedPreferences preferences;
	private SharedPreferences.Editor preferencesEditor;


	private ToastHelper toastHelper;

	View.OnClickListener okClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Reread the adapter's current selection so the count below includes taps made since
			// setupGrid.
			selectedImages = adapter.getSelectedImages();

			int size = selectedImages.size();
			String[] allPath = new String[size];
			for (int i = 0; i < size; i++) {
				allPath[i] = selectedImages.get(i).path;
			}

			// Drops entries of ToastUtils.selectedImages whose isSelected() is false, so the
			// checks below compare against flagged entries; the same pass runs five times in a
			// row.
			for (int i = 0; i < ToastUtils.selectedImages.size(); i++) {
				if(ToastUtils.selectedImages.get(i).isSelected() == false)
				{
					ToastUtils.selectedImages.remove(i);
				}
			}

			for (int i = 0; i < ToastUtils.selectedImages.size(); i++) {
				if(ToastUtils.selectedImages.get(i).isSelected() == false)
				{
					ToastUtils.selectedImages.remove(i);
				}
			}

			for (int i = 0; i < ToastUtils.selectedImages.size(); i++) {
				if(ToastUtils.selectedImages.get(i).isSelected() == false)
				{
					ToastUtils.selectedImages.remove(i);
				}
			}

			for (int i = 0; i < ToastUtils.selectedImages.size(); i++) {
				if(ToastUtils.selectedImages.get(i).isSelected() == false)
				{
					ToastUtils.selectedImages.remove(i);
				}
			}

			for (int i = 0; i < ToastUtils.selectedImages.size(); i++) {
				if(ToastUtils.selectedImages.get(i).isSelected() == false)
				{
					ToastUtils.selectedImages.remove(i);
				}
			}

			// Empties the shared pending list when it exists, removing from the last index so no
			// element has to shift.
			if(ToastUtils.pendingPaths != null)
			{
				for (int i = ToastUtils.pendingPaths.size() - 1; i >= 0; i--) {
					ToastUtils.pendingPaths.remove(i);
				}
			}


			// Works as a decision table on the pair (adapter count, ToastUtils count): 0 picks or
			// more than 3 are refused, as are the listed pairs such as (2,3) or (3,1); any other
			// pair, for example (1,1), (2,1) or (3,0), falls through to the else branch.
			if(selectedImages.size() == 0){

				toastHelper.showToast(getResources().getString(R.string.toast_select_imagelimit), Gravity.BOTTOM);

			}else if(selectedImages.size() > 3){

				toastHelper.showToast(getResources().getString(R.string.toast_select_image), Gravity.BOTTOM);

			}else if(selectedImages.size() == 3 && ToastUtils.selectedImages.size() == 1){

				toastHelper.showToast(getResources().getString(R.string.toast_select_imagethree), Gravity.BOTTOM);

			}else if(selectedImages.size() == 3 && ToastUtils.selectedImages.size() == 2){

				toastHelper.showToast(getResources().getString(R.string.toast_select_imagetwo), Gravity.BOTTOM);

			}else if(selectedImages.size() == 2 && ToastUtils.selectedImages.size() == 2){

				toastHelper.showToast(getResources().getString(R.string.toast_select_imagetwo), Gravity.BOTTOM);

			}else if(selectedImages.size() == 3 && ToastUtils.selectedImages.size() == 3){

				toastHelper.showToast(getResources().getString(R.string.toast_select_imageone), Gravity.BOTTOM);

			}else if(selectedImages.size() == 1 && ToastUtils.selectedImages.size() == 3){

				toastHelper.showToast(getResources().getString(R.string.toast_select_imageone), Gravity.BOTTOM);

			}else if(selectedImages.size() == 2 && ToastUtils.selectedImages.size() == 3){

				toastHelper.showToast(getResources().getString(R.string.toast_select_imageone), Gravity.BOTTOM);

			}else{
				// Completion is signaled by this static flag and the static selectedImages, not by
				// a result intent.
				ToastUtils.galleryDone = true;
				finish();
			}

		}
	};
	AdapterView.OnItemClickListener multiPickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View v, int position,
								long id) {
			// Multi-pick only marks or unmarks the tapped cell; nothing is returned until OK is
			// pressed.
			adapter.toggleSelection(v, position);
		}
	};

	AdapterView.OnItemClickListener singlePickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View v, int position,
								long id) {
			GalleryImage image = adapter.getItem(position);

			// Single-pick returns the tapped image's file path under the single_path extra and
			// closes at once.
			Intent singleImageIntent = new Intent().putExtra("single_path",
					image.path);
			setResult(Activity.RESULT_OK, singleImageIntent);
			finish();

		}
	};

	/**
	 * Shows the no-media image when the adapter holds no images; it runs after setImages, so it
	 * reflects the list just loaded.
	 */
	private void updateEmptyView() {
		if (adapter.isEmpty()) {
			noMediaImage.setVisibility(View.VISIBLE);
		} else {
			noMediaImage.setVisibility(View.GONE);
		}

	}

	private ArrayList<GalleryImage> loadGalleryImages() {

		ArrayList<GalleryImage> galleryImages = new ArrayList<GalleryImage>();

		try {
			String[] projection = new String[] {
					MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID };

			// Rows come sorted ascending by _ID; managedQuery ties the cursor to this activity's
			// lifecycle.
			Cursor cursor = managedQuery(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
					null, null, MediaStore.Images.Media._ID);

			if (cursor != null && cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					GalleryImage image = new GalleryImage();

					image.path = cursor.getString(cursor
							.getColumnIndex(MediaStore.Images.Media.DATA));

					// Substring test in any case: "a.JPG" is kept, and so is "a.jpg.old".
					if(image.path.toLowerCase().contains(".jpg") == true || image.path.toLowerCase().contains(".png") == true)
					{
						galleryImages.add(image);
					}else{
						galleryImages.remove(image);
					}

				}
			}
		} catch (Exception e) {
			// Any failure, such as a null path making toLowerCase throw, ends the scan and keeps
			// the images collected so far.
			e.printStackTrace();
		}

		// Reversing the ascending _ID order puts the highest IDs first: IDs 5, 9, 12 come out as
		// 12, 9, 5.
		Collections.reverse(galleryImages);
		return galleryImages;
	}

	private void setupGrid() {

		// Created here on the UI thread, so runnables posted to it run on the UI thread.
		handler = new Handler();
		gridView = (GridView) findViewById(R.id.gridGallery);
		gridView.setFastScrollEnabled(true);
		adapter = new GalleryAdapter(getApplicationContext(), imageLoader);
		selectedImages = adapter.getSelectedImages();

		// With both flags true, the loader pauses while the grid scrolls and while it flings.
		final PauseOnScrollListener listener = new PauseOnScrollListener(imageLoader, true, true);
		gridView.setOnScrollListener(listener);

		// An action that matches neither string leaves the grid with no item click listener and
		// multi-pick unset.
		if (action.equalsIgnoreCase("luminous.ACTION_MULTIPLE_PICK")) {

			gridView.setOnItemClickListener(multiPickListener);
			adapter.setMultiPick(true);

		} else if (action.equalsIgnoreCase("luminous.ACTION_PICK")) {

			gridView.setOnItemClickListener(singlePickListener);
			adapter.setMultiPick(false);

		}

		gridView.setAdapter(adapter);
		noMediaImage = (ImageView) findViewById(R.id.imgNoMedia);

		okButton.setOnClickListener(okClickListener);

		// The new thread only posts to handler, so the MediaStore scan and the adapter update
		// inside the runnable run on the UI thread that owns handler.
		new Thread() {

			@Override
			public void run() {
				Looper.prepare();
				handler.post(new Runnable() {

					@Override
					public void run() {
						adapter.setImages(loadGalleryImages());
						updateEmptyView();
					}
				});

				Looper.loop();
			};

		}.start();

	}

	private void initImageLoader() {
		try {
			// The cache directory sits under external storage; any exception in this block is
			// swallowed, which leaves imageLoader null if getInstance was never reached.
			String CACHE_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/.temp_tmp";
			new File(CACHE_DIR).mkdirs();

			StorageUtils.getOwnCacheDirectory(getBaseContext(), CACHE_DIR);

			// RGB_565 stores two bytes per pixel instead of four, and EXACTLY scales decoded
			// images down to the target size.
			DisplayImageOptions defaultDisplayOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
					.imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).build();

			// WeakMemoryCache holds bitmaps through weak references, so the garbage collector may
			// reclaim them under memory pressure.
			ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getBaseContext())
					.defaultDisplayImageOptions(defaultDisplayOptions).memoryCache(new WeakMemoryCache())
					.build();

			imageLoader = ImageLoader.getInstance();
			imageLoader.init(config);

		} catch (Exception e) {
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

		// The back key sets the same completion flag as a successful OK, while the on-screen back
		// text only finishes.
		ToastUtils.galleryDone = true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.gallery);

		backText = (TextView) findViewById(R.id.txtback);
		okButton = (TextView) findViewById(R.id.btnGalleryOk);
		labelText = (TextView) findViewById(R.id.txtlablephoto);

		// The action chooses single or multi pick; without one there is nothing to set up, so the
		// activity closes before any other setup.
		action = getIntent().getAction();
		if (action == null) {
			finish();
			return;
		}

		preferences = getSharedPreferences("pref_kolonishare", MODE_PRIVATE);
		preferencesEditor = preferences.edit();

		// Must run before setupGrid, which hands imageLoader to the adapter and to the scroll
		// listener.
		initImageLoader();

		setupGrid();


		// Created after setupGrid; only okClickListener uses it, and only when OK is clicked.
		toastHelper = new ToastHelper(CustomGalleryActivity.this);

		backText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

}
