/*
 * Empty type with no members, passed to AnalyticsConnector.registerListener.
 */
package app.analytics;

public interface AnalyticsListener {
}
