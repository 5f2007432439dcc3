/*
 * Connects EditUserProfileActivity's view fields and click handlers to a layout. Plain fields are
 * looked up and cast in one step. Each clickable view is found, stored in the target's field where
 * one exists, kept in a local View field, and given a debounced listener that calls one handler on
 * the target. unbind nulls all nineteen target fields and removes all eleven listeners, and throws
 * if the bindings were already cleared.
 */
package com.solrevan.profile.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrevan.R;
import com.solrevan.custome.utils.CircleImageView;

public  final class EditUserProfileActivity_ViewBinding implements Unbinder {
  private EditUserProfileActivity target;

  /**
   * One of the eleven View fields kept only so unbind can remove the click listeners. There is one
   * for each clickable view, whether or not the target also has a field for it.
   */
  private View edtEmailView;

  private View edtMobileNumberView;

  private View btnSaveChangesView;

  private View edtDobView;

  private View trVouchersImageView;

  private View rlOtherView;

  private View tvMobileNotVerifiedView;

  private View rlMaleView;

  private View rlFemaleView;

  private View tvLogoutView;

  /**
   * tvBack is bound for clicks only and has no matching field on the target.
   */
  private View tvBackView;

  public EditUserProfileActivity_ViewBinding(EditUserProfileActivity target, View source) {
    this.target = target;

    View view;
    // Views without click handlers use findRequiredViewAsType, which finds the view and checks its
    // type in one call and throws if either step fails.
    target.edtFirstName = Utils.findRequiredViewAsType(source, R.id.edtFirstName, "field 'edtFirstName'", EditText.class);
    target.edtLastName = Utils.findRequiredViewAsType(source, R.id.edtLastName, "field 'edtLastName'", EditText.class);
    // Tapping the email field calls resendVerifiedEmailLink rather than starting an edit.
    view = Utils.findRequiredView(source, R.id.edtEmail, "method 'resendVerifiedEmailLink'");
    target.edtEmail = Utils.castView(view, R.id.edtEmail, "field 'edtEmail'", EditText.class);
    edtEmailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.resendVerifiedEmailLink();
      }
    });
    target.tvEmailTitle = Utils.findRequiredViewAsType(source, R.id.tvEmailTitle, "field 'tvEmailTitle'", TextView.class);
    // Tapping the mobile number field calls onPhoneClick.
    view = Utils.findRequiredView(source, R.id.edtMobileNumber, "method 'onPhoneClick'");
    target.edtMobileNumber = Utils.castView(view, R.id.edtMobileNumber, "field 'edtMobileNumber'", EditText.class);
    edtMobileNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPhoneClick();
      }
    });
    target.edtUserName = Utils.findRequiredViewAsType(source, R.id.edtUserName, "field 'edtUserName'", EditText.class);
    target.tvUsernameTitle = Utils.findRequiredViewAsType(source, R.id.tvUsernameTitle, "field 'tvUsernameTitle'", TextView.class);
    // Save taps reach saveAllProfileChange through the same debounced listener as the other
    // clickable views.
    view = Utils.findRequiredView(source, R.id.btnSaveChanges, "method 'saveAllProfileChange'");
    target.btnSaveChanges = Utils.castView(view, R.id.btnSaveChanges, "field 'btnSaveChanges'", Button.class);
    btnSaveChangesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.saveAllProfileChange();
      }
    });
    // Tapping the date-of-birth field calls setDOB.
    view = Utils.findRequiredView(source, R.id.edtDob, "method 'setDOB'");
    target.edtDob = Utils.castView(view, R.id.edtDob, "field 'edtDob'", EditText.class);
    edtDobView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setDOB();
      }
    });
    // The profile image is cast to CircleImageView, and tapping it calls changeProfileImage.
    view = Utils.findRequiredView(source, R.id.trVouchersImage, "method 'changeProfileImage'");
    target.trVouchersImage = Utils.castView(view, R.id.trVouchersImage, "field 'trVouchersImage'", CircleImageView.class);
    trVouchersImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeProfileImage();
      }
    });
    // The three gender labels are plain fields. Taps are handled by their rows rlMale, rlFemale
    // and rlOther.
    target.tvMale = Utils.findRequiredViewAsType(source, R.id.tvMale, "field 'tvMale'", TextView.class);
    target.tvFemale = Utils.findRequiredViewAsType(source, R.id.tvFemale, "field 'tvFemale'", TextView.class);
    target.tvOther = Utils.findRequiredViewAsType(source, R.id.tvOther, "field 'tvOther'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlOther, "method 'selectGenderOther'");
    target.rlOther = Utils.castView(view, R.id.rlOther, "field 'rlOther'", RelativeLayout.class);
    rlOtherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectGenderOther();
      }
    });
    // The email-not-verified label has no click handler, unlike the mobile one bound next.
    target.tvEmailNotVerified = Utils.findRequiredViewAsType(source, R.id.tvEmailNotVerified, "field 'tvEmailNotVerified'", TextView.class);
    // The mobile-not-verified label is both a field and a click target that calls verifiedMobile.
    view = Utils.findRequiredView(source, R.id.tvMobileNotVerified, "method 'verifiedMobile'");
    target.tvMobileNotVerified = Utils.castView(view, R.id.tvMobileNotVerified, "field 'tvMobileNotVerified'", TextView.class);
    tvMobileNotVerifiedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.verifiedMobile();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlMale, "method 'selectGenderMale'");
    target.rlMale = Utils.castView(view, R.id.rlMale, "field 'rlMale'", RelativeLayout.class);
    rlMaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectGenderMale();
      }
    });
    // The female row calls selectGenderFeMale, spelled as the target declares it.
    view = Utils.findRequiredView(source, R.id.rlFemale, "method 'selectGenderFeMale'");
    target.rlFemale = Utils.castView(view, R.id.rlFemale, "field 'rlFemale'", RelativeLayout.class);
    rlFemaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectGenderFeMale();
      }
    });
    // Tapping logout calls showLogoutDialog.
    view = Utils.findRequiredView(source, R.id.tvLogout, "method 'showLogoutDialog'");
    target.tvLogout = Utils.castView(view, R.id.tvLogout, "field 'tvLogout'", TextView.class);
    tvLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showLogoutDialog();
      }
    });
    // There is no castView step here, because the target has no tvBack field, so any View type is
    // accepted.
    view = Utils.findRequiredView(source, R.id.tvBack, "method 'onBackScreen'");
    tvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackScreen();
      }
    });
  }

  @Override
  public void unbind() {
    EditUserProfileActivity target = this.target;
    // Guards against a second unbind, since target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each field assigned in the constructor, so the activity stops holding the views.
    target.edtFirstName = null;
    target.edtLastName = null;
    target.edtEmail = null;
    target.tvEmailTitle = null;
    target.edtMobileNumber = null;
    target.edtUserName = null;
    target.tvUsernameTitle = null;
    target.btnSaveChanges = null;
    target.edtDob = null;
    target.trVouchersImage = null;
    target.tvMale = null;
    target.tvFemale = null;
    target.tvOther = null;
    target.rlOther = null;
    target.tvEmailNotVerified = null;
    target.tvMobileNotVerified = null;
    target.rlMale = null;
    target.rlFemale = null;
    target.tvLogout = null;

    // Removes each of the eleven listeners, including tvBack's, so no view keeps a reference to
    // the activity.
    edtEmailView.setOnClickListener(null);
    edtEmailView = null;
    edtMobileNumberView.setOnClickListener(null);
    edtMobileNumberView = null;
    btnSaveChangesView.setOnClickListener(null);
    btnSaveChangesView = null;
    edtDobView.setOnClickListener(null);
    edtDobView = null;
    trVouchersImageView.setOnClickListener(null);
    trVouchersImageView = null;
    rlOtherView.setOnClickListener(null);
    rlOtherView = null;
    tvMobileNotVerifiedView.setOnClickListener(null);
    tvMobileNotVerifiedView = null;
    rlMaleView.setOnClickListener(null);
    rlMaleView = null;
    rlFemaleView.setOnClickListener(null);
    rlFemaleView = null;
    tvLogoutView.setOnClickListener(null);
    tvLogoutView = null;
    tvBackView.setOnClickListener(null);
    tvBackView = null;
  }
}
