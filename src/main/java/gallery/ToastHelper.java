/*
 * Wraps Toast to show a short message at a given gravity. It exists so the gallery screens can
 * place toasts, for example at the bottom.
 */
package gallery;

import android.app.Activity;
import android.widget.Toast;

/**
 * Short toasts at a chosen gravity for the gallery screens.
 */
public class ToastHelper {

    private final Activity activity;

    public ToastHelper(Activity activity) {
        this.activity = activity;
    }

    public void showToast(String message, int gravity) {
        Toast toast = Toast.makeText(activity, message, Toast.LENGTH_SHORT);
        // Zero offsets place the toast exactly at the gravity edge.
        toast.setGravity(gravity, 0, 0);
        toast.show();
    }
}
