package storage;

import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class StorageCopiesTest {

    @Test
    public void aStorageUrlParsesAndPrints() {
        assertEquals("https://firebasestorage.googleapis.com/v0/b/tools-app/o/covers%2Fdocker.png",
                new StorageUrl(Uri.parse("gs://tools-app//covers//docker.png/")).uri.toString());
        assertEquals("https://firebasestorage.googleapis.com/v0/b/tools-app",
                new StorageUrl(Uri.parse("gs://tools-app/")).uri.toString());
        assertEquals("a%20b/c", PathUtils.encodePathSegment("a b/c"));
    }

    @Test
    public void aStopRunsItsCallbackOnceAndForgetsIt() {
        ActivityController<FragmentActivity> activity = Robolectric.buildActivity(FragmentActivity.class).setup();
        int[] runs = {0};
        ActivityCallbackRegistry.instance.register(activity.get(), "upload", () -> runs[0]++);
        // The first stop runs the callback and removes its "upload" entry, so the second stop
        // after start finds nothing to run and the count stays at 1.
        activity.pause().stop().start().stop();
        assertEquals(1, runs[0]);
        assertFalse(ActivityCallbackRegistry.instance.subscriptions.containsKey("upload"));
    }
}
