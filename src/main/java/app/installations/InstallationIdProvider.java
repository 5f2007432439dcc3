package app.installations;

import com.google.firebase.installations.f_2;

import o6.j_2;

/**
 * Gives the installation id and a token, each wrapped in a j_2 result.
 */
public interface InstallationIdProvider {
    public j_2<String> getId();
    j_2<f_2> getToken(boolean forceRefresh);
}
