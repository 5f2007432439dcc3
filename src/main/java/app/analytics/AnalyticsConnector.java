/*
 * Declares origin-tagged event and user-property logging, and listener registration that returns
 * an AnalyticsHandle.
 */
package app.analytics;

import android.os.Bundle;

public interface AnalyticsConnector {
    void logEvent(String origin, String name, Bundle params);

    void setUserProperty(String origin, String name, Object value);

    AnalyticsHandle registerListener(String origin, AnalyticsListener listener);
}
