/*
 * Checks under Robolectric that starting the app runs its setup: the running application is a
 * ToolsApplication, the service locator's search model, resource source, storage and analytics
 * tracker are all filled, and remote config returns the defaults set for topicsEnabled and
 * feedNumber.
 */
package io.syvotec.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import di.ServiceLocator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ToolsApplicationTest {

    @Test
    public void onCreateFillsTheLocatorAndRemoteConfigDefaults() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof ToolsApplication);
        assertNotNull(ServiceLocator.searchModel);
        assertNotNull(ServiceLocator.resourceSource);
        assertNotNull(ServiceLocator.storage);
        assertNotNull(ServiceLocator.analyticsTracker);
        // Remote config returns the flag as a string, so it is compared with the text true, while
        // feedNumber is read as a long.
        assertEquals("true", FirebaseRemoteConfig.getInstance().getString("topicsEnabled"));
        assertEquals(20L, FirebaseRemoteConfig.getInstance().getLong("feedNumber"));
    }
}
