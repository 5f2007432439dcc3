/*
 * Abstract binding for a map screen that exposes 29 view references as public final fields, plus
 * an AccountViewModel slot. GeofenceMapBindingImpl resolves each view from the inflated layout and
 * passes it to the constructor, which only stores it. Nothing here reads or changes a view, so
 * callers work with the views directly through these fields.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.solrevan.custome.infowindow.MapWrapperLayout;
import com.solrevan.libsfiles.slidetounlock.SlideLayout;

import account.AccountViewModel;

public abstract class GeofenceMapBinding extends ViewDataBinding {
    public final TextView topTitleText;
    public final CoordinatorLayout rootLayout;
    public final ImageView filterImage;
    public final TextView lockAlertText;
    public final ImageView helpStepImage;
    public final ImageView instructionsImage;
    public final ImageView gifImage;
    public final ImageView nearestPlaceImage;
    /**
     * Declared as a TextView, so whatever view fills this slot must be a TextView, or the cast in
     * the subclass constructor throws ClassCastException.
     */
    public final TextView currentLocationImage;
    /**
     * Typed as a plain View, so only View methods are available without a cast.
     */
    public final View noInternetView;
    public final View geofenceDetailsView;
    public final LinearLayout dropZoneLayout;
    public final LinearLayout instructionsLayout;
    public final LinearLayout nearestGeofenceLayout;
    public final MapWrapperLayout mapWrapperLayout;
    public final RelativeLayout bookNowLayout;
    public final RelativeLayout topBarLayout;
    public final RelativeLayout bottomBookBarLayout;
    public final RelativeLayout finishTripSliderLayout;
    public final RelativeLayout finishTripLayout;
    public final com.solrevan.libsfiles.slidetounlock.SlideLayout slideToUnlockLayout;
    public final FrameLayout childSlideLayout;
    public final TextView scanText;
    public final TextView assetInfoText;
    public final TextView endText;
    public final TextView instructionsText;
    public final TextView lockInfoText;
    public final TextView cancelLockText;
    public final TextView enterCodeText;
    /**
     * Set only through the subclass's setViewModel; the base never assigns it, so it stays null
     * until then.
     */
    protected AccountViewModel viewModel;

    /**
     * Argument order matters. The subclass passes binding-array slots by position, in an order
     * unrelated to slot numbers. Adding, removing or reordering a parameter here must be matched
     * in GeofenceMapBindingImpl's super call, or views land in the wrong fields, and a type
     * mismatch surfaces as a ClassCastException there.
     */
    protected GeofenceMapBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView topTitleText
            , CoordinatorLayout rootLayout, ImageView filterImage, TextView lockAlertText
            , ImageView helpStepImage, ImageView instructionsImage, ImageView gifImage, ImageView nearestPlaceImage
            , TextView currentLocationImage, View noInternetView, View geofenceDetailsView
            , LinearLayout dropZoneLayout, LinearLayout instructionsLayout, LinearLayout nearestGeofenceLayout
            , MapWrapperLayout mapWrapperLayout, RelativeLayout bookNowLayout, RelativeLayout topBarLayout
            , RelativeLayout bottomBookBarLayout, RelativeLayout finishTripSliderLayout
            , RelativeLayout finishTripLayout, SlideLayout slideToUnlockLayout, FrameLayout childSlideLayout
            , TextView scanText, TextView assetInfoText, TextView endText, TextView instructionsText
            , TextView lockInfoText, TextView cancelLockText, TextView enterCodeText) {
        // _localFieldCount is the number of observable fields the base binding tracks; the
        // subclass passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.topTitleText = topTitleText;
        this.rootLayout = rootLayout;
        this.filterImage = filterImage;
        this.lockAlertText = lockAlertText;
        this.helpStepImage = helpStepImage;
        this.instructionsImage = instructionsImage;
        this.gifImage = gifImage;
        this.nearestPlaceImage = nearestPlaceImage;
        this.currentLocationImage = currentLocationImage;
        this.noInternetView = noInternetView;
        this.geofenceDetailsView = geofenceDetailsView;
        this.dropZoneLayout = dropZoneLayout;
        this.instructionsLayout = instructionsLayout;
        this.nearestGeofenceLayout = nearestGeofenceLayout;
        this.mapWrapperLayout = mapWrapperLayout;
        this.bookNowLayout = bookNowLayout;
        this.topBarLayout = topBarLayout;
        this.bottomBookBarLayout = bottomBookBarLayout;
        this.finishTripSliderLayout = finishTripSliderLayout;
        this.finishTripLayout = finishTripLayout;
        this.slideToUnlockLayout = slideToUnlockLayout;
        this.childSlideLayout = childSlideLayout;
        this.scanText = scanText;
        this.assetInfoText = assetInfoText;
        this.endText = endText;
        this.instructionsText = instructionsText;
        this.lockInfoText = lockInfoText;
        this.cancelLockText = cancelLockText;
        this.enterCodeText = enterCodeText;
    }

    /**
     * Implemented in the subclass, where it only stores the reference.
     */
    public abstract void setViewModel(AccountViewModel viewModel);
}
