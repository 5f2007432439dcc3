/*
 * Shows a non-cancelable dialog using the dialog_box_not_avail layout. ButterKnife binding in
 * onCreate wires btnSubmit to onBoxNotAvailClick, which dismisses the dialog and then notifies the
 * BoxNotAvailableListener given to the constructor.
 */
package com.solrevan.booking.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrevan.R;

import callback.BoxNotAvailableListener;

public class DialogBoxNotFound extends Dialog {

    Activity activity;
    BoxNotAvailableListener listener;

    public DialogBoxNotFound(Activity activity, BoxNotAvailableListener listener) {
        super(activity);
        this.activity = activity;
        this.listener = listener;
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // With cancel disabled, back presses and outside touches leave the dialog open, so the
        // submit click is the user's way out.
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_box_not_avail);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.btnSubmit)
    public void onBoxNotAvailClick() {
        dismiss();
        listener.onBoxNotAvailable();
    }
}
