package di;

import analytics.AnalyticsTracker;

import com.google.firebase.storage.FirebaseStorage;

import model.SearchModelImpl;

import util.ResourceSource;

/**
 * The app's service locator: ToolsApplication fills it once, the screens read it.
 */
public class ServiceLocator {
    public static SearchModelImpl searchModel;
    public static ResourceSource resourceSource;
    public static FirebaseStorage storage;
    public static AnalyticsTracker analyticsTracker;
}
