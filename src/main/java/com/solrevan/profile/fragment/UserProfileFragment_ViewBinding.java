/*
 * Binds a UserProfileFragment to its inflated view. The scroll containers, the list and llP2 are
 * looked up optionally and may be left null. The five profile menu rows are required, and each
 * gets a debounced listener calling one fragment handler, from the membership list through logout.
 * unbind throws if repeated, then sets the fragment's bound fields to null and detaches the
 * listeners. The logout row is the only clickable view without a fragment field, so it is kept
 * solely in llLogoutView.
 */
package com.solrevan.profile.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.solrevan.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class UserProfileFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here marks the binding as already released.
   */
  private UserProfileFragment target;

  private View llMyMemberShipView;

  private View llSavedCardsView;

  private View llChangePasswordView;

  private View llClosedKoloniView;

  private View llLogoutView;

  public UserProfileFragment_ViewBinding(final UserProfileFragment target, View source) {
    this.target = target;

    target.rcvProfileInfo = Utils.findOptionalViewAsType(source, R.id.rcvProfileInfo, "field 'rcvProfileInfo'", RecyclerView.class);
    target.nestedScr = Utils.findOptionalViewAsType(source, R.id.nestedScr, "field 'nestedScr'", NestedScrollView.class);
    target.scrBar = Utils.findOptionalViewAsType(source, R.id.scrBar, "field 'scrBar'", ScrollView.class);
    // Required lookup: a layout without llMyMemberShip throws IllegalStateException during
    // construction, before any later view is bound.
    View view = Utils.findRequiredView(source, R.id.llMyMemberShip, "method 'callMembershipListEvent'");
    target.llMyMemberShip = Utils.castView(view, R.id.llMyMemberShip, "field 'llMyMemberShip'", LinearLayout.class);
    llMyMemberShipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.callMembershipListEvent();
      }
    });
    view = Utils.findRequiredView(source, R.id.llSavedCards, "method 'callSavedCardListEvent'");
    target.llSavedCards = Utils.castView(view, R.id.llSavedCards, "field 'llSavedCards'", LinearLayout.class);
    llSavedCardsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.callSavedCardListEvent();
      }
    });
    view = Utils.findRequiredView(source, R.id.llChangePassword, "method 'callChangePasswordEvent'");
    target.llChangePassword = Utils.castView(view, R.id.llChangePassword, "field 'llChangePassword'", LinearLayout.class);
    llChangePasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.callChangePasswordEvent();
      }
    });
    view = Utils.findRequiredView(source, R.id.llClosedKoloni, "method 'callClosedKoloniEvent'");
    target.llClosedKoloni = Utils.castView(view, R.id.llClosedKoloni, "field 'llClosedKoloni'", LinearLayout.class);
    llClosedKoloniView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.callClosedKoloniEvent();
      }
    });
    // llP2 sits between the row bindings but is optional, so it is null when the layout omits it,
    // while the surrounding rows must be present.
    target.llP2 = Utils.findOptionalViewAsType(source, R.id.llP2, "field 'llP2'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.llLogout, "method 'logOutApp'");
    llLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.logOutApp();
      }
    });
  }

  @Override
  public void unbind() {
    UserProfileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled before listeners are removed. The order does not matter because listener
    // removal uses the separately kept View references.
    target.rcvProfileInfo = null;
    target.nestedScr = null;
    target.scrBar = null;
    target.llMyMemberShip = null;
    target.llSavedCards = null;
    target.llChangePassword = null;
    target.llClosedKoloni = null;
    target.llP2 = null;

    // Removing each listener drops its captured reference to the fragment from the view.
    llMyMemberShipView.setOnClickListener(null);
    llMyMemberShipView = null;
    llSavedCardsView.setOnClickListener(null);
    llSavedCardsView = null;
    llChangePasswordView.setOnClickListener(null);
    llChangePasswordView = null;
    llClosedKoloniView.setOnClickListener(null);
    llClosedKoloniView = null;
    llLogoutView.setOnClickListener(null);
    llLogoutView = null;
  }
}
