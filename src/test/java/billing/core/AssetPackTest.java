/*
 * Tests two asset-pack entry points with fakes that record into one calls list. A direct executor
 * runs all posted work inline, and the bridge records zzi calls as failed sessions and sync calls
 * with their pack map instead of reaching a service. The first test lays out pack directories in a
 * temporary folder and checks which packs the scanner syncs. The second feeds a session update
 * through the dispatcher into the extractor loop, checks the failure and merge side effects, then
 * checks that the loop does not run again.
 */
package billing.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.google.android.play.core.assetpacks.c_2;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import assetpack.AssetPackBridge;
import assetpack.ExtractTask;
import assetpack.ExtractionTask;
import assetpack.ExtractorLoop;
import assetpack.InstalledPackScanner;
import assetpack.MergeStateUpdater;
import assetpack.MergeTask;
import assetpack.PackStateDispatcher;
import assetpack.SessionStore;
import tasks.PackTask;
import tasks.PackTaskImpl;

@RunWith(RobolectricTestRunner.class)
public class AssetPackTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    private final Executor direct = Runnable::run;
    private final List<String> calls = new ArrayList<>();
    private final PackTaskImpl syncTask = new PackTaskImpl();

    private final AssetPackBridge bridge = new AssetPackBridge() {
        @Override public void zzi(int sessionId) {
            calls.add("failed " + sessionId);
        }

        @Override public PackTask syncInstalledPacks(Map<String, Long> packVersions) {
            calls.add("sync " + packVersions);
            return syncTask;
        }
    };

    @Test
    public void scanSyncsThePacksWithAssets() throws Exception {
        File root = folder.getRoot();
        // Only alpha has an assets directory under 5, the value the supplier given to storage
        // returns; beta has no assets and gamma sits under 4.
        assertTrue(new File(root, "alpha/5/2/assets").mkdirs());
        assertTrue(new File(root, "beta/5/3").mkdirs());
        assertTrue(new File(root, "gamma/4/1/assets").mkdirs());
        c_2 storage = new c_2(root, () -> 5L);

        new PackScanRunnable(new InstalledPackScanner(() -> bridge, storage, () -> direct)).run();
        assertEquals(Collections.singletonList("sync {alpha=2}"), calls);
    }

    @Test
    public void sessionUpdateRunsTheExtractorLoopOnceAndFailsTheBrokenSession() {
        ArrayDeque<ExtractionTask> queue = new ArrayDeque<>(Arrays.asList(
                new ExtractTask(1), new MergeTask(2, "alpha", 7, 4)));
        MergeStateUpdater merge = new MergeStateUpdater(
                (pack, version, status) -> calls.add(pack + " " + version + " " + status), direct);
        // The third argument throws for any task; the expected calls show session 1 reported as
        // failed and the merge task passing alpha, 7 and 4 to the merge updater.
        ExtractorLoop loop = new ExtractorLoop(queue::poll, () -> bridge,
                task -> { throw new IllegalStateException("corrupt chunk"); }, null, null, merge, null, null);
        PackStateDispatcher dispatcher = new PackStateDispatcher(new SessionStore(), loop, direct);
        Bundle bundle = new Bundle();
        bundle.putInt("session_id", 2);
        bundle.putInt("status", 2);

        new ActionRunnable(dispatcher, bundle).run();
        assertEquals(Arrays.asList("failed 1", "alpha 7 4"), calls);
        // The loop must have finished, leaving its looping flag cleared.
        assertFalse(loop.looping.get());

        // The same bundle delivered again must leave the newly queued task untouched, so the queue
        // still holds one entry.
        queue.add(new ExtractTask(3));
        new ActionRunnable(dispatcher, bundle).run();
        assertEquals(1, queue.size());
    }
}
