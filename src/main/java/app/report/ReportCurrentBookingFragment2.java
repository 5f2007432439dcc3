/*
 * Drives a form for reporting an issue against a booking: an order spinner filled from the server,
 * fixed issue-type and object-type spinners, a contact number, a description and pictures.
 * Pictures arrive by two separate routes. Album picks are kept in selectedPaths and drawn in three
 * fixed slots. Gallery and camera picks are kept in static lists of ToastUtils and
 * CustomGalleryActivityPastBooking and drawn by ImageAdapter in a three-column grid, which
 * onResume rebuilds whenever ToastUtils.pastBookingDone is set. Submitting validates the fields,
 * compresses both sets of pictures and sends one multipart upload; a successful reply opens a
 * dialog whose close icon resets the whole form.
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
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.util.Patterns;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.androidnetworking.interfaces.UploadProgressListener;
import com.google.gson.Gson;
import com.bumptech.glide.Glide;
import com.solrevan.R;
import com.solrevan.authentication.login.view.activity.SignInActivity;
import com.solrevan.authentication.model.common.CommonResponse;
import com.solrevan.custome.multiimageupload.CustomGalleryActivityPastBooking;
import com.solrevan.libsfiles.multiimagepicker.activities.AlbumSelectActivity;

import app.api.ApiClient;
import app.api.ApiResponseListener;
import app.api.ApiUrls;

import app.base.BaseFragment;

import id.AppUtils;
import id.SessionManager;
import id.ToastUtils;

import id.zelory.compressor.Compressor;

import app.gallery.ImageItem;

import model.BookingOrder;

import picker.SelectedImage;

import response.BookingResponse;


import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Also serves as the ApiResponseListener for the order-list request; the picture upload uses its
 * own inline listener instead of these callbacks.
 */
public class ReportCurrentBookingFragment2 extends BaseFragment implements ApiResponseListener {
    private View rootView;
    private ImageView photoButton,imageOne, imageTwo, imageThree, closeOne, closeTwo, closeThree, addMoreOne, addMoreTwo, addMoreThree;
    private LinearLayout addLayoutOne, addLayoutTwo, addLayoutThree;
    private RecyclerView mediaRecyclerView;
    private ImageAdapter imageAdapter;

    private GridLayoutManager gridLayoutManager;
    private AppCompatButton submitButton;
    private ArrayList<BookingOrder> orderList;
    private ArrayList<Object> itemList = new ArrayList<>();
    private OrderSpinnerAdapter orderAdapter;
    private Spinner orderIdSpinner, issueTypeSpinner,objectTypeSpinner;
    private EditText contactNumberEdit, issueEdit;
    /**
     * Last camera path taken from the host intent; handleCapturedImage compares against it so the
     * same path is not added to pastImagePaths twice.
     */
    private String capturedPath = "";
    private SessionManager authManager;
    private LinearLayout mainLayout;
    /**
     * requestTag marks the order-list request so onFailure can pick out its reply; issueType holds
     * the code "1" to "6" chosen in the issue spinner, or stays empty while the hint entry is
     * selected.
     */
    private String requestTag = "ORDER_ID_LIST",issueType = "";
    private File currentFile = null;
    /**
     * objectType starts as "2", which is also what the object spinner's preselected hidden entry
     * maps to, so an untouched spinner sends "2".
     */
    private String description = "", mobileNumber = "",objectType="2";
    /**
     * Set by the upload callbacks: true after onError, false just before a reply is parsed.
     */
    boolean uploadFailed = false;
    /**
     * Holds the list from the most recent album picker result; its paths are appended to
     * selectedPaths.
     */
    private ArrayList<SelectedImage> selectedImages = new ArrayList<>();
    /**
     * Album picks drawn in the three fixed slots, in slot order; openAlbumPicker limits each pick
     * so the total stays at three.
     */
    private ArrayList<String> selectedPaths = new ArrayList<>();
    private int selectedCount = 0;
    /**
     * Camera paths added by handleCapturedImage and merged into the grid by
     * populateSelectedImages.
     */
    private ArrayList<String> pastImagePaths;
    /**
     * Shared by all three spinner listeners, so it holds whatever label was last chosen in any of
     * them.
     */
    private String selectedItem = "";
    /**
     * Static, so a bitmap decoded by one adapter bind outlives the fragment until recycleBitmap
     * recycles it.
     */
    public static Bitmap cachedBitmap;
    /**
     * contactNumber and issueDescription are filled by validateForm from the trimmed fields;
     * orderId is set by the order spinner listener and is empty when no booking is chosen.
     */
    private String orderId = "", contactNumber = "", issueDescription = "";
    /**
     * Attached to the three spinners: on finger lift it drops focus and cursor from both edit
     * texts and hides the keyboard. Returning false lets the spinner still handle the touch and
     * open its dropdown.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                clearEditFocus();
                hideKeyboard(getActivity(), view);
            }
            return false;
        }
    };
    /**
     * Compressed files for the current upload; submitReport clears and refills it on each submit.
     */
    List<File> uploadFiles = new ArrayList<File>();

