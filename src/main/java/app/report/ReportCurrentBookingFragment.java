/*
 * Collects a problem report about one of the user's bookings and sends it to the server as a
 * multipart upload. The report holds a booking chosen from a server-filled spinner, an issue type,
 * an object type, a contact number, a description and up to three images. Images come in two ways.
 * Three fixed slots are backed by imagePaths and filled from the album picker result. A
 * three-column grid is backed by the static ToastUtils.imageItems and filled from
 * CustomGalleryActivity.selectedImages and a captured path in the host intent. bindViews must run
 * from onCreateView before anything else, because every other method uses the views and lists it
 * creates. A submit runs validateForm, validateAndPrepareSubmit, uploadIssue, handleSubmitResponse
 * and then showConfirmDialog, whose close action resets the form and the shared image lists.
 */
package app.report;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiClient;
import app.api.ApiResponseListener;
import app.api.ApiUrls;

import app.base.BaseFragment;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.androidnetworking.interfaces.UploadProgressListener;

import com.androidnetworking.error.ANError;
import com.bumptech.glide.Glide;
import com.solrevan.R;
import com.solrevan.authentication.home.HomeActivity;
import com.solrevan.authentication.login.view.activity.SignInActivity;
import com.solrevan.authentication.model.common.CommonResponse;
import com.solrevan.custome.multiimageupload.CustomGalleryActivity;
import com.solrevan.libsfiles.multiimagepicker.activities.AlbumSelectActivity;

import app.gallery.ImageItem;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.Gson;

import model.BookingOrder;


import picker.SelectedImage;

import response.BookingResponse;

import org.json.JSONObject;

import id.AppUtils;
import id.SessionManager;
import id.ToastUtils;

/**
 * As an ApiResponseListener it receives the booking-id request results through onSuccess and
 * onFailure, keyed by the request tag passed to ApiClient.request.
 */
public class ReportCurrentBookingFragment extends BaseFragment implements ApiResponseListener {

	public EditText contactNumberEdit, issueEdit;
	private View rootView;
	private Spinner orderIdSpinner, issueTypeSpinner, objectTypeSpinner;
	private AppCompatButton submitButton;
	/**
	 * Rows of the order spinner in display order, so a spinner position is also an index into this
	 * list when BookingOrderAdapter is set.
	 */
	private ArrayList<BookingOrder> bookingOrders;
	/**
	 * Created on the first non-empty booking response and bound to bookingOrders. Later responses
	 * refill that same list and only notify this adapter.
	 */
	BookingOrderAdapter orderIdAdapter;
	private LinearLayout mainLayout;
	private ImageView imageSlotOne, imageSlotTwo, imageSlotThree;
	private ImageView closeSlotOne, closeSlotTwo, closeSlotThree;
	private ImageView addMoreSlotOne, addMoreSlotTwo, addMoreSlotThree;
	private LinearLayout addImageLayoutOne, addImageLayoutTwo, addImageLayoutThree;
	/**
	 * Last path taken from the host intent's "pathfromcapture" extra, kept so repeated
	 * loadCapturedImage calls do not add the same path twice.
	 */
	private String capturedPath;
	private File uploadFile = null;
	IssueImageAdapter mediaAdapter;
	private SessionManager sessionManager;
	private ImageView photoImageView;
	private GridLayoutManager gridLayoutManager;
	/**
	 * Captured photo paths that refreshImageList turns into grid items. The grid's remove and add
	 * actions empty it.
	 */
	private ArrayList<String> capturedPaths;
	private RecyclerView mediaRecycler;
	private ArrayList<SelectedImage> selectedImages;
	/**
	 * Paths shown in the three fixed slots, index 0 to 2 matching slot one to three.
	 * openGalleryPicker's limit keeps it at three or fewer.
	 */
	private ArrayList<String> imagePaths;
	/**
	 * Kept equal to imagePaths.size() and used only in logging.
	 */
	private int imageCount = 0;
	private ArrayList<Object> pendingOrders = new ArrayList<Object>();
	/**
	 * Static, so it outlives the fragment; it holds the bitmap decoded by the last
	 * IssueImageAdapter bind of a local file until releaseBitmap recycles it.
	 */
	public static Bitmap cachedBitmap;


	/**
	 * Field initializers run before this body, so the values set here are the ones the fields
	 * start with, for example ORDER_ID_LIST ends up as "ORDER_ID_LIST" and not "".
	 */
	public ReportCurrentBookingFragment() {
		capturedPath = "";
		// This tag goes with the booking-id request in fetchBookingIds and is matched in onFailure
		// to route the reply to handleBookingResponse.
		ORDER_ID_LIST = "ORDER_ID_LIST";
		issueType = "";
		uploadFile = null;
		description = "";
		mobileNumber = "";
		selectedImages = new ArrayList<>();
		imagePaths = new ArrayList<>();
		imageCount = 0;
	}

	/**
	 * Draws the path at position into its slot, then sets every slot's state from the total count:
	 * filled slots show the close icon and lose their add layout, and the rest go back to the
	 * empty, clickable look. Callers loop position over every path, so each slot ends up drawn.
	 */
	private void loadImageSlot(int position) {
		imageCount = imagePaths.size();
		// Example: with two paths and position 1, the second path goes into slot two, slots one
		// and two are marked filled and slot three is reset to white and clickable.
		if (imagePaths.size() == 1) {
			Glide.with(getActivity()).load(imagePaths.get(position)).into(imageSlotOne);
			disableFirstImageSlot();
			enableSecondImageSlot();
			enableThirdImageSlot();
		} else if (imagePaths.size() == 2) {
			if (position == 0) {
				Glide.with(getActivity()).load(imagePaths.get(position)).into(imageSlotOne);
			} else if (position == 1) {
				Glide.with(getActivity()).load(imagePaths.get(position)).into(imageSlotTwo);
			}
			disableFirstImageSlot();
			disableSecondImageSlot();
			enableThirdImageSlot();
		} else if (imagePaths.size() == 3) {
			if (position == 0) {
				Glide.with(getActivity()).load(imagePaths.get(position)).into(imageSlotOne);
			} else if (position == 1) {
				Glide.with(getActivity()).load(imagePaths.get(position)).into(imageSlotTwo);
			} else if (position == 2) {
				Glide.with(getActivity()).load(imagePaths.get(position)).into(imageSlotThree);
			}
			disableFirstImageSlot();
			disableSecondImageSlot();
			disableThirdImageSlot();
		} else if (imagePaths.size() == 0) {
			enableFirstImageSlot();
			enableSecondImageSlot();
			enableThirdImageSlot();
		}
	}

	private void loadBookingOrders() {
		loadOrdersAndSpinners();
	}

