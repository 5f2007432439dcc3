/*
 * Lays out a spinner with the message text to its right in an untitled, non-cancelable dialog.
 */
package utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A message with a spinner while a longer step runs; it cannot be cancelled by the user.
 */
public class MessageDialog extends Dialog {

    public MessageDialog(Activity activity, String message) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 16 dp in pixels, truncated to an int: density 2.0 gives 32 px, and density 1.5 gives 24.
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        // Horizontal by default, so the spinner and the text sit side by side, centred vertically.
        LinearLayout layout = new LinearLayout(activity);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(activity));
        TextView text = new TextView(activity);
        text.setText(message);
        // Only a left pad is set, to separate the text from the spinner.
        text.setPadding(padding, 0, 0, 0);
        layout.addView(text);
        setContentView(layout);
        setCancelable(false);
    }
}
