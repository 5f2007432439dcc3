// Stand-in for the LINKA lock SDK's LockConnectionService (a BLE lock): keeps the app's callbacks; with no lock, nothing happens on its own.
package com.linka.linkaapikit.module.model;

import android.content.Context;

public class LockConnectionService {
    public final SuccessCallbacks successCallbacks;
    public final ErrorCallbacks errorCallbacks;

    public LockConnectionService(Context context, SuccessCallbacks successCallbacks, ErrorCallbacks errorCallbacks) {
        this.successCallbacks = successCallbacks;
        this.errorCallbacks = errorCallbacks;
    }

    public void onDisconnect() {
    }

    public void tryAgainLock() {
    }

    public void tryAgainUnlock() {
    }

    public abstract static class SuccessCallbacks {
        public abstract void onBatteryPercent(int percent);

        public abstract void onConnected();

        public abstract void onScanFound();

        public abstract void onPairingSuccess();

        public abstract void onQueryLocked();

        public abstract void onLock();

        public abstract void onUnlock();

        public abstract void onQueryUnlocked();

        public abstract void onLockStarted();

        public abstract void onUnlockStarted();
    }

    public abstract static class ErrorCallbacks {
        public abstract void errorLockStall();

        public abstract void errorConnectionTimeout();

        public abstract void pairTimeout();

        public abstract void errorUnexpectedDisconnect();

        public abstract void errorInvalidAccessToken();

        public abstract void errorLocationOff();

        public abstract void errorInternetOff();

        public abstract void errorBluetoothOff();

        public abstract void errorGpsOff();

        public abstract void errorMacAddress(String macAddress);

        public abstract void onInvalidMac();

        public abstract void onScanTimeout();

        public abstract void errorLockJam();

        public abstract void errorLockingTimeout();

        public abstract void errorUnlockingTimeout();

        public abstract void errorEmptymacAddress();

        public abstract void errorLockBlock();

        public abstract void errorAppNotInForeground();
    }
}
