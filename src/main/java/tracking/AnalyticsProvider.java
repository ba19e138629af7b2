/*
 * Returns whatever ServiceLocator.analyticsTracker holds at the moment of each call; it is null
 * until that field is set.
 */
package tracking;

import analytics.AnalyticsTracker;

import di.ServiceLocator;

/**
 * Hands out the analytics tracker that ToolsApplication put in the locator.
 */
public class AnalyticsProvider {
    public static AnalyticsTracker get() {
        return ServiceLocator.analyticsTracker;
    }
}
