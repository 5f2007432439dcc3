package app.ui;

import android.app.Activity;
import android.widget.ScrollView;

import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.solrevan.R;

import id.AppUtils;
import tc.LocationHelper;

/**
 * Base of the signed-in and sign-in screens: loaders, a skeleton over a scrolling page, location.
 */
public class BaseAuthActivity extends BaseSkeletonFragment {

    private SkeletonScreen scrollSkeleton;
    private LocationHelper locationHelper;

    public void showProgress(Activity activity) {
        showLoadingDialog(activity);
    }

    public void showLoader(Activity activity) {
        showLoadingDialog(activity);
    }

    public void hideProgress() {
        dismissLoadingDialog();
    }

    public void hideLoadingDialog() {
        dismissLoadingDialog();
    }

    public void hideKeyboard() {
        hideKeyboard(this);
    }

    public void showScrollProgress(Activity activity, ScrollView view, int type) {
        int layout = type == 2 ? R.layout.item_skeleton_invite : R.layout.activity_view_skeleton_profile;
        int color = type == 2 ? R.color.transperent_white : R.color.shimmer_color;
        scrollSkeleton = Skeleton.bind(view).load(layout).duration(1000).color(color).angle(10).show();
    }

    public void hideScrollProgress() {
        if (scrollSkeleton != null) {
            scrollSkeleton.hide();
        }
    }

    public void handleCheckin(String language) {
        saveLanguage(language);
    }

    public void setupLocation(Activity activity) {
        locationHelper = new LocationHelper(activity);
        locationHelper.setOnLocationListener((latitude, longitude, fromAuto) -> {
            AppUtils.latitude = latitude;
            AppUtils.longitude = longitude;
        });
    }
}
