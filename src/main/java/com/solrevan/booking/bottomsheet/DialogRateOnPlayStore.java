/*
 * Asks the user to rate the app in a dialog that closes only through its close icon or its submit
 * button. A checkbox listener mirrors the box into termsAccepted as "1" or "0". Either exit then
 * stores "1" under PrefKeys.KEY_TERMS_ACCEPTED through AppUtils.editor before it leaves; an
 * unticked box stores nothing. Submit also opens the app's store page.
 */
package com.solrevan.booking.bottomsheet;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.solrevan.R;

import id.AppUtils;
import id.PrefKeys;

public class DialogRateOnPlayStore extends Dialog {

    @BindView(R.id.chkTermsCondition)
    MaterialCheckBox chkTermsCondition;

    /**
     * Starts at "0"; only the checkbox listener changes it.
     */
    private String termsAccepted = "0";

    private Activity activity;


    public DialogRateOnPlayStore(Activity activity) {
        super(activity);

        this.activity = activity;

        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Not cancelable, so the back key cannot close it and cannot skip the preference write.
        setCancelable(false);

    }

    private void setupCheckListener() {
        chkTermsCondition.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    termsAccepted = "1";
                } else {
                    termsAccepted = "0";
                }
            }
        });
    }


    @OnClick(R.id.imgClosePlayStore)
    public void closeFeedback() {
        if (termsAccepted.equals("1")) {
            AppUtils.editor.putString(PrefKeys.KEY_TERMS_ACCEPTED, termsAccepted);
            AppUtils.editor.commit();
        }

        dismiss();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_ride_rate_playstore);


        ButterKnife.bind(this);
        // The listener is attached after binding because chkTermsCondition is null until then.
        setupCheckListener();
    }

    @OnClick(R.id.btnSubmit)
    public void submitFeedback() {
        dismiss();

        if (termsAccepted.equals("1")) {
            AppUtils.editor.putString(PrefKeys.KEY_TERMS_ACCEPTED, termsAccepted);
            AppUtils.editor.commit();
        }


        // Tries the market: URI first; if no app handles it, the catch opens the same package page
        // over http.
        Uri marketUri = Uri.parse("market://details?id=" + activity.getPackageName());
        Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
        // NO_HISTORY keeps the store screen out of the back stack, and NEW_DOCUMENT with
        // MULTIPLE_TASK opens it in a separate task.
        marketIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            activity.startActivity(marketIntent);
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName())));
        }
    }

}
