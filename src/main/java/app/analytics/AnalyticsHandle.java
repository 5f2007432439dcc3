/*
 * Empty type with no members, returned by AnalyticsConnector.registerListener.
 */
package app.analytics;

public interface AnalyticsHandle {
}
