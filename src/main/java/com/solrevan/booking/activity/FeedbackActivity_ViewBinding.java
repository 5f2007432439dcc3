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

/**
 * Connects FeedbackActivity's fields and click handlers to the inflated layout; unbind detaches
 * them again.
 */
public class FeedbackActivity_ViewBinding implements Unbinder {
    private FeedbackActivity target;
    /**
     * The four clickable views are kept so unbind can remove their listeners.
     */
    private View addCommentView;
    private View submitView;
    private View backView;
    private View remindLaterView;

    public FeedbackActivity_ViewBinding(FeedbackActivity target, View source) {
        this.target = target;

        // findRequiredView throws when the id is absent, so every id bound here must exist in
        // activity_feedback.
        View addCommentLayout = Utils.findRequiredView(source, R.id.rlAddComment, "field 'rlAddComment' and method 'tapOnAddComment'");
        target.rlAddComment = Utils.castView(addCommentLayout, R.id.rlAddComment, "field 'rlAddComment'", RelativeLayout.class);
        this.addCommentView = addCommentLayout;
        // DebouncingOnClickListener drops clicks that arrive before the next frame, so a quick
        // double tap runs the handler once.
        addCommentLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.tapOnAddComment();
            }
        });

        target.rlAddCommentWriting = Utils.findRequiredViewAsType(source, R.id.rlAddCommentWriting, "field 'rlAddCommentWriting'", RelativeLayout.class);

        target.edtComment = Utils.findRequiredViewAsType(source, R.id.edtComment, "field 'edtComment'", EditText.class);

        target.tvRate = Utils.findRequiredViewAsType(source, R.id.tvRate, "field 'tvRate'", TextView.class);

        target.rbSubmitReview = Utils.findRequiredViewAsType(source, R.id.rbSubmitReview, "field 'rbSubmitReview'", RatingBar.class);

        View submitButton = Utils.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'submitRating'");
        target.btnSubmit = Utils.castView(submitButton, R.id.btnSubmit, "field 'btnSubmit'", AppCompatButton.class);
        this.submitView = submitButton;
        submitButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.submitRating();
            }
        });

        View backLayout = Utils.findRequiredView(source, R.id.llBack, "field 'llBack' and method 'onBackClick'");
        target.llBack = Utils.castView(backLayout, R.id.llBack, "field 'llBack'", LinearLayout.class);
        this.backView = backLayout;
        backLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackClick();
            }
        });

        View remindLaterText = Utils.findRequiredView(source, R.id.tvRemindLater, "field 'tvRemindLater' and method 'onReminLaterClick'");
        target.tvRemindLater = Utils.castView(remindLaterText, R.id.tvRemindLater, "field 'tvRemindLater'", TextView.class);
        this.remindLaterView = remindLaterText;
        remindLaterText.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onReminLaterClick();
            }
        });
    }

    /**
     * Nulls every bound field and removes the click listeners, so the views no longer hold the
     * activity.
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

        this.addCommentView.setOnClickListener(null);
        this.addCommentView = null;
        this.submitView.setOnClickListener(null);
        this.submitView = null;
        this.backView.setOnClickListener(null);
        this.backView = null;
        this.remindLaterView.setOnClickListener(null);
        this.remindLaterView = null;
    }
}
