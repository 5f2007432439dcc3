// Stand-in for TedPermission (a permission dialog library): grants at once what is already granted, else asks through the platform's permission request in TedPermissionActivity.
package com.gun0912.tedpermission.normal;

import android.app.ActivityThread;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermissionActivity;

public final class TedPermission {
    private TedPermission() {
    }

    public static Builder create() {
        return new Builder();
    }

    public static final class Builder {
        private PermissionListener listener;
        private String[] permissions = new String[0];

        public Builder setPermissionListener(PermissionListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * The message is dropped, so nothing is shown after a denial, unlike TedPermission, which
         * shows it in a dialog.
         */
        public Builder setDeniedMessage(String deniedMessage) {
            return this;
        }

        /**
         * Also dropped, whereas TedPermission shows the rationale in a dialog before it asks.
         */
        public Builder setRationaleMessage(String rationaleMessage) {
            return this;
        }

        public Builder setPermissions(String... permissions) {
            this.permissions = permissions;
            return this;
        }

        public void check() {
            Context context = ActivityThread.currentApplication();
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    TedPermissionActivity.listener = listener;
                    context.startActivity(new Intent(context, TedPermissionActivity.class)
                            .putExtra(TedPermissionActivity.EXTRA_PERMISSIONS, permissions)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    return;
                }
            }
            listener.onPermissionGranted();
        }
    }
}
