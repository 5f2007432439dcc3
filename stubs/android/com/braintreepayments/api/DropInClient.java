// Stand-in for Braintree Drop-in's DropInClient (billing): launchDropIn answers "cancelled, nothing paid", unless a test's own call to setNextResult set a result.
package com.braintreepayments.api;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

public class DropInClient {
    private static DropInResult nextResult;
    private DropInListener listener;

    /**
     * The activity and the authorization are ignored here: no configuration is fetched and no
     * payment form is shown.
     */
    public DropInClient(FragmentActivity activity, String authorization) {
    }

    public static void setNextResult(DropInResult result) {
        nextResult = result;
    }

    public void setListener(DropInListener listener) {
        this.listener = listener;
    }

    public void launchDropIn(DropInRequest request) {
        DropInResult result = nextResult;
        nextResult = null;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            if (result != null) {
                listener.onDropInSuccess(result);
            } else {
                listener.onDropInFailure(new UserCanceledException("User canceled DropIn."));
            }
        });
    }
}
