/*
 * Keeps at most one LoadingDialog per fragment: showProgress builds it only for an activity that
 * is not finishing and then shows it, and hideProgress dismisses it if showing and drops it, so
 * the next show builds a new one.
 */
package app.base;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import utils.LoadingDialog;

/**
 * Base of the report fragments: a loading dialog while a request runs.
 */
public class BaseFragment extends Fragment {

    private LoadingDialog loadingDialog;

    public void showProgress(Activity activity) {
        if (loadingDialog == null && activity != null && !activity.isFinishing()) {
            loadingDialog = new LoadingDialog(activity);
        }
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }

    public void showLoading(Activity activity) {
        showProgress(activity);
    }

    public void hideProgress() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }

    public void hideLoading() {
        hideProgress();
    }
}
