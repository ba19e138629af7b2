// Stand-in for Play Core asset delivery's AssetPackStorage (com.google.android.play:asset-delivery, not served): the packs
// under one folder, each as <pack>/<app version>/<pack version>/.
package com.google.android.play.core.assetpacks;

import assetpack.PackLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class c_2 {
    public static final PackLogger c = new PackLogger("AssetPackStorage");
    /** The app's version code. */
    public final AppVersion b;
    private final File root;

    public c_2(File root, AppVersion b) {
        this.root = root;
        this.b = b;
    }

    /** The pack folders. */
    public final ArrayList<File> h() {
        ArrayList<File> packs = new ArrayList<>();
        File[] files = root.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    packs.add(file);
                }
            }
        }
        return packs;
    }

    /** Deletes every numbered version folder in dir but the newest. */
    public static void i(File dir) {
        long newest = d(dir, false);
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.getName().matches("\\d+") && Long.parseLong(file.getName()) != newest) {
                delete(file);
            }
        }
    }

    /** The newest numbered version folder in dir, -1 if it has none. The flag is not used here. */
    public static long d(File dir, boolean flag) {
        long newest = -1;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory() && file.getName().matches("\\d+")) {
                    newest = Math.max(newest, Long.parseLong(file.getName()));
                }
            }
        }
        return newest;
    }

    /** The folder of the pack's newest version for this app version, or null. */
    public final String u(String packName) {
        File appDir = new File(new File(root, packName), String.valueOf(b.a()));
        long version = d(appDir, false);
        return version < 0 ? null : new File(appDir, String.valueOf(version)).getPath();
    }

    /** The pack's newest version for this app version, -1 if it has none. */
    public final long l(String packName) {
        return d(new File(new File(root, packName), String.valueOf(b.a())), false);
    }

    /** Deletes the packs that are not in keep. */
    public final void removePacksExcept(List<String> keep) {
        for (File pack : h()) {
            if (!keep.contains(pack.getName())) {
                delete(pack);
            }
        }
    }

    private static void delete(File file) {
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                delete(child);
            }
        }
        file.delete();
    }

    /** Gives the app's version code. */
    public interface AppVersion {
        long a();
    }
}
