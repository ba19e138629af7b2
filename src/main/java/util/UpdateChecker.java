/*
 * Plain holder with no logic: a context and an update listener fixed at construction, plus one
 * static versionCode.
 */
package util;

import android.content.Context;

/**
 * Holds what the forced-update check needs: the context whose installed version is compared and
 * the listener told of a newer version.
 */
public class UpdateChecker {
    /**
     * Static, so every instance sees one shared value, which is zero until assigned.
     */
    public static int versionCode;

    public final Context context;
    public final UpdateListener listener;

    public UpdateChecker(Context context, UpdateListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * The screen that shows the update prompt.
     */
    public interface UpdateListener {
    }
}
