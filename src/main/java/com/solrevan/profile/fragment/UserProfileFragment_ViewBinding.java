package com.solrevan.profile.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.solrevan.R;

import viewbinding.ButterKnifeUtils;
import viewbinding.DebouncingClickListener;

/**
 * Binds the profile rows. The list, the two scroll containers and llP2 are optional and may be
 * null. Each clickable row is required and is bound both to a field and to a handler.
 */
public final class UserProfileFragment_ViewBinding implements Unbinder {
  private UserProfileFragment target;

  private View llMyMemberShipView;

  private View llSavedCardsView;

  private View llChangePasswordView;

  private View llClosedKoloniView;

  private View llLogoutView;

  public UserProfileFragment_ViewBinding(final UserProfileFragment target, View source) {
    this.target = target;

    target.rcvProfileInfo = ButterKnifeUtils.findOptionalViewAsType(source, R.id.rcvProfileInfo, "field 'rcvProfileInfo'", RecyclerView.class);
    target.nestedScr = ButterKnifeUtils.findOptionalViewAsType(source, R.id.nestedScr, "field 'nestedScr'", NestedScrollView.class);
    target.scrBar = ButterKnifeUtils.findOptionalViewAsType(source, R.id.scrBar, "field 'scrBar'", ScrollView.class);
    View view = ButterKnifeUtils.findRequiredView(source, R.id.llMyMemberShip, "method 'callMembershipListEvent'");
    target.llMyMemberShip = ButterKnifeUtils.castView(view, R.id.llMyMemberShip, "field 'llMyMemberShip'", LinearLayout.class);
    llMyMemberShipView = view;
    view.setOnClickListener(new DebouncingClickListener() {
      @Override
      public void doClick(View view) {
        target.callMembershipListEvent();
      }
    });
    view = ButterKnifeUtils.findRequiredView(source, R.id.llSavedCards, "method 'callSavedCardListEvent'");
    target.llSavedCards = ButterKnifeUtils.castView(view, R.id.llSavedCards, "field 'llSavedCards'", LinearLayout.class);
    llSavedCardsView = view;
    view.setOnClickListener(new DebouncingClickListener() {
      @Override
      public void doClick(View view) {
        target.callSavedCardListEvent();
      }
    });
    view = ButterKnifeUtils.findRequiredView(source, R.id.llChangePassword, "method 'callChangePasswordEvent'");
    target.llChangePassword = ButterKnifeUtils.castView(view, R.id.llChangePassword, "field 'llChangePassword'", LinearLayout.class);
    llChangePasswordView = view;
    view.setOnClickListener(new DebouncingClickListener() {
      @Override
      public void doClick(View view) {
        target.callChangePasswordEvent();
      }
    });
    view = ButterKnifeUtils.findRequiredView(source, R.id.llClosedKoloni, "method 'callClosedKoloniEvent'");
    target.llClosedKoloni = ButterKnifeUtils.castView(view, R.id.llClosedKoloni, "field 'llClosedKoloni'", LinearLayout.class);
    llClosedKoloniView = view;
    view.setOnClickListener(new DebouncingClickListener() {
      @Override
      public void doClick(View view) {
        target.callClosedKoloniEvent();
      }
    });
    target.llP2 = ButterKnifeUtils.findOptionalViewAsType(source, R.id.llP2, "field 'llP2'", LinearLayout.class);
    // Logout has a handler but no field on the target.
    view = ButterKnifeUtils.findRequiredView(source, R.id.llLogout, "method 'logOutApp'");
    llLogoutView = view;
    view.setOnClickListener(new DebouncingClickListener() {
      @Override
      public void doClick(View view) {
        target.logOutApp();
      }
    });
  }
}
