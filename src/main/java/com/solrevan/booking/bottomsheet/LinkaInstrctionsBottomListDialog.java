/*
 * Shows a bottom sheet that pages through lock instructions with a dot indicator and a terms
 * checkbox, then moves on to scanning. onCreate inflates the layout, binds the views and sets up
 * the pager. The checkbox listener keeps termsAgreed at "1" or "0". The next button stores
 * agreement in shared preferences when it is checked, then checks Bluetooth. If Bluetooth counts
 * as on, the sheet closes and, when its activity is an AssetScannerActivity, reopens the scanner.
 * Otherwise a toast asks the user to turn Bluetooth on and the sheet stays open.
 */
package com.solrevan.booking.bottomsheet;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.solrevan.R;
import com.solrevan.booking.activity.AssetScannerActivity;
import com.solrevan.booking.fragment.WrapContentHeightViewPager;
import com.solrevan.libsfiles.circleindicator.CirclePageIndicator;

import id.AppUtils;
import id.PrefKeys;
import id.ToastUtils;

import adapters.LockInstructionsAdapter;

import vc.CardInfo;

import locks.LockInstruction;

import transformers.PagerTransformer;

import java.util.ArrayList;

public class LinkaInstrctionsBottomListDialog extends BottomSheetDialog {
    @BindView(R.id.btnNextWakeup)
    AppCompatButton btnNextWakeup;
    @BindView(R.id.rcvLockInstList)
    RecyclerView rcvLockInstList;
    @BindView(R.id.llWakeupLockLayout)
    LinearLayout llWakeupLockLayout;
    @BindView(R.id.chkTermsCondition)
    MaterialCheckBox chkTermsCondition;
    @BindView(R.id.viewPager)
    WrapContentHeightViewPager pager;
    @BindView(R.id.indicator)
    CirclePageIndicator indicator;

    private LockInstructionsAdapter adapter;
    ArrayList<LockInstruction> lockList;
    /**
     * Held as the string that is saved to preferences; it starts as not agreed.
     */
    private String termsAgreed = "0";
    private Activity activity;

    private ArrayList<CardInfo> items = new ArrayList();

    public LinkaInstrctionsBottomListDialog(Activity activity, ArrayList<LockInstruction> list) {
        super(activity, R.style.BottomSheetDialogTheme);
        this.activity = activity;
        lockList = list;
    }

    // An error while querying the adapter is treated as enabled.
    private boolean isBluetoothEnabled() {

        try {
            BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            // A null adapter, as on a device without Bluetooth, counts as off.
            if (mBluetoothAdapter == null) {
                return false;
            }
            if (!mBluetoothAdapter.isEnabled()) {
                return false;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return true;
    }

    private void setupPager() {

        llWakeupLockLayout.setVisibility(View.VISIBLE);
        adapter = new LockInstructionsAdapter(activity, lockList);
        pager.setPageTransformer(true, new PagerTransformer(true));

        pager.setAdapter(adapter);
        // Keeps up to five pages on each side of the current one alive, so swiping through a short
        // list does not rebuild pages.
        pager.setOffscreenPageLimit(5);
        pager.setPageMargin((int) activity.getResources().getDimension(R.dimen.dimen_05));
        // Turning off clipping lets neighbouring pages draw outside the pager's own bounds.
        pager.setClipChildren(false);
        pager.setCurrentItem(0);

        indicator.setViewPager(pager);
        final float density = activity.getResources().getDisplayMetrics().density;
        // The radius is 5 dp converted to pixels; for example, a density of 3.0 gives 15 px.
        indicator.setRadius(5 * density);

        chkTermsCondition.setOnCheckedChangeListener((buttonView, isChecked) -> onTermsCheckedChanged(buttonView, isChecked));
    }

    private void onTermsCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        if (isChecked) {
            termsAgreed = "1";
        } else {
            termsAgreed = "0";
        }
    }

    @OnClick(R.id.btnNextWakeup)
    public void nextTonextScreenOfRide() {

        // Only agreement is written, so unchecking never clears a "1" stored earlier. commit
        // writes synchronously before Bluetooth is checked.
        if (termsAgreed.equals("1")) {
            AppUtils.editor.putString(PrefKeys.TERMS_AGREED, termsAgreed);
            AppUtils.editor.commit();
        }
        // This runs whether or not the terms were agreed.
        checkBluetoothAndProceed();
    }

    private void closeAndOpenScanner() {
        dismiss();
        // With any other activity the sheet just closes.
        if (activity instanceof AssetScannerActivity)
            ((AssetScannerActivity) activity).reopenScanner();
    }

    private void checkBluetoothAndProceed() {
        boolean bluetoothEnabled = isBluetoothEnabled();
        if (bluetoothEnabled)
            closeAndOpenScanner();
        else {
            //Show turn on bluetooth toast
            ToastUtils.showToast(activity, activity.getResources().getString(R.string.turn_on_bluetooth));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bottom_sheet_linka_instructions);
        // Binding must come after setContentView and before setupPager, which uses the bound
        // views.
        ButterKnife.bind(this);
        setupPager();
    }
}
