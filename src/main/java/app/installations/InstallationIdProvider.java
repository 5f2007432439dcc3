package app.installations;

import com.google.android.gms.tasks.Task;
import com.google.firebase.installations.InstallationTokenResult;

/**
 * Gives the installation id and a token, each wrapped in a Task result.
 */
public interface InstallationIdProvider {
    public Task<String> getId();
    Task<InstallationTokenResult> getToken(boolean forceRefresh);
}
