/*
 * Connects FeedbackActivity's bound fields to the views in its layout and routes four of them,
 * through debounced click listeners, to the activity's handlers for adding a comment, submitting,
 * going back and remind-later. The constructor does all lookups at once and throws if any id is
 * missing, so it has to run after the layout is set. unbind then clears the fields and detaches
 * the listeners.
 */
package com.solrevan.booking.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrevan.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
    /**
     * The four clickable views are kept only so that unbind can remove their listeners.
     */
    private FeedbackActivity target;
    private View view;
    private View view2;
    private View view3;
    private View view4;

    /**
     * findRequiredView throws when the id is absent, and the description string names the field
     * and method for that error; castView then checks the view's type.
     */
    public FeedbackActivity_ViewBinding(FeedbackActivity target, View source) {
        this.target = target;

        View view10 = Utils.findRequiredView(source, R.id.rlAddComment, "field 'rlAddComment' and method 'tapOnAddComment'");
        target.rlAddComment = Utils.castView(view10, R.id.rlAddComment, "field 'rlAddComment'", RelativeLayout.class);
        this.view = view10;
        // DebouncingOnClickListener drops clicks that arrive before the next frame, so a quick
        // double tap runs the handler once.
        view10.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tapOnAddComment();
            }
        });

        // Views without a click handler are found and cast in a single findRequiredViewAsType
        // call.
        target.rlAddCommentWriting = Utils.findRequiredViewAsType(source, R.id.rlAddCommentWriting, "field 'rlAddCommentWriting'", RelativeLayout.class);

        target.edtComment = Utils.findRequiredViewAsType(source, R.id.edtComment, "field 'edtComment'", EditText.class);

        target.tvRate = Utils.findRequiredViewAsType(source, R.id.tvRate, "field 'tvRate'", TextView.class);

        target.rbSubmitReview = Utils.findRequiredViewAsType(source, R.id.rbSubmitReview, "field 'rbSubmitReview'", RatingBar.class);

        View view21 = Utils.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'submitRating'");
        target.btnSubmit = Utils.castView(view21, R.id.btnSubmit, "field 'btnSubmit'", AppCompatButton.class);
        this.view2 = view21;
        // Tapping the submit button runs submitRating, which checks the network before sending.
        view21.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.submitRating();
            }
        });

        View view32 = Utils.findRequiredView(source, R.id.llBack, "field 'llBack' and method 'onBackClick'");
        target.llBack = Utils.castView(view32, R.id.llBack, "field 'llBack'", LinearLayout.class);
        this.view3 = view32;
        view32.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClick();
            }
        });

        View view40 = Utils.findRequiredView(source, R.id.tvRemindLater, "field 'tvRemindLater' and method 'onReminLaterClick'");
        target.tvRemindLater = Utils.castView(view40, R.id.tvRemindLater, "field 'tvRemindLater'", TextView.class);
        this.view4 = view40;
        // Taps on the remind-later text go to onReminLaterClick.
        view40.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onReminLaterClick();
            }
        });
    }

    /**
     * Clears the target reference and every bound field, then detaches each listener, so the views
     * no longer reach the activity through them; the activity's view fields are null afterwards
     * and cannot be used.
     */
    @Override
    public void unbind() {
        FeedbackActivity target = this.target;

        this.target = null;

        target.rlAddComment = null;
        target.rlAddCommentWriting = null;
        target.edtComment = null;
        target.tvRate = null;
        target.rbSubmitReview = null;
        target.btnSubmit = null;
        target.llBack = null;
        target.tvRemindLater = null;

        this.view.setOnClickListener(null);
        this.view = null;
        this.view2.setOnClickListener(null);
        this.view2 = null;
        this.view3.setOnClickListener(null);
        this.view3 = null;
        this.view4.setOnClickListener(null);
        this.view4 = null;
    }
}
