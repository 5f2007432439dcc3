/*
 * Shows a non-cancelable help dialog whose tvTrouble text holds two tappable phrases. One phrase
 * dismisses the dialog and calls openHomeMenu on the HomeTabFragment, and the other dismisses it
 * and calls openReportIssue. onCreate inflates the layout and binds the views through ButterKnife.
 * applySpans then styles a string resource by fixed character ranges, using one set of ranges for
 * the default language and another for any other language. The close image and those two phrases
 * are the only close paths set up here.
 */
package com.solrevan.invitenearn.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrevan.R;

import id.ToastUtils;

import app.hometab.HomeTabFragment;

import prefs.PreferenceHelper;

public class DialogHelpStep extends Dialog {

    @BindView(R.id.tvTrouble)
    TextView tvTrouble;
    /**
     * Supplies the resources and colours used for the spans, as well as the dialog's context.
     */
    Activity ownerActivity;
    /**
     * Only a callback target: it receives openHomeMenu or openReportIssue after the dialog has
     * dismissed itself.
     */
    HomeTabFragment presenter;


    public DialogHelpStep(Activity ownerActivity, HomeTabFragment presenter) {
        super(ownerActivity);
        this.presenter = presenter;
        this.ownerActivity = ownerActivity;
        // The window exists once the Dialog constructor returns, so its background can be made
        // transparent before onCreate, and the layout's own background shows instead of the
        // default frame.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Back presses and taps outside do not close the dialog, which leaves the close image and
        // the two links as the ways out handled here.
        setCancelable(false);
    }

    @OnClick(R.id.imgCloseDialog)
    public void closeDialog() {
        dismiss();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_help_step);
        // Must follow setContentView, because binding looks the views up in the content just set
        // and would not find tvTrouble before it.
        ButterKnife.bind(this);

        // Runs after binding because it writes to tvTrouble.
        applySpans();
    }

    /**
     * Builds the styled text once per onCreate. Span ends are exclusive, so setSpan(homeSpan, 38,
     * 41, 0) covers characters 38, 39 and 40. Each link range gets three spans: a ClickableSpan
     * for the tap, an UnderlineSpan and an orange ForegroundColorSpan. Neighbouring ranges are set
     * to black.
     */
    private void applySpans() {
        SpannableString spannableString = new SpannableString(ownerActivity.getResources().getString(R.string.help_step_four));
        ClickableSpan homeSpan = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                dismiss();
                presenter.openHomeMenu();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Overriding without calling super drops ClickableSpan's default link colour and
                // underline. The UnderlineSpan and orange colour span set on the same ranges are
                // what give the link its look.
                ds.setUnderlineText(false);
            }
        };
        ClickableSpan reportIssueSpan = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                dismiss();
                presenter.openReportIssue();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };

        try {
            // The language is read through PreferenceHelper under ToastUtils.LANGUAGE_KEY, with
            // ToastUtils.DEFAULT_LANGUAGE passed as the fallback. Only an exact match with that
            // default selects the first set of offsets; every other value takes the second.
            String language = PreferenceHelper.getString(ToastUtils.LANGUAGE_KEY, ToastUtils.DEFAULT_LANGUAGE);
            if (language.equals(ToastUtils.DEFAULT_LANGUAGE)) {
                try {
                    // Offsets count characters of the translated help_step_four text, so any edit
                    // to that string must be matched here. If the text is shorter than an end
                    // offset, setSpan throws and the catch below prints it. tvTrouble then keeps
                    // the layout's text with no links, since setText is never reached.
                    spannableString.setSpan(homeSpan, 38, 41, 0);
                    spannableString.setSpan(reportIssueSpan, 45, 60, 0);
                    spannableString.setSpan(new UnderlineSpan(), 38, 41, 0);
                    spannableString.setSpan(new UnderlineSpan(), 45, 60, 0);
                    spannableString.setSpan(new ForegroundColorSpan(
                                    ownerActivity.getResources().getColor(R.color.color_black)),
                            0, 37, 0);
                    spannableString.setSpan(new ForegroundColorSpan(
                                    ownerActivity.getResources().getColor(R.color.color_black)),
                            42, 44, 0);
                    spannableString.setSpan(
                            new ForegroundColorSpan(ownerActivity.getResources().getColor(R.color.ski_sheriff_orange)), 38, 41, 0);
                    spannableString.setSpan(
                            new ForegroundColorSpan(ownerActivity.getResources().getColor(R.color.ski_sheriff_orange)), 45, 60, 0);
                    // Without LinkMovementMethod the TextView would not deliver taps to the
                    // ClickableSpans.
                    tvTrouble.setMovementMethod(LinkMovementMethod.getInstance());
                    tvTrouble.setText(spannableString, TextView.BufferType.SPANNABLE);
                    tvTrouble.setSelected(true);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            } else {
                try {
                    // The other language uses 42 to 45 for the home link and 72 to 79 for the
                    // report link, so its text must be at least 79 characters long or the spans
                    // fail as described above.
                    spannableString.setSpan(homeSpan, 42, 45, 0);
                    spannableString.setSpan(reportIssueSpan, 72, 79, 0);
                    spannableString.setSpan(new UnderlineSpan(), 42, 45, 0);
                    spannableString.setSpan(new UnderlineSpan(), 72, 79, 0);
                    spannableString.setSpan(new ForegroundColorSpan(
                                    ownerActivity.getResources().getColor(R.color.color_black)),
                            0, 41, 0);
                    spannableString.setSpan(new ForegroundColorSpan(
                                    ownerActivity.getResources().getColor(R.color.color_black)),
                            46, 71, 0);

                    spannableString.setSpan(
                            new ForegroundColorSpan(ownerActivity.getResources().getColor(R.color.ski_sheriff_orange)), 42, 45, 0);

                    spannableString.setSpan(
                            new ForegroundColorSpan(ownerActivity.getResources().getColor(R.color.ski_sheriff_orange)), 72, 79, 0);

                    tvTrouble.setMovementMethod(LinkMovementMethod.getInstance());
                    tvTrouble.setText(spannableString, TextView.BufferType.SPANNABLE);
                    tvTrouble.setSelected(true);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