    /**
     * Asks the input method manager to hide the keyboard for the view's window. A null view or a
     * view without a window token is skipped, and any exception, including one from a null
     * activity, is printed and swallowed.
     */
    public static void hideKeyboard(Activity activity, View view) {
        try {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (view != null && view.getApplicationWindowToken() != null) {
                imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Binds every view, resets the picture state and wires the listeners; onCreateView must set
     * rootView before this runs.
     */
    private void initViews() {
        selectedPaths.clear();
        imageOne = (ImageView) rootView.findViewById(R.id.imageOne);
        imageTwo = (ImageView) rootView.findViewById(R.id.imageTwo);
        imageThree = (ImageView) rootView.findViewById(R.id.imageThree);
        closeOne = (ImageView) rootView.findViewById(R.id.imgclose1);
        closeTwo = (ImageView) rootView.findViewById(R.id.imgclose2);
        closeThree = (ImageView) rootView.findViewById(R.id.imgclose3);
        addMoreOne = (ImageView) rootView.findViewById(R.id.imgAddMore1);
        addMoreTwo = (ImageView) rootView.findViewById(R.id.imgAddMore2);
        addMoreThree = (ImageView) rootView.findViewById(R.id.imgAddMore3);
        addLayoutOne = (LinearLayout) rootView.findViewById(R.id.llAddImage1);
        addLayoutTwo = (LinearLayout) rootView.findViewById(R.id.llAddImage2);
        addLayoutThree = (LinearLayout) rootView.findViewById(R.id.llAddImage3);

        mediaRecyclerView = (RecyclerView) rootView.findViewById(R.id.rcvMediaList);
        // Three columns, matching the three tiles the grid keeps by padding with placeholders.
        gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        mediaRecyclerView.setLayoutManager(gridLayoutManager);
        orderList = new ArrayList<>();

        // New static lists replace any left by an earlier instance; addEmptySlots below fills
        // imageItems before the adapter is made, so the grid opens with three empty placeholders.
        ToastUtils.imageItems = new ArrayList<>();
        ToastUtils.selectedItems = new ArrayList<>();
        pastImagePaths = new ArrayList<>();

        // Used only by logout to clear the stored session.
        authManager = new SessionManager(getActivity());
        contactNumberEdit = (EditText) rootView.findViewById(R.id.edtContactNumber);
        issueEdit = (EditText) rootView.findViewById(R.id.edtIssue);

        mainLayout = (LinearLayout) rootView.findViewById(R.id.llMain);
        orderIdSpinner = (Spinner) rootView.findViewById(R.id.spinnerOrderId);
        issueTypeSpinner = (Spinner) rootView.findViewById(R.id.spinnerIssueType);
        objectTypeSpinner = (Spinner) rootView.findViewById(R.id.spinnerObjectType);
        submitButton = (AppCompatButton) rootView.findViewById(R.id.btn_submit);
        photoButton = (ImageView) rootView.findViewById(R.id.imgPhoto);

        // Cursors start hidden; the edit texts' own touch listeners turn them back on when
        // touched.
        clearEditFocus();

        orderIdSpinner.setOnTouchListener(touchListener);
        issueTypeSpinner.setOnTouchListener(touchListener);
        objectTypeSpinner.setOnTouchListener(touchListener);

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The network is checked before validation, so offline taps show only a toast and
                // no field errors.
                if (AppUtils.isNetworkAvailable(getActivity())) {
                    ReportCurrentBookingFragment2.this.onSubmitClicked();
                } else {
                    Toast.makeText(getActivity(), getString(R.string.please_check_internet), Toast.LENGTH_SHORT).show();
                }
            }
        });


        orderIdSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapter, View v, int i, long lng) {
                // With OrderSpinnerAdapter, getItemAtPosition returns the position itself, so the
                // label is "0", "1" and so on and never equals the no-booking text; only the
                // placeholder adapter from setupOrderSpinner yields that text. Example: with two
                // bookings, picking row 1 gives "1", and orderId is taken from orderList.get(1).
                selectedItem = adapter.getItemAtPosition(i).toString();
                if (selectedItem.equalsIgnoreCase(getResources().getString(R.string.no_booking_id_found))) {
                    orderId = "";
                } else {
                    orderId = orderList.get(i).getOrderId();
                }
                Log.e("pass_order_id_2_past_", orderId);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        issueEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // ACTION_DOWN turns the cursor back on after clearEditFocus hid it; returning
                // false lets the EditText still take focus and handle the tap.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    issueEdit.setCursorVisible(true);
                    issueEdit.setFocusable(true);
                }
                return false;
            }
        });

        contactNumberEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    contactNumberEdit.setCursorVisible(true);
                    contactNumberEdit.setFocusable(true);
                }
                return false;
            }
        });

        // Empty slots are clickable and open the album picker; the showFilledSlot methods make a
        // filled slot unclickable, so only its close icon acts on it.
        imageOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAlbumPicker();
            }
        });
        imageTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAlbumPicker();
            }
        });
        imageThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAlbumPicker();
            }
        });

        // The slot number 1 to 3 tells the confirm dialog which album path to remove.
        closeOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRemoveImageDialog(1);
            }
        });

        closeTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRemoveImageDialog(2);
            }
        });


        closeThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRemoveImageDialog(3);
            }
        });
        // Order matters here: the spinners are built and the order fetch starts, then three
        // placeholders go into the fresh imageItems, then the adapter is made over that same list
        // instance.
        setupInitialData();
        addEmptySlots(3);
        imageAdapter = new ImageAdapter(getActivity(), ToastUtils.imageItems);
        mediaRecyclerView.setAdapter(imageAdapter);

        photoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Earlier picks in the shared static lists are dropped before the multi-pick
                // screen opens. Its result is rebuilt in populateSelectedImages when onResume sees
                // pastBookingDone.
                if (CustomGalleryActivityPastBooking.selectedImages != null) {
                    CustomGalleryActivityPastBooking.selectedImages.clear();
                }
                if (ToastUtils.selectedItems != null) {
                    ToastUtils.selectedItems.clear();
                }
                if (ToastUtils.imageItems != null) {
                    ToastUtils.imageItems.clear();
                }


                // An implicit action string, so the screen opened is whichever activity declares
                // that action; request code 200 is not read in this class.
                Intent intent = new Intent("luminous.ACTION_MULTIPLE_PICK_PAST");
                startActivityForResult(intent, 200);
            }
        });
    }

    /**
     * Only delegates to refreshOrders.
     */
    private void setupInitialData() {
        refreshOrders();
    }

    private void refreshOrders() {
        itemList = new ArrayList<>();
        itemList.clear();
        // Without a network only a toast is shown and the order spinner keeps its current adapter,
        // but the issue and object spinners below are rebuilt either way.
        if (AppUtils.isNetworkAvailable(getActivity())) {
            fetchOrderIds();
        } else {
            Toast.makeText(getActivity(), getString(R.string.please_check_internet), Toast.LENGTH_SHORT).show();
        }
        setupObjectTypeSpinner();
        setupIssueTypeSpinner();
    }

    /**
     * Builds the placeholder order spinner used when the server reports no bookings. Two copies of
     * the no-booking text are added; getCount hides the last, and setSelection(getCount()) selects
     * that hidden copy. Example: 2 items give getCount 1, selection index 1 is the hidden copy,
     * and the order listener then sets orderId to empty.
     */
    private void setupOrderSpinner() {
        ArrayAdapter<String> adapter = null;
        adapter = new ArrayAdapter<String>(getActivity(), R.layout.row_item_report_list, R.id.tvIssue) {
            @Override
            public int getCount() {
                return super.getCount() - 1; // Do not display last item. It is used as hint.
            }

            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);

                // A position equal to getCount is the hidden last entry, drawn only when it is the
                // selected value shown in the closed spinner.
                if (position == getCount()) {
                    ((TextView) v.findViewById(R.id.tvIssue)).setText(getResources().getString(R.string.no_booking_id_found));
                    ((TextView) v.findViewById(R.id.tvIssue)).setHintTextColor(getResources().getColor(R.color.color_black));
                    ((TextView) v.findViewById(R.id.tvIssue)).setHint(getItem(getCount())); //"Hint to be displayed"
                }
                return v;
            }
        };

        adapter.setDropDownViewResource(R.layout.row_item_report_list);
        String noBookingId = getResources().getString(R.string.no_booking_id_found);
        adapter.add(noBookingId);
        adapter.add(noBookingId);
        orderIdSpinner.setAdapter(adapter);
        // Selecting one past the visible count picks the hidden hint entry.
        orderIdSpinner.setSelection(adapter.getCount());
    }

    private void openAlbumPicker() {
        // selectedReportTab is static and is set before the picker starts.
        AppUtils.selectedReportTab = 2;
        Intent intent = new Intent(getActivity(), AlbumSelectActivity.class);
        // Example: with one album pick held the limit passed is 2, keeping the total at three;
        // with three held it is 0.
        intent.putExtra("limit", 3 - selectedPaths.size());
        startActivityForResult(intent, 2000);
    }


    /**
     * Shows the loading indicator, which onSuccess or onFailure hides.
     */
    private void fetchOrderIds() {
        showLoading(getActivity());
        HashMap<String, String> params = new HashMap<String, String>();
        // The user id comes from shared preferences, as an empty string if none is stored.
        params.put("user_id", "" + AppUtils.preferences.getString("userId", ""));
        // "1" asks for past bookings. requestTag sends the reply to parseOrderResponse in
        // onFailure.
        params.put("is_current", "1");
        ApiClient.request(getActivity(), ApiUrls.getOrderIdUrl, params, requestTag, this);
    }

    /**
     * Parses the order list reply. A checkResponseCode result of 1 stops here with nothing
     * changed; an unsuccessful reply shows its message and logs the user out; a reply without
     * bookings falls back to the placeholder spinner.
     */
    private void parseOrderResponse(String responseString) {
        BookingResponse response = new Gson().fromJson(responseString, BookingResponse.class);
        if (AppUtils.checkResponseCode(getActivity(), response.getCode()) == 1) {
            return;
        }
        if (!response.isSuccess()) {
            AppUtils.showMessage(getActivity(), response.getMessage());
            logout();
            return;
        }
        if (response.hasBookings() == false) {
            setupOrderSpinner();
            return;
        }

        // orderList is cleared and refilled in place, because orderAdapter keeps this same list
        // instance; the first reply creates and sets the adapter, and later ones only notify it.
        orderList.clear();
        if (response.getBookings() != null && response.getBookings().size() > 0) {
            for (int i = 0; i < response.getBookings().size(); i++) {
                // Only the id and display name are copied from each server booking.
                BookingOrder order = new BookingOrder();
                order.setOrderId(response.getBookings().get(i).getOrderId());
                order.setDisplayName(response.getBookings().get(i).getOrderName());
                orderList.add(order);
            }
        }
        if (orderAdapter == null) {
            orderAdapter = new OrderSpinnerAdapter(getActivity(), orderList);
            orderIdSpinner.setAdapter(orderAdapter);
        } else {
            orderAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Clears the session and every stored preference, then starts the sign-in screen in a fresh
     * task and finishes the host activity.
     */
    private void logout() {
        authManager.clearSession();
        AppUtils.editor.clear();
        AppUtils.editor.commit();

        startActivity(new Intent(getActivity(), SignInActivity.class).
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        // Finishing the host activity also ends this fragment.
        getActivity().finish();
    }





    /**
     * Only hides the indicator and shows the message; the order list reply is handled in
     * onFailure.
     */
    @Override
    public void onSuccess(String message, String tag) {
        try {
            hideLoading();
            AppUtils.showMessage(getActivity(), message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String response, String tag) {
        hideLoading();
        // Only the order-list tag is parsed; an exception while parsing is printed and swallowed.
        if (tag.equals(requestTag)) {
            try {
                parseOrderResponse(response);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Spinner adapter over orderList. getItem returns the position rather than the order, so the
     * listener reads labels like "0" and "1" and looks the order up by index in orderList.
     */
    public class OrderSpinnerAdapter extends BaseAdapter {
        Context context;
        LayoutInflater inflater;
        private ArrayList<BookingOrder> orders;

        public OrderSpinnerAdapter(Context applicationContext, ArrayList<BookingOrder> orders) {
            this.context = applicationContext;
            this.orders = orders;
            inflater = (LayoutInflater.from(applicationContext));
        }

        @Override
        public int getCount() {
            return orders.size();
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Reuses the recycled row when one is given and sets only the visible name; the order id
         * stays in orderList.
         */
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            LayoutInflater mInflater = (LayoutInflater)
                    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (view == null) {
                view = mInflater.inflate(R.layout.row_item_report_list, null);
            }
            TextView orderName = view.findViewById(R.id.tvIssue);
            orderName.setText(orders.get(i).getDisplayName());
            return view;
        }
    }

    /**
     * Maps the chosen label to an issue code. The listener is set before the adapter, so the
     * selection made at the end of this method also runs it.
     */
    public void setupIssueTypeSpinner() {
        issueTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapter, View v, int i, long lng) {
                selectedItem = adapter.getItemAtPosition(i).toString();
                Log.e("selected_past_ : ", "" + selectedItem);
                // Labels compare without case. Example: "Stolen" gives "4". Any other label,
                // including the hint "Select Issue*", gives an empty code, which prepareSubmission
                // rejects.
                if (selectedItem.equalsIgnoreCase("At Location")) {
                    issueType = "1";
                } else if (selectedItem.equalsIgnoreCase("Damage")) {
                    issueType = "2";
                } else if (selectedItem.equalsIgnoreCase("Technical Issue")) {
                    issueType = "3";
                } else if (selectedItem.equalsIgnoreCase("Stolen")) {
                    issueType = "4";
                } else if (selectedItem.equalsIgnoreCase("Missing")) {
                    issueType = "5";
                } else if (selectedItem.equalsIgnoreCase("Other")) {
                    issueType = "6";
                } else {
                    issueType = "";
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        ArrayAdapter<String> adapter = null;
        adapter = new ArrayAdapter<String>(getActivity(), R.layout.row_item_report_list, R.id.tvIssue) {
            @Override
            public int getCount() {
                // Seven entries are added below, so this reports 6: the dropdown lists the six
                // issues and the hint sits hidden at index 6.
                return super.getCount() - 1; // Do not display last item. It is used as hint.
            }

            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);

                if (position == getCount()) {
                    ((TextView) v.findViewById(R.id.tvIssue)).setText("");
                    ((TextView) v.findViewById(R.id.tvIssue)).setHintTextColor(getResources().getColor(R.color.color_black));
                    ((TextView) v.findViewById(R.id.tvIssue)).setHint(getItem(getCount())); //"Hint to be displayed"
                }
                return v;
            }
        };

        adapter.setDropDownViewResource(R.layout.row_item_report_list);
        adapter.add("At Location");
        adapter.add("Damage");
        adapter.add("Technical Issue");
        adapter.add("Stolen");
        adapter.add("Missing");
        adapter.add("Other");
        adapter.add("Select Issue*");
        issueTypeSpinner.setAdapter(adapter);
        // Selects index 6, the hidden hint, so the form starts with no issue chosen.
        issueTypeSpinner.setSelection(adapter.getCount());

    }

    public void setupObjectTypeSpinner() {
        objectTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapter, View v, int i, long lng) {
                selectedItem = adapter.getItemAtPosition(i).toString();

                // Case-sensitive equals, unlike the issue spinner; a label matching neither leaves
                // objectType unchanged.
                if (selectedItem.equals("Kube")) {
                    objectType = "1";
                } else if (selectedItem.equals("Bike")) {
                    objectType = "2";
                }
                Log.e("strObjectType_", objectType);

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        ArrayAdapter<String> adapter = null;
        adapter = new ArrayAdapter<String>(getActivity(), R.layout.row_item_report_list, R.id.tvIssue) {
            @Override
            public int getCount() {
                return super.getCount() - 1; // Do not display last item. It is used as hint.
            }

            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);

                if (position == getCount()) {
                    ((TextView) v.findViewById(R.id.tvIssue)).setText("");
                    ((TextView) v.findViewById(R.id.tvIssue)).setHintTextColor(getResources().getColor(R.color.color_black));
                    ((TextView) v.findViewById(R.id.tvIssue)).setHint(getItem(getCount())); //"Hint to be displayed"
                }
                return v;
            }
        };

        adapter.setDropDownViewResource(R.layout.row_item_report_list);
        // Three entries are added but getCount hides the last, so the dropdown shows two; the
        // hidden third entry repeats the first label, so the preselected hint maps to "2".
        adapter.add("Bike");
        adapter.add("Kube");
        adapter.add("Bike");

        objectTypeSpinner.setAdapter(adapter);
        objectTypeSpinner.setSelection(adapter.getCount());

    }

    /**
     * Takes a picker result: on RESULT_OK with data, the "images" list is appended to
     * selectedPaths and every slot is redrawn from the new total. Any other result code is
     * ignored, and the request code is not checked.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
            case Activity.RESULT_OK:
                if (data != null) {
                    selectedImages = data.getParcelableArrayListExtra("images");

                    for (int k = 0; k < selectedImages.size(); k++) {
                        selectedPaths.add(selectedImages.get(k).path);
                    }

                    // Example: one path already held and two returned gives three paths, and
                    // showSelectedImage runs for indexes 0, 1 and 2, filling all three slots.
                    selectedCount = selectedPaths.size();
                    for (int i = 0; i < selectedPaths.size(); i++) {
                        showSelectedImage(i);
                    }
                }
                break;
        }
    }

    /**
     * Draws the path at index i into its slot, choosing the layout by the total count rather than
     * by i. Example: with two paths, i of 0 loads into imageOne and i of 1 into imageTwo, and each
     * call marks slots one and two filled and slot three empty. A count above three matches no
     * branch and changes nothing.
     */
    private void showSelectedImage(int i) {
        selectedCount = selectedPaths.size();
        if (selectedCount == 1) {
            Glide.with(getActivity()).load(selectedPaths.get(i)).into(imageOne);
            showFilledSlotOne();
            showEmptySlotTwo();
            showEmptySlotThree();
        } else if (selectedCount == 2) {
            if (i == 0) {
                Glide.with(getActivity()).load(selectedPaths.get(i)).into(imageOne);
            } else if (i == 1) {
                Glide.with(getActivity()).load(selectedPaths.get(i)).into(imageTwo);
            }
            showFilledSlotOne();
            showFilledSlotTwo();
            showEmptySlotThree();
        } else if (selectedCount == 3) {
            if (i == 0) {
                Glide.with(getActivity()).load(selectedPaths.get(i)).into(imageOne);
            } else if (i == 1) {
                Glide.with(getActivity()).load(selectedPaths.get(i)).into(imageTwo);
            } else if (i == 2) {
                Glide.with(getActivity()).load(selectedPaths.get(i)).into(imageThree);
            }
            showFilledSlotOne();
            showFilledSlotTwo();
            showFilledSlotThree();
        } else if (selectedCount == 0) {
            showEmptySlotOne();
            showEmptySlotTwo();
            showEmptySlotThree();
        }
    }


    /**
     * Checks both text fields and marks each failing field with an error. Every check runs, so all
     * errors show at once, and the result is false if any check failed.
     */
    public boolean validateForm() {
        boolean valid = true;
        contactNumber = contactNumberEdit.getText().toString().trim();
        issueDescription = issueEdit.getText().toString().trim();


        if (contactNumber.isEmpty()) {
            contactNumberEdit.setError(getString(R.string.enter_contact_number));
            Log.e("valid_", "firstName");
            valid = false;
        } else {
            contactNumberEdit.setError(null);
        }

        // Only a non-empty number is checked for format. Example: "9000000123" passes isValidPhone
        // but holds six zeros in a row, so it is rejected.
        if (contactNumber.length() > 0) {
            if (isValidPhone(contactNumber)) {
                if (contactNumber.contains("000000")) {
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


        // The description only has to be non-empty after trimming.
        if (issueDescription.isEmpty()) {

            issueEdit.setError(getString(R.string.enter_issue_desc));
            Log.e("valid_", "firstName");
            valid = false;
        } else {
            issueEdit.setError(null);
        }
        return valid;
    }

    /**
     * Accepts 6 to 13 characters that also match Android's Patterns.PHONE; "12345" fails on length
     * before the pattern is tried, and null returns false.
     */
    private boolean isValidPhone(String phone) {
        if (phone != null) {
            int length = phone.length();
            if (length < 6 || length > 13) {
                return false;
            } else {
                return android.util.Patterns.PHONE.matcher(phone).matches();
            }
        }
        return false;
    }

    /**
     * Validation runs first; prepareSubmission then checks the network and the issue type.
     */
    public void onSubmitClicked() {
        Log.d("Ginger", "SignUp");
        if (!validateForm()) {
            return;
        }
        prepareSubmission();

    }

    /**
     * Rebuilds ToastUtils.selectedItems from the grid items whose gallery flag is set, which
     * leaves out the empty placeholders, then submits only if an issue type was chosen.
     */
    private void prepareSubmission() {
        if (AppUtils.isNetworkAvailable(getActivity())) {

            ToastUtils.selectedItems.clear();
            for (int i = 0; i < ToastUtils.imageItems.size(); i++) {
                if (ToastUtils.imageItems.get(i).isFromGallery()) {

                    ToastUtils.selectedItems.add(ToastUtils.imageItems.get(i));
                }
            }
            // The empty code comes from the hint entry or any unmatched label in the issue
            // spinner.
            if (!issueType.equals("")) {
                submitReport();
            } else {
                AppUtils.showMessage(getActivity(), "Please select issue type.");
            }

        } else {
            Toast.makeText(getActivity(), getString(R.string.please_check_internet), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Compresses the album and grid pictures and sends them with the form fields in one multipart
     * upload through AndroidNetworking. The loading indicator shown here is hidden in both
     * response callbacks.
     */
    private void submitReport() {

        if (getActivity() != null) {
            showLoading(getActivity());
        }
        Map<String, List<File>> listMap = new HashMap<>();
        uploadFiles.clear();

        // The album picks in selectedPaths and the gallery picks in selectedItems are sent. A path
        // whose compression throws IOException is left out, so uploadFiles can hold fewer files.
        ArrayList<String> paths = new ArrayList<>(selectedPaths);
        for (ImageItem item : ToastUtils.selectedItems) {
            paths.add(item.getSource());
        }
        for (int i = 0; i < paths.size(); i++) {
            try {
                if (paths.get(i) != null) {
                    // Each file is compressed here, before the request is built, and the
                    // compressed file rather than the original is what gets uploaded.
                    currentFile = new Compressor(getActivity()).compressToFile(new File(paths.get(i)));
                    uploadFiles.add(currentFile);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // All pictures go under the one part name "image[]".
        listMap.put("image[]", uploadFiles);
        Log.e("total_image_send_", listMap.toString() + " \n " + selectedPaths.toString());


        // The text is read again from the fields instead of reusing the values validateForm
        // stored.
        description = issueEdit.getText().toString().trim() + "";
        mobileNumber = contactNumberEdit.getText().toString().trim() + "";

        if (getActivity() != null) {
            try {
                // latitude and longitude come from static AppUtils fields and are sent as text,
                // alongside the partner id and app version.
                AndroidNetworking.upload(ApiUrls.reportIssueUrl).
                        addMultipartFileList(listMap).
                        addMultipartParameter("user_id", AppUtils.preferences.getString("userId", "")).
                        addMultipartParameter("order_id", orderId).
                        addMultipartParameter("type", issueType).
                        addMultipartParameter("description", description).
                        addMultipartParameter("mobile_no", mobileNumber).
                        addMultipartParameter("object_type", objectType).
                        addMultipartParameter("latitude", AppUtils.latitude + "").
                        addMultipartParameter("longitude", AppUtils.longitude + "").
                        addMultipartParameter("partner_id_white_label", AppUtils.partnerId).
                        addMultipartParameter("android_version", AppUtils.getAppVersion(getActivity())).
                        addHeaders("Authorization", "Basic YWRtaW46MTIzNA==").
                        setTag("upload").
                        build().
                        setUploadProgressListener(new UploadProgressListener() {
                            @Override
                            public void onProgress(long bytesUploaded, long totalBytes) {
                                Log.e("SUBMIT_ISUSE_", "upload progress");
                            }
                        }).
                        getAsJSONObject(new JSONObjectRequestListener() {
                            @Override
                            public void onError(ANError anError) {
                                // Only the indicator is hidden and the error logged; the user sees
                                // no message and the form keeps its values.
                                uploadFailed = true;
                                hideLoading();
                                Log.e("SUBMIT_ISUSE_", anError.getErrorBody() + "\n" + anError.getErrorDetail() + " \n " + anError.getErrorCode() + "  \n " + anError.getMessage() );
                            }

                            @Override
                            public void onResponse(JSONObject result) {
                                hideLoading();
                                Log.e("SUBMIT_ISUSE_", result.toString());
                                try {
                                    uploadFailed = false;
                                    // The JSON object is turned back into a string for Gson in
                                    // parseUploadResponse; an exception there is printed and
                                    // swallowed.
                                    parseUploadResponse(result + "");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }







    /**
     * Grid adapter over ToastUtils.imageItems or over a list passed to setImageAdapter. Entries
     * with an empty source are placeholders drawn as an add tile; others show the picture and a
     * close icon. Removing and adding change the list directly, then a new adapter is set to
     * redraw.
     */
    public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageViewHolder> {

        private ArrayList<ImageItem> items;
        private LayoutInflater inflater;
        private Context context;

        public ImageAdapter(Context context, ArrayList<ImageItem> items) {
            this.context = context;
            this.items = items;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public ImageViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view = inflater.inflate(R.layout.gridraw_two, viewGroup, false);
            return new ImageViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ImageViewHolder holder, final int position) {
            bindImage(position, holder);
        }

        /**
         * Both buttons are shown first, then adjusted by whether the source is empty.
         */
        private void bindImage(final int position, ImageViewHolder holder) {
            holder.addButton.setVisibility(View.VISIBLE);
            holder.photoView.setVisibility(View.VISIBLE);
            // Sources containing "http" load from the network; anything else is read as a file
            // path, and that file is also decoded into the static cachedBitmap, replacing the
            // previous bitmap without recycling it.
            if (items.get(position).getSource().contains("http")) {
                Glide.with(getActivity()).load(items.get(position).getSource()).into(holder.photoView);
            } else {
                Log.e("", "image getSourceUrl >> " + items.get(position).getSource());
                Glide.with(getActivity()).load(new File(items.get(position).getSource())).into(holder.photoView);
                cachedBitmap = BitmapFactory.decodeFile(items.get(position).getSource());
            }
            if (items.get(position).getSource().length() > 0) {
                holder.closeButton.setVisibility(View.VISIBLE);
                holder.addLayout.setVisibility(View.GONE);
            } else {
                holder.closeButton.setVisibility(View.GONE);
                holder.addLayout.setVisibility(View.VISIBLE);
            }
            // The listener captures the bind-time position; the YES handler removes that index
            // from items.
            holder.closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                    alertDialog.setTitle(Html.fromHtml("<b>Remove Image</b>"));
                    alertDialog.setMessage("\nAre you sure you want to remove this image?");
                    alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {

                                items.remove(position);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            Log.e("size", "size" + items.size());

                            // After removing, the handler recycles cachedBitmap, empties the
                            // camera path lists and gallery pick list, pads items with a
                            // placeholder when fewer than three remain, and sets a new adapter.
                            // Example: three pictures with the middle one removed leave two plus
                            // one placeholder.
                            recycleBitmap();
                            // Positions 0, 1 and 2 each empty all of pastImagePaths, not just the
                            // removed path; any other position leaves the list alone.
                            if (pastImagePaths != null && pastImagePaths.size() > 0) {
                                if (position == 0) {
                                    for (int i = pastImagePaths.size() - 1; i >= 0; i--) {
                                        pastImagePaths.remove(i);
                                    }
                                } else if (position == 1) {
                                    for (int i = pastImagePaths.size() - 1; i >= 0; i--) {
                                        pastImagePaths.remove(i);
                                    }
                                } else if (position == 2) {
                                    for (int i = pastImagePaths.size() - 1; i >= 0; i--) {
                                        pastImagePaths.remove(i);
                                    }
                                }
                            }
                            if (CustomGalleryActivityPastBooking.selectedImages != null) {
                                if (CustomGalleryActivityPastBooking.selectedImages.size() > 0) {
                                    for (int i = 0; i < CustomGalleryActivityPastBooking.selectedImages.size(); i++) {
                                        CustomGalleryActivityPastBooking.selectedImages.remove(i);
                                    }
                                }
                            }
                            if (ToastUtils.pastImagePaths != null) {
                                if (ToastUtils.pastImagePaths.size() > 0) {
                                    for (int i = 0; i < ToastUtils.pastImagePaths.size(); i++) {
                                        ToastUtils.pastImagePaths.remove(i);
                                    }
                                }
                            }
                            if (items.size() < 3) {
                                ImageItem item = new ImageItem();
                                item.setType("");
                                item.setSource("");
                                item.setFromGallery(false);
                                items.add(item);
                            }
                            // A new adapter rebinds every tile, so the positions captured by these
                            // listeners match the changed list.
                            setImageAdapter(context, items);
                        }
                    });
                    alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });

                    alertDialog.show();

                }
            });
            // Acts only on a placeholder tile; a tap on a tile with a picture does nothing.
            holder.addButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (items.get(position).getSource().trim().length() <= 0) {
                        System.out.println("size before:" + items.size());


                        // These passes strip placeholders and keep gallery items;
                        // populateSelectedImages later appends the new picks and pads back to
                        // three.
                        for (int i = 0; i < items.size(); i++) {

                            if (!items.get(i).isFromGallery()) {

                                items.remove(i);
                            }
                        }

                        for (int i = 0; i < items.size(); i++) {

                            if (!items.get(i).isFromGallery()) {

                                items.remove(i);
                            }
                        }
                        for (int i = 0; i < items.size(); i++) {

                            if (!items.get(i).isFromGallery()) {

                                items.remove(i);
                            }
                        }
                        for (int i = 0; i < items.size(); i++) {

                            if (!items.get(i).isFromGallery()) {

                                items.remove(i);
                            }
                        }


                        // The previous gallery picks and camera paths are dropped before the
                        // picker opens, so only its new result is merged in later.
                        if (CustomGalleryActivityPastBooking.selectedImages != null) {
                            if (CustomGalleryActivityPastBooking.selectedImages.size() > 0) {
                                for (int i = 0; i < CustomGalleryActivityPastBooking.selectedImages.size(); i++) {
                                    CustomGalleryActivityPastBooking.selectedImages.remove(i);
                                }
                            }
                        }
                        if (ToastUtils.pastImagePaths != null) {
                            if (ToastUtils.pastImagePaths.size() > 0) {
                                for (int i = 0; i < ToastUtils.pastImagePaths.size(); i++) {
                                    ToastUtils.pastImagePaths.remove(i);
                                }
                            }
                        }
                        if (pastImagePaths.size() > 0 && pastImagePaths != null) {
                            if (position == 0) {
                                for (int i = pastImagePaths.size() - 1; i >= 0; i--) {
                                    pastImagePaths.remove(i);
                                }
                            } else if (position == 1) {
                                for (int i = pastImagePaths.size() - 1; i >= 0; i--) {
                                    pastImagePaths.remove(i);
                                }
                            } else if (position == 2) {
                                for (int i = pastImagePaths.size() - 1; i >= 0; i--) {
                                    pastImagePaths.remove(i);
                                }
                            }
                        }
                        recycleBitmap();
                        // Same implicit action and request code 200 as the photo button.
                        Intent intent = new Intent("luminous.ACTION_MULTIPLE_PICK_PAST");
                        startActivityForResult(intent, 200);
                        Log.e("", "size after:" + items.size());
                    }

                }
            });
        }

        /**
         * Logs on every call; the count includes the placeholders.
         */
        @Override
        public int getItemCount() {
            Log.e("mMultiPostListPast", "" + items.size());
            return items.size();
        }

        /**
         * Holds the four views of one grid tile from the gridraw_two layout.
         */
        protected class ImageViewHolder extends RecyclerView.ViewHolder {
            ImageView photoView, closeButton, addButton;
            LinearLayout addLayout;

            public ImageViewHolder(View itemView) {
                super(itemView);
                addButton = (ImageView) itemView.findViewById(R.id.imgAddMore);
                addLayout = (LinearLayout) itemView.findViewById(R.id.llAddImage);
                photoView = (ImageView) itemView.findViewById(R.id.imgData);
                closeButton = (ImageView) itemView.findViewById(R.id.imgclose);
            }
        }
    }

    /**
     * Replaces the adapter instead of notifying it, so every tile is rebound with fresh positions
     * after the list changes.
     */
    private void setImageAdapter(Context context, ArrayList<ImageItem> items) {
        imageAdapter = new ImageAdapter(context, items);
        mediaRecyclerView.setAdapter(imageAdapter);
    }











    /**
     * Confirms removal of album slot 1, 2 or 3. The dialog is closed before the removal runs, and
     * any other slot number does nothing.
     */
    private void showRemoveImageDialog(final int slot) {
        new AlertDialog.Builder(getActivity(), android.R.style.Theme_Material_Dialog_Alert)
                .setTitle(Html.fromHtml("<b>Remove Image</b>"))
                .setMessage("\nAre you sure you want to remove this image?")
                .setPositiveButton(R.string.card_list_delete_yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        if (slot == 1) {
                            removeFirstImage();
                        } else if (slot == 2) {
                            removeSecondImage();
                        } else if (slot == 3) {
                            removeThirdImage();
                        }
                    }
                })
                .setNegativeButton(R.string.card_list_delete_no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.cancel();
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();

    }

    /**
     * Drops the first album path and redraws the rest from the front. Example: paths [a, b] become
     * [b], and showSelectedImage(0) loads b into imageOne and empties slots two and three.
     */
    private void removeFirstImage() {
        if (selectedPaths.size() > 0) {
            selectedPaths.remove(0);
            for (int i = 0; i < selectedPaths.size(); i++) {
                showSelectedImage(i);
            }
        }
        // With no paths left the redraw loop never runs, so the three slots are emptied here.
        if (selectedPaths.size() == 0) {
            showEmptySlotOne();
            showEmptySlotTwo();
            showEmptySlotThree();
        }
    }

    /**
     * Removes only when a second path exists; the redraw still runs either way, so the slots
     * always follow the current count.
     */
    private void removeSecondImage() {
        if (selectedPaths.size() > 1) {
            selectedPaths.remove(1);
        }
        for (int i = 0; i < selectedPaths.size(); i++) {
            showSelectedImage(i);
        }
        if (selectedPaths.size() == 0) {
            showEmptySlotOne();
            showEmptySlotTwo();
            showEmptySlotThree();
        }
    }

    /**
     * Removes only when three paths are held; the remaining slots are then redrawn from the new
     * count.
     */
    private void removeThirdImage() {
        if (selectedPaths.size() > 2) {
            selectedPaths.remove(2);
        }
        for (int i = 0; i < selectedPaths.size(); i++) {
            showSelectedImage(i);
        }
        if (selectedPaths.size() == 0) {
            showEmptySlotOne();
            showEmptySlotTwo();
            showEmptySlotThree();
        }
    }

    /**
     * A filled slot stops acting as a picker button and shows its close icon in place of the add
     * tile.
     */
    private void showFilledSlotOne() {
        imageOne.setFocusable(false);
        imageOne.setClickable(false);
        closeOne.setVisibility(View.VISIBLE);
        addMoreOne.setVisibility(View.GONE);
        addLayoutOne.setVisibility(View.GONE);
    }

    private void showFilledSlotTwo() {
        imageTwo.setFocusable(false);
        imageTwo.setClickable(false);
        closeTwo.setVisibility(View.VISIBLE);
        addMoreTwo.setVisibility(View.GONE);
        addLayoutTwo.setVisibility(View.GONE);
    }

    private void showFilledSlotThree() {
        imageThree.setFocusable(false);
        imageThree.setClickable(false);
        closeThree.setVisibility(View.VISIBLE);
        addMoreThree.setVisibility(View.GONE);
        addLayoutThree.setVisibility(View.GONE);
    }

    /**
     * Restores the slot as a picker button and paints it white so the earlier picture no longer
     * shows.
     */
    private void showEmptySlotOne() {
        imageOne.setFocusable(true);
        imageOne.setClickable(true);
        closeOne.setVisibility(View.GONE);
        addMoreOne.setVisibility(View.VISIBLE);
        addLayoutOne.setVisibility(View.VISIBLE);
        imageOne.setImageResource(R.color.color_white);
    }

    private void showEmptySlotTwo() {
        imageTwo.setFocusable(true);
        imageTwo.setClickable(true);
        closeTwo.setVisibility(View.GONE);
        addMoreTwo.setVisibility(View.VISIBLE);
        addLayoutTwo.setVisibility(View.VISIBLE);
        imageTwo.setImageResource(R.color.color_white);
    }

    private void showEmptySlotThree() {
        imageThree.setFocusable(true);
        imageThree.setClickable(true);
        closeThree.setVisibility(View.GONE);
        addMoreThree.setVisibility(View.VISIBLE);
        addLayoutThree.setVisibility(View.VISIBLE);
        imageThree.setImageResource(R.color.color_white);
    }

    /**
     * Appends num placeholders with empty type and source and the gallery flag false; that flag is
     * what the strip passes and prepareSubmission use to tell placeholders from real pictures.
     */
    private void addEmptySlots(int num) {
        for (int i = 0; i < num; i++) {
            ImageItem item;
            item = new ImageItem();
            item.setType("");
            item.setSource("");
            item.setFromGallery(false);
            ToastUtils.imageItems.add(item);


        }
    }

    /**
     * The path is read from the host activity's intent, which stays the same between calls. A
     * captured path is added once; later runs with the same path add nothing.
     */
    public void handleCapturedImage() {
        String path = getActivity().getIntent().getStringExtra("pathfromcapture");
        if (path != null && !path.equals(capturedPath)) {
            capturedPath = path;
            pastImagePaths.add(capturedPath);
        }
        // Runs even with no new path, so the grid list is rebuilt from the static picks on every
        // call.
        populateSelectedImages("image");
    }

    /**
     * Rebuilds ToastUtils.imageItems from the gallery picks and camera paths, and does nothing if
     * more than three entries are present. With one to three gallery picks, placeholders are
     * stripped; each pick is then appended as a gallery item and the list is padded to three.
     * Camera paths, when present, are merged the same way.
     */
    private void populateSelectedImages(String type) {
        Log.e("testing_log_11","selected_past_booking : "+CustomGalleryActivityPastBooking.selectedImages.size()+" : "+ToastUtils.imageItems.size() + " :  : "+pastImagePaths.size());
        if (ToastUtils.imageItems.size() <= 3) {
            // Each pass skips the element after a removed one, so the pass is repeated
            if (CustomGalleryActivityPastBooking.selectedImages.size() == 1) {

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
            } else if (CustomGalleryActivityPastBooking.selectedImages.size() == 2) {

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
            } else if (CustomGalleryActivityPastBooking.selectedImages.size() == 3) {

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

            // Example: after the photo button cleared imageItems and two gallery picks came back,
            // the strip passes find nothing, two items are added here, and a size of 2 below adds
            // one placeholder, giving three tiles.
            for (int i = 0; i < CustomGalleryActivityPastBooking.selectedImages.size(); i++) {

                ImageItem item = new ImageItem();
                item.setType(type);

                item.setSource(CustomGalleryActivityPastBooking.selectedImages.get(i).path);

                item.setFromGallery(true);
                ToastUtils.imageItems.add(item);
            }

            // Covers gallery pick counts 0 to 3; with four or more picks no padding happens at
            // this step.
            if (CustomGalleryActivityPastBooking.selectedImages.size() == 0 || CustomGalleryActivityPastBooking.selectedImages.size() == 1 || CustomGalleryActivityPastBooking.selectedImages.size() == 2 || CustomGalleryActivityPastBooking.selectedImages.size() == 3) {
                // Sizes 0, 1 and 2 are padded up to three; a size of 3 or 4 is left as it is.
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

            // Camera paths go after the gallery items: placeholders are stripped, each path is
            // appended as a gallery item, and the list is padded again.
            if (pastImagePaths != null && pastImagePaths.size() > 0) {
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

                for (int i = 0; i < pastImagePaths.size(); i++) {

                    ImageItem item = new ImageItem();
                    item.setType(type);

                    item.setSource(pastImagePaths.get(i));

                    item.setFromGallery(true);
                    ToastUtils.imageItems.add(item);
                }
                // Sizes 1 and 2 are padded to three; since at least one path was just added, the
                // size cannot be 0 here.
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


    /**
     * Requests garbage collection, then recycles and clears the static cachedBitmap if it is still
     * live; only the last bitmap decoded by bindImage is held there.
     */
    private void recycleBitmap() {
        System.gc();
        if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
            cachedBitmap.recycle();
            cachedBitmap = null;
        }
    }


    /**
     * Handles the upload reply: a checkResponseCode result of 1 stops at once; an invalid session
     * shows the message and logs out; a failure shows the message and keeps the form; success
     * opens the confirm dialog.
     */
    private void parseUploadResponse(String responseString) {
        CommonResponse response = new Gson().fromJson(responseString, CommonResponse.class);
        if (AppUtils.checkResponseCode(getActivity(), response.getCode()) == 1) {
            return;
        }
        if (!response.isSessionValid()) {

            AppUtils.showMessage(getActivity(), response.getMessage());
            logout();
        } else {
            if (!response.isSuccess()) {

                AppUtils.showMessage(getActivity(), response.getMessage());
            } else {

                showConfirmDialog(response.getMessage() + "");

            }
        }
    }

    /**
     * Hides both cursors and drops focus; the touch listeners in initViews restore the cursor when
     * a field is touched.
     */
    private void clearEditFocus() {

        contactNumberEdit.setCursorVisible(false);
        issueEdit.setCursorVisible(false);

        contactNumberEdit.clearFocus();
        issueEdit.clearFocus();


    }

    /**
     * Shows the server's message in a full-width, centred dialog with no title. It cannot be
     * cancelled by back or outside taps, so its close icon is the only way out, and that is where
     * the form is reset.
     */
    private void showConfirmDialog(String message) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_confirm_issue);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(layoutParams);


        ImageView cancel = (ImageView) dialog.findViewById(R.id.imgCancel);
        TextView text = (TextView) dialog.findViewById(R.id.txtPlaceName);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Reset order: album paths and slots, the shared static picture lists, camera
                // paths, both text fields and the issue code; refreshOrders then refetches the
                // orders and rebuilds both fixed spinners at their hints.
                selectedPaths.clear();
                showEmptySlotOne();
                showEmptySlotTwo();
                showEmptySlotThree();
                ToastUtils.selectedItems.clear();
                ToastUtils.imageItems.clear();
                CustomGalleryActivityPastBooking.selectedImages.clear();
                pastImagePaths.clear();
                contactNumberEdit.setText("");
                issueEdit.setText("");
                issueType="";
                clearEditFocus();
                refreshOrders();
                // With every list now empty, populateSelectedImages adds three placeholders for
                // the new adapter; the intent's path still equals capturedPath, so it is not added
                // back.
                handleCapturedImage();
                imageAdapter = new ImageAdapter(getActivity(), ToastUtils.imageItems);
                mediaRecyclerView.setAdapter(imageAdapter);
            }
        });

        dialog.show();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView must be set before initViews, which finds every view through it.
        rootView = inflater.inflate(R.layout.fragment_report_current_booking, container, false);
        initViews();
        return rootView;

    }


    @Override
    public void onPause() {
        Log.e("onPause", "  onPause past booking");
        // imageAdapter is set in initViews during onCreateView, so it exists by the time the
        // fragment pauses.
        imageAdapter.notifyDataSetChanged();
        super.onPause();

    }


    @Override
    public void onResume() {
        super.onResume();
        if(ToastUtils.pastBookingDone){
            // The flag is reset before the rebuild so a returning picker result is merged only
            // once; the grid then gets a new adapter over the rebuilt static list.
            ToastUtils.pastBookingDone=false;
            handleCapturedImage();
            imageAdapter = new ImageAdapter(getActivity(), ToastUtils.imageItems);

            mediaRecyclerView.setAdapter(imageAdapter);

        }
    }
}
