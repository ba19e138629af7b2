/*
 * Turns a URI whose authority names a bucket into a request URL under
 * NetworkRequest.PROD_BASE_URL.
 */
package storage;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.google.firebase.storage.network.NetworkRequest;

public class StorageUrl {
    public final Uri uri;

    public StorageUrl(@NonNull Uri uri) {
        Uri baseUrl = NetworkRequest.PROD_BASE_URL;
        String bucket = uri.getAuthority();
        Uri.Builder builder = baseUrl.buildUpon()
                .appendPath("b")
                .appendEncodedPath(bucket);

        // Example: bucket "pics" and path "/a/b.png" give "a/b.png", appended as one encoded
        // segment: .../b/pics/o/a%2Fb.png; a root path adds no "o".
        String path = PathUtils.normalizePath(uri.getPath());
        if (path.length() > 0 && !"/".equals(path)) {
            builder.appendPath("o").appendPath(path);
        }
        this.uri = builder.build();
    }
}
