// Stand-in for Google Sign-In's GoogleSignInClient (a sign-in service): the sign-in Intent is for Play services' sign-in screen, which isn't installed here.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {
    GoogleSignInClient() {
    }

    public Intent getSignInIntent() {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN").setPackage("com.google.android.gms");
    }

    /**
     * Completes at once, because no signed-in state is stored to clear.
     */
    public Task<Void> signOut() {
        return Tasks.forResult(null);
    }
}
