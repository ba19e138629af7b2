package storage;

import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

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
}
