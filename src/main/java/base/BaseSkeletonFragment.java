/*
 * Gives signed-in fragments one scroll-page skeleton and one list skeleton, each kept in its own
 * field, plus several names for the same loader calls from BaseFragment. hideProgressBar ends both
 * the list skeleton and the loader, so a caller can stop every indicator at once.
 */
package base;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.ScrollView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.solrevan.R;

import adapters.SkeletonAdapter;
import app.base.BaseFragment;

/**
 * Base of the signed-in fragments: loaders, and skeletons over a page or a list while it loads.
 */
public class BaseSkeletonFragment extends BaseFragment {

    private SkeletonScreen viewSkeleton;
    private SkeletonScreen listSkeleton;

    public void showProgress() {
        showProgress(getActivity());
    }

    public void showLoadingDialog() {
        showProgress();
    }

    public void dismissLoadingDialog() {
        hideProgress();
    }

    public void hideProgressDialog() {
        hideProgress();
    }

    public void stopLoader() {
        hideProgress();
    }

    public void showViewLoader(Activity activity, ScrollView view, int type) {
        // Type 2 gets the invite layout on transparent white; any other type gets the profile
        // layout in the shimmer colour.
        int layout = type == 2 ? R.layout.item_skeleton_invite : R.layout.activity_view_skeleton_profile;
        int color = type == 2 ? R.color.transperent_white : R.color.shimmer_color;
        // Any earlier page skeleton is hidden first, so two never overlap.
        hideViewLoader();
        viewSkeleton = Skeleton.bind(view).load(layout).duration(1000).color(color).angle(10).show();
    }

    public void hideViewLoader() {
        if (viewSkeleton != null) {
            viewSkeleton.hide();
        }
    }

    public void startShimmer(Activity activity, RecyclerView recyclerView, int type) {
        // Type 2 loads membership rows; every other type loads payment rows.
        int layout = type == 2 ? R.layout.item_purchased_mem_list : R.layout.item_skeleton_payment_list;
        // Types 1 and 2 show five rows and anything else shows ten; type 3, for example, gives ten
        // payment rows.
        int count = type == 1 || type == 2 ? 5 : 10;
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        listSkeleton = Skeleton.bind(recyclerView).adapter(new SkeletonAdapter()).shimmer(true).angle(15)
                .frozen(false).duration(1200).count(count).color(R.color.transperent_white).load(layout).show();
    }

    public void showLoadingList(Activity activity, RecyclerView recyclerView, int type) {
        startShimmer(activity, recyclerView, type);
    }

    public void hideProgressBar() {
        // The list skeleton and the loader are both ended here, and both steps are skipped quietly
        // when nothing is showing.
        if (listSkeleton != null) {
            listSkeleton.hide();
        }
        hideProgress();
    }

    public void stopProgress() {
        hideProgressBar();
    }

    public void hideKeyboard() {
        Activity activity = getActivity();
        // With no activity or no focused view there is no keyboard window to close, so nothing
        // happens.
        if (activity != null && activity.getCurrentFocus() != null) {
            InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void prepareForRequest() {
        hideKeyboard();
    }
}
