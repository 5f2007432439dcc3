/*
 * Wires HomeActivity to its layout. The one-argument constructor binds against the window's decor
 * view, and the two-argument one does the work. It finds forty-eight views by id and casts each
 * into an activity field. It also attaches debounced click listeners to thirteen views, from
 * imgDrawer and profileImage through six llTab views to imgCloseCovidUpdate, each calling one
 * activity method. Views with listeners are also kept in holder fields so unbind can detach them.
 * unbind must follow construction, runs once and throws if repeated.
 */
package com.solrevan.authentication.home;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.skyfishjy.library.RippleBackground;
import com.solrevan.R;
import com.solrevan.custome.utils.CircleImageView;

/**
 * Holds the bound activity and one holder per view given a click listener, from construction until
 * unbind.
 */
public class HomeActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; unbind reads this as the already-released flag.
   */
  private HomeActivity target;
  /**
   * These thirteen holders mirror the thirteen listeners set below, one each, so unbind can detach
   * every listener; a view that gains a listener needs a holder here too.
   */
  private View imgDrawerView;
  private View profileImageView;
  private View tvCovideTitleView;
  private View imageCloseSearchView;
  private View llGiftView;
  private View rlEditProfileView;
  private View llTabMembershipsView;
  private View llTabHomeView;
  private View llTabRidesView;
  private View llTabSettingsView;
  private View llTabRateUsView;
  private View llTabHelpView;
  /**
   * imgCloseCovidUpdate has no activity field, so this holder is the only reference kept to it.
   */
  private View imgCloseCovidUpdateView;

  /**
   * Reads the decor view, so it must run after setContentView; before that the required lookups
   * find nothing and throw.
   */
  public HomeActivity_ViewBinding(HomeActivity target) {
    // The decor view contains the content view, so ids anywhere in the activity's layout can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups run in sequence and each stands alone; the first missing or mistyped id throws,
   * leaving later fields unset while earlier ones stay assigned.
   */
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the quoted field, if the id is absent or the view's
    // class differs.
    target.imgCenterLogo = Utils.findRequiredViewAsType(source, R.id.imgCenterLogo, "field 'imgCenterLogo'", ImageView.class);
    // imgDrawer is cast to TextView, so the layout view with this id must be a TextView or a
    // subclass, otherwise the cast throws.
    view = Utils.findRequiredView(source, R.id.imgDrawer, "field 'imgDrawer' and method 'clickToNaviagtionDrawer'");
    target.imgDrawer = Utils.castView(view, R.id.imgDrawer, "field 'imgDrawer'", TextView.class);
    imgDrawerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickToNaviagtionDrawer();
      }
    });
    target.tvUSername = Utils.findRequiredViewAsType(source, R.id.tvUSername, "field 'tvUSername'", TextView.class);
    // profileImage is both a CircleImageView field and a click source calling clickOnProfileTab;
    // the same view object is kept in profileImageView.
    view = Utils.findRequiredView(source, R.id.profileImage, "field 'profileImage' and method 'clickOnProfileTab'");
    target.profileImage = Utils.castView(view, R.id.profileImage, "field 'profileImage'", CircleImageView.class);
    profileImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOnProfileTab();
      }
    });
    // From tvCenterTitle through tvReferralCount the views are bound as fields only, with no
    // listener.
    target.tvCenterTitle = Utils.findRequiredViewAsType(source, R.id.tvCenterTitle, "field 'tvCenterTitle'", TextView.class);
    target.tvCenterTitle1 = Utils.findRequiredViewAsType(source, R.id.tvCenterTitle1, "field 'tvCenterTitle1'", TextView.class);
    target.toolbarProfile = Utils.findRequiredViewAsType(source, R.id.toolbarProfile, "field 'toolbarProfile'", RelativeLayout.class);
    target.trVouchersImage = Utils.findRequiredViewAsType(source, R.id.trVouchersImage, "field 'trVouchersImage'", CircleImageView.class);
    target.tvMileValue = Utils.findRequiredViewAsType(source, R.id.tvMileValue, "field 'tvMileValue'", TextView.class);
    target.tvCalroiesValue = Utils.findRequiredViewAsType(source, R.id.tvCalroiesValue, "field 'tvCalroiesValue'", TextView.class);
    target.tvRideValue = Utils.findRequiredViewAsType(source, R.id.tvRideValue, "field 'tvRideValue'", TextView.class);
    target.tvOwnerName = Utils.findRequiredViewAsType(source, R.id.tvOwnerName, "field 'tvOwnerName'", TextView.class);
    target.tvOwnerUsername = Utils.findRequiredViewAsType(source, R.id.tvOwnerUsername, "field 'tvOwnerUsername'", TextView.class);
    target.tvOwnerBirthDate = Utils.findRequiredViewAsType(source, R.id.tvOwnerBirthDate, "field 'tvOwnerBirthDate'", TextView.class);
    target.tvOwnerEmail = Utils.findRequiredViewAsType(source, R.id.tvOwnerEmail, "field 'tvOwnerEmail'", TextView.class);
    target.llEmailVerified = Utils.findRequiredViewAsType(source, R.id.llEmailVerified, "field 'llEmailVerified'", LinearLayout.class);
    target.tvGiftText = Utils.findRequiredViewAsType(source, R.id.tvGiftText, "field 'tvGiftText'", TextView.class);
    target.tvReferralCount = Utils.findRequiredViewAsType(source, R.id.tvReferralCount, "field 'tvReferralCount'", TextView.class);
    // rippleAnimation is typed RippleBackground, so a view of another class at this id makes the
    // lookup throw.
    target.rippleAnimation = Utils.findRequiredViewAsType(source, R.id.rippleAnimation, "field 'rippleAnimation'", RippleBackground.class);
    // tvCovideTitle fills a field and, when clicked, calls onRedirectToCovid19UpdatePage.
    view = Utils.findRequiredView(source, R.id.tvCovideTitle, "field 'tvCovideTitle' and method 'onRedirectToCovid19UpdatePage'");
    target.tvCovideTitle = Utils.castView(view, R.id.tvCovideTitle, "field 'tvCovideTitle'", TextView.class);
    tvCovideTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRedirectToCovid19UpdatePage();
      }
    });
    // imageCloseSearch calls closeSearch on click.
    view = Utils.findRequiredView(source, R.id.imageCloseSearch, "field 'imageCloseSearch' and method 'closeSearch'");
    target.imageCloseSearch = Utils.castView(view, R.id.imageCloseSearch, "field 'imageCloseSearch'", ImageView.class);
    imageCloseSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeSearch();
      }
    });
    // rlMemberShipSearch, actSearchMembership and rlCovidUpdate are bound without listeners.
    target.rlMemberShipSearch = Utils.findRequiredViewAsType(source, R.id.rlMemberShipSearch, "field 'rlMemberShipSearch'", RelativeLayout.class);
    target.actSearchMembership = Utils.findRequiredViewAsType(source, R.id.actSearchMembership, "field 'actSearchMembership'", AutoCompleteTextView.class);
    target.rlCovidUpdate = Utils.findRequiredViewAsType(source, R.id.rlCovidUpdate, "field 'rlCovidUpdate'", RelativeLayout.class);
    // llGift is cast to RelativeLayout, so its layout view must be one; its click calls
    // clickOnInviteAndEarn.
    view = Utils.findRequiredView(source, R.id.llGift, "field 'llGift' and method 'clickOnInviteAndEarn'");
    target.llGift = Utils.castView(view, R.id.llGift, "field 'llGift'", RelativeLayout.class);
    llGiftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOnInviteAndEarn();
      }
    });
    // rlEditProfile is a RelativeLayout whose click calls callEditProfile.
    view = Utils.findRequiredView(source, R.id.rlEditProfile, "field 'rlEditProfile' and method 'callEditProfile'");
    target.rlEditProfile = Utils.castView(view, R.id.rlEditProfile, "field 'rlEditProfile'", RelativeLayout.class);
    rlEditProfileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callEditProfile();
      }
    });
    target.rlBookingOn = Utils.findRequiredViewAsType(source, R.id.rlBookingOn, "field 'rlBookingOn'", RelativeLayout.class);
    // Each tab is a clickable LinearLayout plus an icon and a title TextView bound as plain
    // fields. Memberships, Home, Rides, Settings, RateUs and Help repeat this three-view pattern,
    // each calling its own method.
    view = Utils.findRequiredView(source, R.id.llTabMemberships, "field 'llTabMemberships' and method 'clickOnMyMemberShip'");
    target.llTabMemberships = Utils.castView(view, R.id.llTabMemberships, "field 'llTabMemberships'", LinearLayout.class);
    llTabMembershipsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOnMyMemberShip();
      }
    });
    target.tvTabIconMemberships = Utils.findRequiredViewAsType(source, R.id.tvTabIconMemberships, "field 'tvTabIconMemberships'", TextView.class);
    target.tvTabTitleMemberships = Utils.findRequiredViewAsType(source, R.id.tvTabTitleMemberships, "field 'tvTabTitleMemberships'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llTabHome, "field 'llTabHome' and method 'clickOnHomeTab'");
    target.llTabHome = Utils.castView(view, R.id.llTabHome, "field 'llTabHome'", LinearLayout.class);
    llTabHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOnHomeTab();
      }
    });
    target.tvTabIconHome = Utils.findRequiredViewAsType(source, R.id.tvTabIconHome, "field 'tvTabIconHome'", TextView.class);
    target.tvTabTitleHome = Utils.findRequiredViewAsType(source, R.id.tvTabTitleHome, "field 'tvTabTitleHome'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llTabRides, "field 'llTabRides' and method 'clickOnRideTab'");
    target.llTabRides = Utils.castView(view, R.id.llTabRides, "field 'llTabRides'", LinearLayout.class);
    llTabRidesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOnRideTab();
      }
    });
    target.tvTabIconRides = Utils.findRequiredViewAsType(source, R.id.tvTabIconRides, "field 'tvTabIconRides'", TextView.class);
    target.tvTabTitleRides = Utils.findRequiredViewAsType(source, R.id.tvTabTitleRides, "field 'tvTabTitleRides'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llTabSettings, "field 'llTabSettings' and method 'clickOnMySetting'");
    target.llTabSettings = Utils.castView(view, R.id.llTabSettings, "field 'llTabSettings'", LinearLayout.class);
    llTabSettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOnMySetting();
      }
    });
    target.tvTabIconSettings = Utils.findRequiredViewAsType(source, R.id.tvTabIconSettings, "field 'tvTabIconSettings'", TextView.class);
    target.tvTabTitleSettings = Utils.findRequiredViewAsType(source, R.id.tvTabTitleSettings, "field 'tvTabTitleSettings'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llTabRateUs, "field 'llTabRateUs' and method 'clickOnRateUs'");
    target.llTabRateUs = Utils.castView(view, R.id.llTabRateUs, "field 'llTabRateUs'", LinearLayout.class);
    llTabRateUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOnRateUs();
      }
    });
    target.tvTabIconRateUs = Utils.findRequiredViewAsType(source, R.id.tvTabIconRateUs, "field 'tvTabIconRateUs'", TextView.class);
    target.tvTabTitleRateUs = Utils.findRequiredViewAsType(source, R.id.tvTabTitleRateUs, "field 'tvTabTitleRateUs'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llTabHelp, "field 'llTabHelp' and method 'clickOnHelpUs'");
    target.llTabHelp = Utils.castView(view, R.id.llTabHelp, "field 'llTabHelp'", LinearLayout.class);
    llTabHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOnHelpUs();
      }
    });
    target.tvTabIconHelp = Utils.findRequiredViewAsType(source, R.id.tvTabIconHelp, "field 'tvTabIconHelp'", TextView.class);
    target.tvTabTitleHelp = Utils.findRequiredViewAsType(source, R.id.tvTabTitleHelp, "field 'tvTabTitleHelp'", TextView.class);
    // The logout tab gets its three fields but no click listener from this binding.
    target.llTabLogout = Utils.findRequiredViewAsType(source, R.id.llTabLogout, "field 'llTabLogout'", LinearLayout.class);
    target.tvTabIconLogout = Utils.findRequiredViewAsType(source, R.id.tvTabIconLogout, "field 'tvTabIconLogout'", TextView.class);
    target.tvTabTitleLogout = Utils.findRequiredViewAsType(source, R.id.tvTabTitleLogout, "field 'tvTabTitleLogout'", TextView.class);
    // Only the method is bound, so the view is found without a cast and kept only in
    // imgCloseCovidUpdateView.
    view = Utils.findRequiredView(source, R.id.imgCloseCovidUpdate, "method 'onCloseCovid19Update'");
    imgCloseCovidUpdateView = view;
    // All thirteen listeners are DebouncingOnClickListener instances sharing one enabled flag, so
    // a tap on any of them right after another, before the posted re-enable runs, is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseCovid19Update();
      }
    });
  }

  /**
   * Releases in two passes: first the forty-eight activity fields, then each of the thirteen
   * listeners through its holder.
   */
  @Override
  public void unbind() {
    HomeActivity target = this.target;
    // A repeat call throws here, before any field or holder is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the binding counts as released even if a later line throws.
    this.target = null;

    // Every field assigned in the constructor is nulled here in the same order; a new field needs
    // a line in both places.
    target.imgCenterLogo = null;
    target.imgDrawer = null;
    target.tvUSername = null;
    target.profileImage = null;
    target.tvCenterTitle = null;
    target.tvCenterTitle1 = null;
    target.toolbarProfile = null;
    target.trVouchersImage = null;
    target.tvMileValue = null;
    target.tvCalroiesValue = null;
    target.tvRideValue = null;
    target.tvOwnerName = null;
    target.tvOwnerUsername = null;
    target.tvOwnerBirthDate = null;
    target.tvOwnerEmail = null;
    target.llEmailVerified = null;
    target.tvGiftText = null;
    target.tvReferralCount = null;
    target.rippleAnimation = null;
    target.tvCovideTitle = null;
    target.imageCloseSearch = null;
    target.rlMemberShipSearch = null;
    target.actSearchMembership = null;
    target.rlCovidUpdate = null;
    target.llGift = null;
    target.rlEditProfile = null;
    target.rlBookingOn = null;
    target.llTabMemberships = null;
    target.tvTabIconMemberships = null;
    target.tvTabTitleMemberships = null;
    target.llTabHome = null;
    target.tvTabIconHome = null;
    target.tvTabTitleHome = null;
    target.llTabRides = null;
    target.tvTabIconRides = null;
    target.tvTabTitleRides = null;
    target.llTabSettings = null;
    target.tvTabIconSettings = null;
    target.tvTabTitleSettings = null;
    target.llTabRateUs = null;
    target.tvTabIconRateUs = null;
    target.tvTabTitleRateUs = null;
    target.llTabHelp = null;
    target.tvTabIconHelp = null;
    target.tvTabTitleHelp = null;
    target.llTabLogout = null;
    target.tvTabIconLogout = null;
    target.tvTabTitleLogout = null;

    // Each anonymous listener captured target, so removing it breaks the view's reference back to
    // the activity; the holder is nulled after.
    imgDrawerView.setOnClickListener(null);
    imgDrawerView = null;
    profileImageView.setOnClickListener(null);
    profileImageView = null;
    tvCovideTitleView.setOnClickListener(null);
    tvCovideTitleView = null;
    imageCloseSearchView.setOnClickListener(null);
    imageCloseSearchView = null;
    llGiftView.setOnClickListener(null);
    llGiftView = null;
    rlEditProfileView.setOnClickListener(null);
    rlEditProfileView = null;
    llTabMembershipsView.setOnClickListener(null);
    llTabMembershipsView = null;
    llTabHomeView.setOnClickListener(null);
    llTabHomeView = null;
    llTabRidesView.setOnClickListener(null);
    llTabRidesView = null;
    llTabSettingsView.setOnClickListener(null);
    llTabSettingsView = null;
    llTabRateUsView.setOnClickListener(null);
    llTabRateUsView = null;
    llTabHelpView.setOnClickListener(null);
    llTabHelpView = null;
    // imgCloseCovidUpdate is released only through this holder, since no activity field points at
    // it.
    imgCloseCovidUpdateView.setOnClickListener(null);
    imgCloseCovidUpdateView = null;
  }
}