	/**
	 * Asks before removing the image in slot 1, 2 or 3. A confirmed removal calls the matching
	 * remove method, and any other slot value just closes the dialog.
	 */
	private void confirmImageRemoval(final int slot) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), android.R.style.Theme_Material_Dialog_Alert);
		builder.setTitle(Html.fromHtml("<b>Remove Image</b>"));
		builder.setMessage("\nAre you sure you want to remove this image?");
		builder.setPositiveButton(R.string.card_list_delete_yes, new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
				if (slot == 1){
					removeFirstImage();
				}else if(slot == 2){
					removeSecondImage();
				}else if(slot == 3){
					removeThirdImage();
				}
			}
		});
		builder.setNegativeButton(R.string.card_list_delete_no, new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		builder.setIcon(android.R.drawable.ic_dialog_alert).show();
	}
//checking network connection
	private void validateAndPrepareSubmit() {
		// Rebuilds selectedItems from the grid, keeping only entries flagged fromGallery. That
		// takes the picked and captured images and drops the blank placeholders that addEmptySlots
		// adds.
		if (AppUtils.isNetworkAvailable(getActivity())) {
			ToastUtils.selectedItems.clear();
			for (int i = 0; i < ToastUtils.imageItems.size(); i++) {
				if (ToastUtils.imageItems.get(i).isFromGallery()) {
					ToastUtils.selectedItems.add(ToastUtils.imageItems.get(i));
				}
			}
			// issueType is "" while the issue spinner sits on its "Select Issue*" hint row, so the
			// upload is blocked until a real type is chosen.
			if (!issueType.equals("")) {
				uploadIssue();
			} else {
				AppUtils.showToast(getActivity(), "Please select issue type.");
			}
		} else {
			Toast.makeText(getActivity(), getString(R.string.please_check_internet), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Shows the success dialog. It cannot be dismissed by back or outside touches, so the close
	 * icon is the only way out, and that close also resets the form for a new report.
	 */
	private void showConfirmDialog(String strMessage) {
		final Dialog dialog = new Dialog(getActivity());
		// The transparent background and the match-parent width set below let the dialog's own
		// layout draw the visible card.
		dialog.setCancelable(false);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		dialog.setContentView(R.layout.dialog_confirm_issue);
		Window window = dialog.getWindow();
		WindowManager.LayoutParams wlp = new WindowManager.LayoutParams();
		wlp.copyFrom(window.getAttributes());
		wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
		wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		wlp.gravity = Gravity.CENTER;
		window.setAttributes(wlp);
		ImageView imgCancel = (ImageView) dialog.findViewById(R.id.imgCancel);

		TextView txtPlaceName = (TextView) dialog.findViewById(R.id.txtPlaceName);

		imgCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// Resets the form, including the shared static image lists, so the next report
				// starts empty; orderId stays that of the row the order spinner still shows.
				// loadOrdersAndSpinners also puts the issue spinner back on its hint.
				imagePaths.clear();
				enableFirstImageSlot();
				enableSecondImageSlot();
				enableThirdImageSlot();
				ToastUtils.selectedItems.clear();
				ToastUtils.imageItems.clear();
				CustomGalleryActivity.selectedImages.clear();
				capturedPaths.clear();
				contactNumberEdit.setText("");
				issueEdit.setText("");
				issueType = "";
				clearEditFocus();
				loadOrdersAndSpinners();
				// capturedPath still holds the last extra, so the host intent's path is not added
				// again. With all lists empty, refreshImageList pads the grid with three blank
				// items.
				loadCapturedImage();
				// A new adapter is needed because the old one was built around the list that was
				// just cleared, and rebinding also resets each row's captured position.
				mediaAdapter = new IssueImageAdapter(getActivity(), ToastUtils.imageItems);
				mediaRecycler.setAdapter(mediaAdapter);
				Log.e("set_adapter_from_the_", " on cancel : " + ToastUtils.imageItems.size());
				// AppUtils.openHomeOnCancel decides whether closing the dialog also opens
				// HomeActivity.
				if (AppUtils.openHomeOnCancel) {
					Intent home = new Intent(getActivity(), HomeActivity.class);
					startActivity(home);
				}
			}
		});
		dialog.show();
	}

	/**
	 * Compresses every chosen image and posts it with the form fields. The JSON reply goes to
	 * handleSubmitResponse, while a request error only hides the progress indicator.
	 */
	private void uploadIssue() {
		if (getActivity() != null) showProgress(getActivity());
		final Map<String, List<File>> files = new HashMap<>();
		// uploadFiles is a field reused by every submit, so it is emptied first or earlier images
		// would be sent again.
		uploadFiles.clear();
		// The album picks in imagePaths and the gallery picks in selectedItems are sent.
		ArrayList<String> paths = new ArrayList<>(imagePaths);
		for (ImageItem item : ToastUtils.selectedItems) {
			paths.add(item.getPath());
		}
		// Each non-null path is compressed to a new file by Compressor. An IOException skips just
		// that image, and the others are still sent.
		for (int i = 0; i < paths.size(); i++) {
			try {
				if (paths.get(i) != null) {
					uploadFile = new Compressor(getActivity()).compressToFile(new File((paths.get(i))));
					uploadFiles.add(uploadFile);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Every file goes under the one multipart name "image[]", so the server receives them as
		// an array.
		files.put("image[]", uploadFiles);
		Log.e("total_image_send_", files.toString() + " \n " + imagePaths.toString());

		// Read again from the fields here; validateForm has already rejected an empty description
		// or an invalid number.
		description = "" + issueEdit.getText().toString().trim();
		mobileNumber = "" + contactNumberEdit.getText().toString().trim();
		if (getActivity() != null) {
			try {
				// orderId is "" when the user has no bookings, and objectType stays "2" unless the
				// object spinner picked "Kube". Latitude, longitude and the partner id come from
				// the shared AppUtils values.
				AndroidNetworking.upload(ApiUrls.reportIssueUrl)
						.addMultipartFileList(files)
						.addMultipartParameter("user_id", AppUtils.preferences.getString("userId", ""))
						.addMultipartParameter("order_id", orderId)
						.addMultipartParameter("type", issueType)
						.addMultipartParameter("description", description)
						.addMultipartParameter("mobile_no", mobileNumber)
						.addMultipartParameter("object_type", objectType)
						.addMultipartParameter("latitude",""+AppUtils.latitude)
						.addMultipartParameter("longitude",""+AppUtils.longitude)
						.addMultipartParameter("partner_id_white_label",AppUtils.partnerId)
                        .addMultipartParameter("android_version",AppUtils.getAndroidVersion(getActivity()))
                        .addHeaders("Authorization","Basic <BASIC_AUTH_CREDENTIALS>")
						.setTag("upload")
						.build()
						.setUploadProgressListener(new UploadProgressListener() {
							@Override
							public void onProgress(long bytesUploaded, long totalBytes) {
								Log.e("SUBMIT_ISUSE_", "upload progress");
							}
						})
						.getAsJSONObject(new JSONObjectRequestListener() {
							@Override
							public void onResponse(JSONObject response) {
								hideProgress();
								try {
									handleSubmitResponse("" + response);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}

							// No message is shown on a failed request; the progress indicator is
							// hidden and the form keeps its contents.
							@Override
							public void onError(ANError anError) {
								hideProgress();
							}
						});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Appends count blank grid items. Their empty path makes IssueImageAdapter show the add
	 * layout, and their false fromGallery flag keeps them out of the upload and lets the removal
	 * passes find them.
	 */
	private void addEmptySlots(int count) {
		for (int i = 0; i < count; i++) {
			ImageItem item = new ImageItem();
			item.setType("");
			item.setPath("");
			item.setFromGallery(false);
			ToastUtils.imageItems.add(item);
		}
	}

	/**
	 * Rebuilds the grid list from the latest picker selection and captured paths, then pads it to
	 * three cells. It does nothing once the list holds more than three items.
	 */
	private void refreshImageList(String type) {
		if (ToastUtils.imageItems.size() <= 3) {

			if (CustomGalleryActivity.selectedImages.size() == 1 ||
					CustomGalleryActivity.selectedImages.size() == 2 ||
					CustomGalleryActivity.selectedImages.size() == 3) {

				// Removing by index while i keeps rising skips the entry that moves into the freed
				// index, so each pass drops about every other placeholder. Three passes clear up
				// to four: [b,b,b,b] becomes [b,b], then [b], then [].
				for (int i = 0; i < ToastUtils.imageItems.size(); i++) {
					if (!ToastUtils.imageItems.get(i).isFromGallery()) {
						ToastUtils.imageItems.remove(i);
					}
				}
				for (int i = 0; i < ToastUtils.imageItems.size(); i++) {
					if (!ToastUtils.imageItems.get(i).isFromGallery()) {
						ToastUtils.imageItems.remove(i);
					}
				}
				for (int i = 0; i < ToastUtils.imageItems.size(); i++) {
					if (!ToastUtils.imageItems.get(i).isFromGallery()) {
						ToastUtils.imageItems.remove(i);
					}
				}
			}

			for (int i = 0; i < CustomGalleryActivity.selectedImages.size(); i++) {
				ImageItem item = new ImageItem();
				item.setType(type);
				item.setPath(CustomGalleryActivity.selectedImages.get(i).path);
				item.setFromGallery(true);
				ToastUtils.imageItems.add(item);
			}

			// Pads to three cells. Example: one picked image leaves [g], and addEmptySlots(2)
			// makes [g,b,b]. A list of three or four is left alone.
			if (CustomGalleryActivity.selectedImages.size() == 0 ||
					CustomGalleryActivity.selectedImages.size() == 1 ||
					CustomGalleryActivity.selectedImages.size() == 2 ||
					CustomGalleryActivity.selectedImages.size() == 3) {
				if (ToastUtils.imageItems.size() != 4 && ToastUtils.imageItems.size() != 3) {
					if (ToastUtils.imageItems.size() == 2) {
						addEmptySlots(1);
					} else if (ToastUtils.imageItems.size() == 1) {
						addEmptySlots(2);
					} else if (ToastUtils.imageItems.size() == 0) {
						addEmptySlots(3);
					}
				}
			}

			// Captured photos replace the placeholders the same way, and then the list is padded
			// again. Example: [b,b,b] with one captured path becomes [], then [c], then [c,b,b].
			if (capturedPaths != null) {
				if (capturedPaths.size() > 0) {
					for (int i = 0; i < ToastUtils.imageItems.size(); i++) {
						if (!ToastUtils.imageItems.get(i).isFromGallery()) {
							ToastUtils.imageItems.remove(i);
						}
					}
					for (int i = 0; i < ToastUtils.imageItems.size(); i++) {
						if (!ToastUtils.imageItems.get(i).isFromGallery()) {
							ToastUtils.imageItems.remove(i);
						}
					}
					for (int i = 0; i < ToastUtils.imageItems.size(); i++) {
						if (!ToastUtils.imageItems.get(i).isFromGallery()) {
							ToastUtils.imageItems.remove(i);
						}
					}
					// Captured items are also flagged fromGallery, so validateAndPrepareSubmit
					// includes them in the upload.
					for (int i = 0; i < capturedPaths.size(); i++) {
						ImageItem item = new ImageItem();
						item.setType(type);
						item.setPath(capturedPaths.get(i));
						item.setFromGallery(true);
						ToastUtils.imageItems.add(item);
					}
					if (ToastUtils.imageItems.size() != 4 && ToastUtils.imageItems.size() != 3) {
						if (ToastUtils.imageItems.size() == 2) {
							addEmptySlots(1);
						} else if (ToastUtils.imageItems.size() == 1) {
							addEmptySlots(2);
						}
					}
				}
			}
		}
	}

	/**
	 * Frees the static bitmap from the last bind and nulls it so a recycled bitmap is not drawn
	 * again. The recycled check stops a second recycle, and System.gc is only a request to the
	 * runtime.
	 */
	private void releaseBitmap() {
		System.gc();
		if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
			cachedBitmap.recycle();
			cachedBitmap = null;
		}
	}

	/**
	 * Hides the cursor on both fields; their touch listeners show it again on the next
	 * ACTION_DOWN.
	 */
	private void clearEditFocus() {
		contactNumberEdit.setCursorVisible(false);
		issueEdit.setCursorVisible(false);
		contactNumberEdit.clearFocus();
		issueEdit.clearFocus();
	}

	/**
	 * Wipes the session and the shared preferences, where commit writes synchronously before
	 * sign-in starts. It then opens sign-in with CLEAR_TOP and finishes the host, so the fragment
	 * must still be attached.
	 */
	private void logout() {
		sessionManager.clearSession();
		AppUtils.editor.clear();
		AppUtils.editor.commit();
		// FLAG_ACTIVITY_CLEAR_TOP only clears when SignInActivity is already in the task;
		// finishing the host removes this screen in either case.
		startActivity(new Intent(getActivity(), SignInActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		getActivity().finish();
	}

	/**
	 * Empty look for slot one: clickable to open the picker, add layout shown, close icon hidden
	 * and image painted white.
	 */
	private void enableFirstImageSlot() {
		imageSlotOne.setFocusable(true);
		imageSlotOne.setClickable(true);
		closeSlotOne.setVisibility(View.GONE);
		addMoreSlotOne.setVisibility(View.VISIBLE);
		addImageLayoutOne.setVisibility(View.VISIBLE);
		imageSlotOne.setImageResource(R.color.color_white);
	}

	/**
	 * Filled look for slot one: not clickable and with the close icon shown. The image is left as
	 * loadImageSlot drew it.
	 */
	private void disableFirstImageSlot() {
		imageSlotOne.setFocusable(false);
		imageSlotOne.setClickable(false);
		closeSlotOne.setVisibility(View.VISIBLE);
		addMoreSlotOne.setVisibility(View.GONE);
		addImageLayoutOne.setVisibility(View.GONE);
	}

	/**
	 * Hides the soft keyboard using the view's application window token. A null view or token does
	 * nothing, and any failure is caught and logged, though activity must be non-null for the
	 * lookup before the try.
	 */
	public static void hideKeyboard(Activity activity, View view) {
		InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
		try {
			if (view != null) {
				if (view.getApplicationWindowToken() != null) {
					inputMethodManager.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Finds every view, wires every listener and starts the first data load. It replaces the
	 * static ToastUtils lists and the local lists with new empty ones, so a recreated view never
	 * shows images left by an earlier one.
	 */
	private void bindViews() {
		imagePaths.clear();
		imageSlotOne = (ImageView) rootView.findViewById(R.id.imageOne);
		imageSlotTwo = (ImageView) rootView.findViewById(R.id.imageTwo);
		imageSlotThree = (ImageView) rootView.findViewById(R.id.imageThree);

		closeSlotOne = (ImageView) rootView.findViewById(R.id.imgclose1);
		closeSlotTwo = (ImageView) rootView.findViewById(R.id.imgclose2);
		closeSlotThree = (ImageView) rootView.findViewById(R.id.imgclose3);

		addMoreSlotOne = (ImageView) rootView.findViewById(R.id.imgAddMore1);
		addMoreSlotTwo = (ImageView) rootView.findViewById(R.id.imgAddMore2);
		addMoreSlotThree = (ImageView) rootView.findViewById(R.id.imgAddMore3);

		addImageLayoutOne = (LinearLayout) rootView.findViewById(R.id.llAddImage1);
		addImageLayoutTwo = (LinearLayout) rootView.findViewById(R.id.llAddImage2);
		addImageLayoutThree = (LinearLayout) rootView.findViewById(R.id.llAddImage3);

		mediaRecycler = (RecyclerView) rootView.findViewById(R.id.rcvMediaList);
		gridLayoutManager = new GridLayoutManager(getActivity(), 3);
		mediaRecycler.setLayoutManager(gridLayoutManager);
		bookingOrders = new ArrayList<>();
		// New list objects, not clears; any adapter still holding the old lists keeps its own copy
		// of those references.
		ToastUtils.imageItems = new ArrayList<>();
		ToastUtils.selectedItems = new ArrayList<>();
		capturedPaths = new ArrayList<>();
		sessionManager = new SessionManager(getActivity());
		contactNumberEdit = (EditText) rootView.findViewById(R.id.edtContactNumber);
		issueEdit = (EditText) rootView.findViewById(R.id.edtIssue);
		mainLayout = (LinearLayout) rootView.findViewById(R.id.llMain);
		orderIdSpinner = (Spinner) rootView.findViewById(R.id.spinnerOrderId);
		issueTypeSpinner = (Spinner) rootView.findViewById(R.id.spinnerIssueType);
		objectTypeSpinner = (Spinner) rootView.findViewById(R.id.spinnerObjectType);
		submitButton = (AppCompatButton) rootView.findViewById(R.id.btn_submit);
		photoImageView = (ImageView) rootView.findViewById(R.id.imgPhoto);
		clearEditFocus();
		// The spinners share one listener that drops edit focus and hides the keyboard when a
		// spinner is tapped.
		orderIdSpinner.setOnTouchListener(spinnerTouchListener);
		issueTypeSpinner.setOnTouchListener(spinnerTouchListener);
		objectTypeSpinner.setOnTouchListener(spinnerTouchListener);
		submitButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (AppUtils.isNetworkAvailable(getActivity())) {
					onSubmitClicked();
				} else {
					Toast.makeText(getActivity(), getString(R.string.please_check_internet), Toast.LENGTH_SHORT).show();
				}
			}
		});

		// BookingOrderAdapter.getItem returns the position, so its text is an index such as "0"
		// and the else branch looks the id up in bookingOrders. With the empty-state adapter, the
		// text is the no-booking string and orderId is cleared.
		orderIdSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, android.view.View v, int position, long id) {
				selectedSpinnerText = parent.getItemAtPosition(position).toString();
				if (selectedSpinnerText.equalsIgnoreCase(getResources().getString(R.string.no_booking_id_found))) {
					orderId = "";
				} else {
					orderId = bookingOrders.get(position).getOrderId();
				}
				Log.e("pass_order_id_curr_", orderId);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		// Returning false lets the EditText still handle the touch, so focus and the keyboard work
		// as usual once the cursor is made visible again.
		issueEdit.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					issueEdit.setCursorVisible(true);
					issueEdit.setFocusable(true);
				}
				return false;
			}
		});

		contactNumberEdit.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					contactNumberEdit.setCursorVisible(true);
					contactNumberEdit.setFocusable(true);
				}
				return false;
			}
		});

		// All three slots open the same picker, and openGalleryPicker sizes the selection limit
		// from how many slots are filled.
		imageSlotOne.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openGalleryPicker();
			}
		});
		imageSlotTwo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openGalleryPicker();
			}
		});
		imageSlotThree.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openGalleryPicker();
			}
		});

		// Close icons pass their slot number, 1 to 3, to the shared removal prompt.
		closeSlotOne.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				confirmImageRemoval(1);
			}
		});
		closeSlotTwo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				confirmImageRemoval(2);
			}
		});
		closeSlotThree.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				confirmImageRemoval(3);
			}
		});

		Log.e("check_report_", " you are in ReportCurrentBookingFragment ");

		// The booking fetch runs in the background, and the spinners are set up at once inside
		// loadOrdersAndSpinners. The grid starts as three blank cells on the shared imageItems
		// list.
		loadBookingOrders();
		addEmptySlots(3);
		enableFirstImageSlot();
		enableSecondImageSlot();
		enableThirdImageSlot();
		mediaAdapter = new IssueImageAdapter(getActivity(), ToastUtils.imageItems);
		mediaRecycler.setAdapter(mediaAdapter);
		// Empties the shared picker and grid lists before launching the multi-pick action with
		// request 200. onResume rebuilds the grid from CustomGalleryActivity.selectedImages once
		// ToastUtils.galleryDone is set.
		photoImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (CustomGalleryActivity.selectedImages != null) {
					CustomGalleryActivity.selectedImages.clear();
				}
				if (ToastUtils.selectedItems != null) {
					ToastUtils.selectedItems.clear();
				}
				if (ToastUtils.imageItems != null) {
					ToastUtils.imageItems.clear();
				}
				Intent intent = new Intent("luminous.ACTION_MULTIPLE_PICK");
				startActivityForResult(intent, 200);
			}
		});
	}

	/**
	 * Accepts only 6 to 13 characters that also match Patterns.PHONE. Example: "12345" fails on
	 * length before the pattern is tried, and null fails at once.
	 */
	private boolean isValidPhone(String target) {

		if (target == null) {
			return false;
		} else {
			if (target.length() < 6 || target.length() > 13) {
				return false;
			} else {
				return android.util.Patterns.PHONE.matcher(target).matches();
			}
		}
	}

	/**
	 * Asks the server for the user's booking ids with is_current "0". The reply comes back under
	 * the ORDER_ID_LIST tag, and the progress shown here is hidden in onSuccess or onFailure.
	 */
	private void fetchBookingIds() {

		showProgress(getActivity());
		Map<String, String> params = new HashMap<>();
		params.put("user_id", "" + AppUtils.preferences.getString("userId", ""));
		params.put("is_current", "0");
		ApiClient.request(getActivity(), ApiUrls.getOrderIdUrl, params, ORDER_ID_LIST, this);
	}

	/**
	 * Shows a single "no booking" entry as a hint. The string is added twice and getCount reports
	 * one less, so the dropdown lists one row while setSelection(getCount()) selects index 1, the
	 * hidden copy. This adapter is local and leaves orderIdAdapter null, so a later non-empty
	 * reply still creates BookingOrderAdapter.
	 */
	private void setEmptyOrderAdapter() {

		ArrayAdapter<String> orderIdAdapter = new ArrayAdapter<String>(getActivity(), R.layout.row_item_report_list, R.id.tvIssue) {
			@Override
			public int getCount() {

				return super.getCount() - 1;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {

				View v = super.getView(position, convertView, parent);
				if (position == getCount()) {
					((TextView) v.findViewById(R.id.tvIssue)).setText(getResources().getString(R.string.no_booking_id_found));
					((TextView) v.findViewById(R.id.tvIssue)).setHintTextColor(getResources().getColor(R.color.color_black));
					((TextView) v.findViewById(R.id.tvIssue)).setHint(getItem(getCount()));
				}
				return v;
			}
		};
		orderIdAdapter.setDropDownViewResource(R.layout.row_item_report_list);
		orderIdAdapter.add(getResources().getString(R.string.no_booking_id_found));
		orderIdAdapter.add(getResources().getString(R.string.no_booking_id_found));
		orderIdSpinner.setAdapter(orderIdAdapter);
		orderIdSpinner.setSelection(orderIdAdapter.getCount());
		Log.e("test__no", "no data found");
	}
	/**
	 * Opens the album picker with request 2000 and a limit of 3 minus the filled slots. Example:
	 * one image already placed gives a limit of 2.
	 */
	private void openGalleryPicker() {
		AppUtils.selectedReportTab = 1;
		Intent intent = new Intent(getActivity(), AlbumSelectActivity.class);
//set limit on number of images that can be selected
		intent.putExtra("limit", 3 - imagePaths.size());
		startActivityForResult(intent, 2000);
		Log.e("image_test_",""+imageCount+" : ");
	}

	/**
	 * Turns the booking-id reply into spinner rows. A status code that handleStatusCode returns 1
	 * for stops here, an unsuccessful reply shows its message and logs out, and a reply with no
	 * bookings shows the empty-state adapter.
	 */
	private void handleBookingResponse(String result) {
		BookingResponse bookingResponse = new Gson().fromJson(result, BookingResponse.class);
		if (AppUtils.handleStatusCode(getActivity(), bookingResponse.getStatusCode()) == 1) {
			return;
		} else if (!bookingResponse.isSuccess()) {
			AppUtils.showToast(getActivity(), bookingResponse.getMessage());
			logout();
		} else if (!bookingResponse.hasBookings()) {
			setEmptyOrderAdapter();
		} else {
			bookingOrders.clear();
			if (bookingResponse.getBookings() != null && bookingResponse.getBookings().size() > 0) {
				for (int x = 0; x < bookingResponse.getBookings().size(); x++) {
					BookingOrder order = new BookingOrder();
					order.setOrderId(bookingResponse.getBookings().get(x).getOrderId());
					order.setName(bookingResponse.getBookings().get(x).getName());
					bookingOrders.add(order);
				}
			}


			// The adapter keeps a reference to bookingOrders, which was cleared and refilled in
			// place above, so a notify is enough after the first reply.
			if (orderIdAdapter == null) {
				orderIdAdapter = new BookingOrderAdapter(getActivity(), bookingOrders);
				orderIdSpinner.setAdapter(orderIdAdapter);
			} else {
				orderIdAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Checks in this order: status code handling, an inactive account that logs out, a failed
	 * request that only shows its message, and then the success dialog.
	 */
	private void handleSubmitResponse(String result) {
		CommonResponse commonResponse = new Gson().fromJson(result, CommonResponse.class);
		if (AppUtils.handleStatusCode(getActivity(), commonResponse.getStatusCode()) == 1) {
			return;
		} else if (!commonResponse.isActive()) {
			AppUtils.showToast(getActivity(), commonResponse.getMessage());
			logout();
		} else if (!commonResponse.isSuccess()) {
			AppUtils.showToast(getActivity(), commonResponse.getMessage());
		} else {
			showConfirmDialog("" + commonResponse.getMessage());
		}
	}

	/**
	 * Removing index 0 shifts the later paths up, and the loop redraws each slot. Example: [a,b,c]
	 * becomes [b,c]; slot one shows b, slot two shows c and slot three is reset.
	 */
	private void removeFirstImage() {
				if (imagePaths.size() > 0) {
					imagePaths.remove(0);
					for (int i = 0; i < imagePaths.size(); i++) {
						loadImageSlot(i);
					}
				}
		// When the last image is removed the loop above does not run, so all three slots are reset
		// here.
		if (imagePaths.size() == 0) {
			enableFirstImageSlot();
			enableSecondImageSlot();
			enableThirdImageSlot();
		}

	}

	/**
	 * Only removes when a second image exists. Example: [a,b] becomes [a], and loadImageSlot(0)
	 * shows a and resets slots two and three.
	 */
	private void removeSecondImage() {
		if (imagePaths.size() > 1) {
			imagePaths.remove(1);
		}
		for (int i = 0; i < imagePaths.size(); i++) {
			loadImageSlot(i);
		}
		if (imagePaths.size() == 0) {
			enableFirstImageSlot();
			enableSecondImageSlot();
			enableThirdImageSlot();
		}
	}

	/**
	 * Only removes when a third image exists, then redraws the remaining slots the same way as the
	 * other removals.
	 */
	private void removeThirdImage() {
		if (imagePaths.size() > 2) {
			imagePaths.remove(2);
		}
		for (int i = 0; i < imagePaths.size(); i++) {
			loadImageSlot(i);
		}
		if (imagePaths.size() == 0) {
			enableFirstImageSlot();
			enableSecondImageSlot();
			enableThirdImageSlot();
		}
	}

	/**
	 * On ACTION_UP it drops edit focus and hides the keyboard, and returning false still lets the
	 * spinner open its dropdown.
	 */
	private View.OnTouchListener spinnerTouchListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {

			if (event.getAction() == MotionEvent.ACTION_UP) {
				clearEditFocus();
				hideKeyboard(getActivity(), v);
			}
			return false;
		}
	};
	/**
	 * Shared scratch value written by all three spinner listeners, each reading it right after
	 * setting it.
	 */
	String selectedSpinnerText = "";
	String orderId = "";
	String ORDER_ID_LIST = "";
	/**
	 * Issue codes "1" to "6" follow the order of the issue labels; "" means no type is chosen.
	 */
	String issueType = "";
	/**
	 * "1" for Kube and "2" for Bike. It starts at "2" because the object spinner opens on its Bike
	 * hint row.
	 */
	String objectType = "2";
	/**
	 * Replaces the adapter instead of notifying, so every row is bound again and its click
	 * listeners capture the current positions.
	 */
	private void refreshMediaAdapter(Context context, ArrayList<ImageItem> list) {
		mediaAdapter = new IssueImageAdapter(context, list);
		mediaRecycler.setAdapter(mediaAdapter);
	}

	private void enableSecondImageSlot() {
		imageSlotTwo.setFocusable(true);
		imageSlotTwo.setClickable(true);
		closeSlotTwo.setVisibility(View.GONE);
		addMoreSlotTwo.setVisibility(View.VISIBLE);
		addImageLayoutTwo.setVisibility(View.VISIBLE);
		imageSlotTwo.setImageResource(R.color.color_white);
	}

	private void disableSecondImageSlot() {
		imageSlotTwo.setFocusable(false);
		imageSlotTwo.setClickable(false);
		closeSlotTwo.setVisibility(View.VISIBLE);
		addMoreSlotTwo.setVisibility(View.GONE);
		addImageLayoutTwo.setVisibility(View.GONE);
	}

	private void enableThirdImageSlot() {
		imageSlotThree.setFocusable(true);
		imageSlotThree.setClickable(true);
		closeSlotThree.setVisibility(View.GONE);
		addMoreSlotThree.setVisibility(View.VISIBLE);
		addImageLayoutThree.setVisibility(View.VISIBLE);
		imageSlotThree.setImageResource(R.color.color_white);
	}

	private void disableThirdImageSlot() {
		imageSlotThree.setFocusable(false);
		imageSlotThree.setClickable(false);
		closeSlotThree.setVisibility(View.VISIBLE);
		addMoreSlotThree.setVisibility(View.GONE);
		addImageLayoutThree.setVisibility(View.GONE);
	}

	/**
	 * The booking fetch needs a connection, but both local spinners are rebuilt either way, which
	 * also resets their selections to the hint rows.
	 */
	private void loadOrdersAndSpinners() {
		pendingOrders = new ArrayList<>();
		pendingOrders.clear();
		if (AppUtils.isNetworkAvailable(getActivity())) {
			fetchBookingIds();
		} else {
			Toast.makeText(getActivity(), getString(R.string.please_check_internet), Toast.LENGTH_SHORT).show();
		}
		setupObjectTypeSpinner();
		setupIssueSpinner();
	}

	/**
	 * Appends the paths from the picker's "images" extra and redraws every slot. A non-OK result
	 * or null data changes nothing, and requestCode is not checked. Example: one slot filled and
	 * two images returned gives three paths, so all slots show as filled.
	 */
	public void handleGalleryResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == getActivity().RESULT_OK && data != null) {
			try {
				selectedImages = data.getParcelableArrayListExtra("images");
				if (selectedImages != null && imagePaths != null) {
					for (int x = 0; x < selectedImages.size(); x++) {
						imagePaths.add(selectedImages.get(x).path);
					}
					imageCount = imagePaths.size();
					// Each call redraws one slot; the slot states set by the last call, which sees
					// the full count, are the ones that remain.
					for (int i = 0; i < imagePaths.size(); i++) {
						loadImageSlot(i);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Shows the server's message for any request; the booking list itself is parsed only on the
	 * onFailure path.
	 */
	@Override
	public void onSuccess(String message, String apiName) {
		try {
			hideProgress();
			AppUtils.showToast(getActivity(), message);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The listener is set before the adapter, so the initial selection of the hint row also passes
	 * through it and sets issueType to "".
	 */
	public void setupIssueSpinner() {
		issueTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				selectedSpinnerText = parent.getItemAtPosition(position).toString();
				Log.e("selected : ", "" + selectedSpinnerText);
				// Labels are compared ignoring case, and the hint "Select Issue*" falls through to
				// the final else.
				if (selectedSpinnerText.equalsIgnoreCase("At Location")) {
					issueType = "1";
				} else if (selectedSpinnerText.equalsIgnoreCase("Damage")) {
					issueType = "2";
				} else if (selectedSpinnerText.equalsIgnoreCase("Technical Issue")) {
					issueType = "3";
				} else if (selectedSpinnerText.equalsIgnoreCase("Stolen")) {
					issueType = "4";
				} else if (selectedSpinnerText.equalsIgnoreCase("Missing")) {
					issueType = "5";
				} else if (selectedSpinnerText.equalsIgnoreCase("Other")) {
					issueType = "6";
				} else {
					issueType = "";
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

         // Hides the last item from the dropdown by reporting one row fewer. getView gives that
         // hidden row blank text with the item as a hint.
         ArrayAdapter<String> issueTypeAdapter = new ArrayAdapter<String>(getActivity(), R.layout.row_item_report_list, R.id.tvIssue) {
             @Override
             public int getCount() {
                 return super.getCount() - 1;
             }

             @Override
             public View getView(int position, View convertView, ViewGroup parent) {

                 View v = super.getView(position, convertView, parent);
                 if (position == getCount()) {
                     ((TextView) v.findViewById(R.id.tvIssue)).setText("");
                     ((TextView) v.findViewById(R.id.tvIssue)).setHintTextColor(getResources().getColor(R.color.color_black));
                     ((TextView) v.findViewById(R.id.tvIssue)).setHint(getItem(getCount())); //"Hint to be displayed"
                 }
                 return v;
             }
         };
        issueTypeAdapter.setDropDownViewResource(R.layout.row_item_report_list);
		issueTypeAdapter.add("At Location");
		issueTypeAdapter.add("Damage");
		issueTypeAdapter.add("Technical Issue");
		issueTypeAdapter.add("Stolen");
		issueTypeAdapter.add("Missing");
		issueTypeAdapter.add("Other");
		// The hint must be added last; with seven items getCount is 6, so setSelection(6) picks it
		// while the dropdown lists only the six real types.
		issueTypeAdapter.add("Select Issue*");
		issueTypeSpinner.setAdapter(issueTypeAdapter);
		issueTypeSpinner.setSelection(issueTypeAdapter.getCount());
	}

	/**
	 * Uses the same hidden-last-row hint as the issue spinner, with a case-sensitive match on the
	 * labels.
	 */
	public void setupObjectTypeSpinner() {
		objectTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				selectedSpinnerText = parent.getItemAtPosition(position).toString();
				if (selectedSpinnerText.equals("Kube")) {
					objectType = "1";
				} else if (selectedSpinnerText.equals("Bike")) {
					objectType = "2";
				}
				Log.e("strObjectType_", objectType);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});


         ArrayAdapter<String> objectTypeAdapter = new ArrayAdapter<String>(getActivity(), R.layout.row_item_report_list, R.id.tvIssue) {
             @Override
             public int getCount() {
                 return super.getCount() - 1;
             }

             @Override
             public View getView(int position, View convertView, ViewGroup parent) {

                 View v = super.getView(position, convertView, parent);
                 if (position == getCount()) {
                     ((TextView) v.findViewById(R.id.tvIssue)).setText("");
                     ((TextView) v.findViewById(R.id.tvIssue)).setHintTextColor(getResources().getColor(R.color.color_black));
                     ((TextView) v.findViewById(R.id.tvIssue)).setHint(getItem(getCount())); //"Hint to be displayed"
                 }
                 return v;
             }
         };
         objectTypeAdapter.setDropDownViewResource(R.layout.row_item_report_list);
        // The trailing "Bike" is the hidden hint row at index 2 that is selected initially, so the
        // dropdown lists Bike and Kube and objectType starts as "2".
        objectTypeAdapter.add("Bike");
        objectTypeAdapter.add("Kube");
        objectTypeAdapter.add("Bike");
		objectTypeSpinner.setAdapter(objectTypeAdapter);
        objectTypeSpinner.setSelection(objectTypeAdapter.getCount());
	}


	/**
	 * Shows each booking's name in the order spinner. getItem returns the position itself, which
	 * the order spinner listener depends on.
	 */
	public class BookingOrderAdapter extends BaseAdapter {
		Context context;
		private ArrayList<BookingOrder> orders;
		LayoutInflater inflater;

		public BookingOrderAdapter(Context ctx, ArrayList<BookingOrder> orders) {
			context = ctx;
			this.orders = orders;
			inflater = LayoutInflater.from(ctx);
		}

		@Override
		public int getCount() {
			return orders.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// Reuses convertView when given; BaseAdapter's default drop-down view calls this same
			// method, so the dropdown rows show names too.
			LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			if (convertView == null) {
				convertView = li.inflate(R.layout.row_item_report_list, null);
			}
			((TextView) convertView.findViewById(R.id.tvIssue)).setText(orders.get(position).getName());
			return convertView;
		}
	}


	/**
	 * Runs every check instead of stopping at the first, so all field errors appear at once. The
	 * description must be non-empty, and a non-empty number must pass isValidPhone and not contain
	 * six zeros in a row.
	 */
	public boolean validateForm() {

		Boolean valid = true;
		contactNumberText = contactNumberEdit.getText().toString().trim();
		issueText = issueEdit.getText().toString().trim();
		if (contactNumberText.isEmpty()) {
			contactNumberEdit.setError(getString(R.string.enter_contact_number));
			Log.e("valid_", "firstName");
			valid = false;
		} else {
			contactNumberEdit.setError(null);
		}
		if (contactNumberText.length() > 0) {
			if (isValidPhone(contactNumberText)) {
				// Example: "9000000123" passes isValidPhone but contains "000000", so it is marked
				// invalid.
				if (contactNumberText.contains("000000")) {
					contactNumberEdit.setError(getString(R.string.enter_invalid_contact_number));
					valid = false;
				} else {
					contactNumberEdit.setError(null);
				}
			} else {
				contactNumberEdit.setError(getString(R.string.enter_invalid_contact_number));
				valid = false;
			}
		}
		if (issueText.isEmpty()) {
			issueEdit.setError(getString(R.string.enter_issue_desc));
			valid = false;
		} else {
			issueEdit.setError(null);
		}
		return valid;
	}


	/**
	 * Form validation runs first; the network and issue-type checks follow inside
	 * validateAndPrepareSubmit.
	 */
	public void onSubmitClicked() {

		Log.d("Ginger", "SignUp");

		if (!validateForm()) {
			return;
		}
		validateAndPrepareSubmit();
	}


	/**
	 * Reused list of compressed files, cleared at the start of each uploadIssue.
	 */
	List<File> uploadFiles = new ArrayList<>();
	/**
	 * Written by validateForm; description and mobileNumber below are written separately by
	 * uploadIssue.
	 */
	String contactNumberText = "";
	String issueText = "";
	String description = "";
	String mobileNumber = "";

	/**
	 * Reads the captured path from the host activity's intent. A null extra, or the path already
	 * taken, adds nothing, but the grid is still rebuilt and padded.
	 */
	public void loadCapturedImage() {
		// Read from the host activity's intent, so the same extra stays visible on every call
		// until that intent changes.
		String path = getActivity().getIntent().getStringExtra("pathfromcapture");
		if (path != null && !path.equals(capturedPath)) {
			capturedPath = path;
			capturedPaths.add(capturedPath);
		}
		refreshImageList("image");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// bindViews runs on each new view, so all listeners and lists are set up again whenever
		// the view is recreated.
		rootView = inflater.inflate(R.layout.fragment_report_current_booking, container, false);
		bindViews();
		return rootView;
	}

	@Override
	public void onPause() {

		// mediaAdapter is always set by bindViews before the fragment can pause.
		mediaAdapter.notifyDataSetChanged();
		super.onPause();

	}

	@Override
	public void onResume() {
		super.onResume();
		// The flag is reset before the rebuild, so one finished gallery pick rebuilds the grid
		// only once.
		if (ToastUtils.galleryDone) {
			ToastUtils.galleryDone = false;
			loadCapturedImage();
			mediaAdapter = new IssueImageAdapter(getActivity(), ToastUtils.imageItems);
			mediaRecycler.setAdapter(mediaAdapter);
		}
	}

	/**
	 * The booking-id reply is parsed here when the tag is ORDER_ID_LIST. Other tags only hide the
	 * progress, and parse errors are caught and logged.
	 */
	@Override
	public void onFailure(String response, String apiName) {
		hideProgress();
		if (apiName.equals(ORDER_ID_LIST)) {
			try {
				handleBookingResponse(response);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}				
	}
	/**
	 * Grid adapter over a list it holds by reference, normally ToastUtils.imageItems, so its
	 * removals and additions change that shared list directly.
	 */
	public class IssueImageAdapter extends RecyclerView.Adapter<IssueImageAdapter.ImageViewHolder> {
		private Context context;
		private ArrayList<ImageItem> images;
		private LayoutInflater inflater;

		public IssueImageAdapter(Context ctx, ArrayList<ImageItem> images) {
			context = ctx;
			this.images = images;
			inflater = LayoutInflater.from(ctx);
			for (int x = 0; x < images.size(); x++) {
			}
		}

		protected class ImageViewHolder extends RecyclerView.ViewHolder {

			ImageView addMoreIcon;
			LinearLayout addImageLayout;
			ImageView imageData, closeIcon;

			public ImageViewHolder(View itemView) {
				super(itemView);
				addMoreIcon = (ImageView) itemView.findViewById(R.id.imgAddMore);
				addImageLayout = (LinearLayout) itemView.findViewById(R.id.llAddImage);
				imageData = (ImageView) itemView.findViewById(R.id.imgData);
				closeIcon = (ImageView) itemView.findViewById(R.id.imgclose);
			}
		}

		@Override
		public void onBindViewHolder(ImageViewHolder holder, int position) {
			bindImage(position, holder);
		}

		@Override
		public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

			View view = inflater.inflate(R.layout.gridraw_two, parent, false);
			return new ImageViewHolder(view);
		}

		@Override
		public int getItemCount() {
			return images.size();
		}

		/**
		 * A path containing "http" is loaded as a URL and anything else as a local file that is
		 * also decoded into cachedBitmap. An empty path marks a blank cell showing the add layout,
		 * and a non-empty one shows the close icon.
		 */
		private void bindImage(final int position, ImageViewHolder holder) {
			holder.addMoreIcon.setVisibility(View.VISIBLE);
			if (images.get(position).getPath().contains("http")) {
				Glide.with(getActivity()).load(images.get(position).getPath()).into(holder.imageData);
			} else {
				Glide.with(getActivity()).load(new File(images.get(position).getPath())).into(holder.imageData);
				cachedBitmap = BitmapFactory.decodeFile(images.get(position).getPath());
			}
			if (images.get(position).getPath().length() > 0) {
				holder.closeIcon.setVisibility(View.VISIBLE);
				holder.addImageLayout.setVisibility(View.GONE);
			} else {
				holder.closeIcon.setVisibility(View.GONE);
				holder.addImageLayout.setVisibility(View.VISIBLE);
			}
			holder.closeIcon.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
					builder.setTitle(Html.fromHtml("<b>Remove Image</b>"));
					builder.setMessage("\nAre you sure you want to remove this image?");
					builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							try {
								// position was fixed when the row was bound, which is why the
								// adapter is replaced after each change so the listeners get fresh
								// positions.
								images.remove(position);
							} catch (Exception e) {
								e.printStackTrace();
							}
							Log.e("size", "size" + images.size());
							releaseBitmap();
							if (capturedPaths != null) {
								if (capturedPaths.size() > 0) {
									// For any of the first three positions every captured path is
									// dropped, from the end backward, so refreshImageList will not
									// add it back.
									if (position == 0) {
										for (int i = capturedPaths.size() - 1; i >= 0; i--) {
											capturedPaths.remove(i);
										}
									} else if (position == 1) {
										for (int i = capturedPaths.size() - 1; i >= 0; i--) {
											capturedPaths.remove(i);
										}
									} else if (position == 2) {
										for (int i = capturedPaths.size() - 1; i >= 0; i--) {
											capturedPaths.remove(i);
										}
									}
								}
							}
							if (CustomGalleryActivity.selectedImages != null) {
								if (CustomGalleryActivity.selectedImages.size() > 0) {
									for (int i = 0; i < CustomGalleryActivity.selectedImages.size(); i++) {
										CustomGalleryActivity.selectedImages.remove(i);
									}
								}
							}
							if (ToastUtils.imagePathList != null) {
								if (ToastUtils.imagePathList.size() > 0) {
									for (int i = 0; i < ToastUtils.imagePathList.size(); i++) {
										ToastUtils.imagePathList.remove(i);
									}
								}
							}


							// Keeps the grid at three cells by adding one blank item after a
							// removal.
							if (images.size() < 3) {
								ImageItem item = new ImageItem();
								item.setType("");
								item.setPath("");
								item.setFromGallery(false);
								images.add(item);
							}
							refreshMediaAdapter(context, images);
						}
					});
					builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
						}
					});
					builder.show();
				}
			});

			holder.addMoreIcon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (images.get(position).getPath().trim().length() <= 0) {
						// item is not selected, click on it to add image from
						// gallery
						System.out.println("size before:" + images.size());
						// Only blank cells reach here. The repeated passes strip all placeholders,
						// and the shared selections and captured paths are emptied before the
						// picker opens with request 200.
						for (int i = 0; i < images.size(); i++) {
							if (!images.get(i).isFromGallery()) {
								images.remove(i);
							}
						}
						for (int i = 0; i < images.size(); i++) {
							if (!images.get(i).isFromGallery()) {
								images.remove(i);
							}
						}
						for (int i = 0; i < images.size(); i++) {
							if (!images.get(i).isFromGallery()) {
								images.remove(i);
							}
						}
						for (int i = 0; i < images.size(); i++) {
							if (!images.get(i).isFromGallery()) {
								images.remove(i);
							}
						}
						if (CustomGalleryActivity.selectedImages != null) {
							if (CustomGalleryActivity.selectedImages.size() > 0) {
								for (int i = 0; i < CustomGalleryActivity.selectedImages.size(); i++) {
									CustomGalleryActivity.selectedImages.remove(i);
								}
							}
						}
						if (ToastUtils.imagePathList != null) {
							if (ToastUtils.imagePathList.size() > 0) {
								for (int i = 0; i < ToastUtils.imagePathList.size(); i++) {
									ToastUtils.imagePathList.remove(i);
								}
							}
						}
						if (capturedPaths.size() > 0) {
							if (capturedPaths != null) {
								if (position == 0) {
									for (int i = capturedPaths.size() - 1; i >= 0; i--) {
										capturedPaths.remove(i);
									}
								} else if (position == 1) {
									for (int i = capturedPaths.size() - 1; i >= 0; i--) {
										capturedPaths.remove(i);
									}
								} else if (position == 2) {
									for (int i = capturedPaths.size() - 1; i >= 0; i--) {
										capturedPaths.remove(i);
									}
								}
							}
						}
						releaseBitmap();
						Intent intent = new Intent("luminous.ACTION_MULTIPLE_PICK");
						startActivityForResult(intent, 200);
						Log.e("", "size after:" + images.size());
					}
				}
			});
		}
	}

}
