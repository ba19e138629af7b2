// Stand-in for Play Core's internal logger (not served): writes to the Android log under the tag "PlayCore".
package assetpack;

import android.util.Log;

import java.util.Locale;

public final class PackLogger {
    private final String name;

    public PackLogger(String name) {
        this.name = name;
    }

    public void info(String message, Object... args) {
        Log.i("PlayCore", format(message, args));
    }

    public void warn(String message, Object... args) {
        Log.w("PlayCore", format(message, args));
    }

    public void error(String message, Object... args) {
        Log.e("PlayCore", format(message, args));
    }

    /** error, under the name AssetPackStorage's copy calls. */
    public void b(String message, Object... args) {
        error(message, args);
    }

    private String format(String message, Object[] args) {
        return name + " : " + (args.length == 0 ? message : String.format(Locale.US, message, args));
    }
}
