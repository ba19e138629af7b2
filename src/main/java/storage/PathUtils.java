/*
 * Helpers for building storage object paths: one drops empty segments, one percent-encodes a
 * segment but keeps slashes.
 */
package storage;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.internal.Preconditions;

public class PathUtils {
    /**
     * Example: "/a//b/" splits into "", "a", "", "b", ""; empty parts are skipped, giving "a/b".
     * Empty input returns "".
     */
    @NonNull
    public static String normalizePath(@NonNull String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }

        // Paths without a leading or trailing slash and without "//" are already normalized
        if (!path.startsWith("/") && !path.endsWith("/") && !path.contains("//")) {
            return path;
        }

        StringBuilder pathBuilder = new StringBuilder();
        String[] segments = path.split("/", -1);

        for (String segment : segments) {
            if (TextUtils.isEmpty(segment)) {
                continue;
            }
            if (pathBuilder.length() > 0) {
                pathBuilder.append("/");
                pathBuilder.append(segment);
            } else {
                pathBuilder.append(segment);
            }
        }
        return pathBuilder.toString();
    }

    /**
     * Empty or null gives ""; "a b/c" encodes to "a%20b%2Fc" and the %2F is turned back into "/",
     * giving "a%20b/c".
     */
    @NonNull
    public static String encodePathSegment(@Nullable String paramPathSegment) {
        if (TextUtils.isEmpty(paramPathSegment)) {
            return "";
        }
        String encoded = Uri.encode(paramPathSegment);
        Preconditions.checkNotNull(encoded);
        return encoded.replace("%2F", "/");
    }
}
