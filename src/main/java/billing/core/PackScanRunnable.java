/*
 * Runs one of three jobs picked by the constructor. Action 0 answers a SkuDetailsListener with
 * SERVICE_TIMEOUT and a null list. Action 1 walks each directory from storage.h(), writes a
 * stale.tmp marker where c_2.d's version differs from storage.b.a(), and applies c_2.i to the
 * directory and each entry in it. Action 2 builds a map from pack name to storage.l(name) for
 * packs with an assets directory, sends it through the bridge's syncInstalledPacks, and attaches
 * success and failure listeners to the returned task.
 */
package billing.core;

import assetpack.AssetLocation;
import assetpack.AssetPackBridge;
import assetpack.InstalledPackScanner;
import assetpack.ScanFailureListener;
import assetpack.StorageSuccessListener;
import com.google.android.play.core.assetpacks.c_2;
import tasks.FailureRegistration;
import tasks.PackTask;
import tasks.PackTaskImpl;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Executor;

public final class PackScanRunnable implements Runnable {
   public final Object target;
   public final int action;

   public PackScanRunnable(SkuDetailsListener listener) {
      this.action = 0;
      this.target = listener;
   }

   public PackScanRunnable(c_2 storage) {
      this.action = 1;
      this.target = storage;
   }

   public PackScanRunnable(InstalledPackScanner scanner) {
      this.action = 2;
      this.target = scanner;
   }

   @Override
   public final void run() {
      switch (this.action) {
         case 0:
            ((SkuDetailsListener)this.target).onSkuDetailsResponse(BillingResults.SERVICE_TIMEOUT, null);
            return;
         case 1:
            {
               c_2 storage = (c_2)this.target;
               for (File packDir : (ArrayList<File>)storage.h()) {
                  // listFiles() returns null when packDir is not a directory or cannot be read, so
                  // such entries are skipped entirely.
                  if (packDir.listFiles() != null) {
                     c_2.i(packDir);
                     long version = c_2.d(packDir, false);
                     if (storage.b.a() != version) {
                        // For version 3 the marker is packDir/3/stale.tmp; it is written only when
                        // the versions differ.
                        File marker = new File(new File(packDir, String.valueOf(version)), "stale.tmp");
                        try {
                           // createNewFile returns false if the marker already exists, and that is
                           // not treated as an error. Only an IOException, for example when the
                           // version subdirectory is absent, is logged.
                           marker.createNewFile();
                        } catch (IOException e) {
                           c_2.c.b("Could not write staleness marker.");
                        }
                     }
                     // The directory is listed again after the earlier steps, and c_2.i is applied
                     // to each entry.
                     File[] files = packDir.listFiles();
                     for (File child : files) {
                        c_2.i(child);
                     }
                  }
               }
               return;
            }
         default:
            {
               InstalledPackScanner scanner = (InstalledPackScanner)this.target;
               AssetPackBridge bridge = (AssetPackBridge)scanner.serviceProvider.zza();
               c_2 storage = scanner.storage;
               Objects.requireNonNull(storage);
               // locations decides which pack names are included; packStates is then filled only
               // for those names.
               HashMap packStates = new HashMap<>();
               HashMap locations = new HashMap<>();
               try {
                  for (File packDir : (ArrayList<File>)storage.h()) {
                     // A null path from storage.u, or a path without an assets directory, leaves
                     // the pack out.
                     String packPath = storage.u(packDir.getName());
                     AssetLocation location;
                     if (packPath != null) {
                        File assetsDir = new File(packPath, "assets");
                        if (assetsDir.isDirectory()) {
                           // getCanonicalPath can throw IOException, which ends the whole scan;
                           // packs already found are still reported.
                           String canonicalPath = assetsDir.getCanonicalPath();
                           location = new AssetLocation(0, packPath, canonicalPath);
                        } else {
                           c_2.c.b("Failed to find assets directory: %s", assetsDir);
                           location = null;
                        }
                     } else {
                        location = null;
                     }
                     if (location != null) {
                        locations.put(packDir.getName(), location);
                     }
                  }
               } catch (IOException e) {
                  c_2.c.b("Could not process directory while scanning installed packs: %s", e);
               }
               // Only packs with a location get a state entry, so if no pack has one, an empty map
               // is sent.
               for (String packName : (Set<String>)locations.keySet()) {
                  packStates.put(packName, storage.l(packName));
               }
               PackTask task = bridge.syncInstalledPacks(packStates);
               Executor executor = (Executor)scanner.executorProvider.zza();
               c_2 successStorage = scanner.storage;
               Objects.requireNonNull(successStorage);
               // The success listener runs on an executor taken from executorProvider and is built
               // with the storage.
               task.addOnSuccessListener(executor, new StorageSuccessListener(successStorage));
               Executor failureExecutor = (Executor)scanner.executorProvider.zza();
               ScanFailureListener failureListener = ScanFailureListener.INSTANCE;
               PackTaskImpl taskImpl = (PackTaskImpl)task;
               // The failure registration goes straight into the task's listenerQueue, and
               // notifyListeners() is called right after so the queue is processed.
               taskImpl.listenerQueue.add(new FailureRegistration(failureExecutor, failureListener));
               taskImpl.notifyListeners();
               return;
            }
      }
   }
}
