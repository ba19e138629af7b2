/*
 * A Robolectric test that HandlerScheduler posts delayed work to its Handler on the paused main
 * looper, and that disposing a worker drops the work it scheduled. After 50 of the 100 ms, nothing
 * has run. After the next 50 ms, only the direct task has run, because the worker was disposed
 * before its delay ended.
 */
package scheduler;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.Scheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class HandlerSchedulerTest {

    @Test
    public void runsWorkOnItsHandlerAfterTheDelayUnlessDisposed() {
        List<String> ran = new ArrayList<>();
        // The scheduler wraps a Handler on the main looper, so ShadowLooper.idleMainLooper is what
        // moves its clock forward.
        HandlerScheduler scheduler = new HandlerScheduler(new Handler(Looper.getMainLooper()));
        scheduler.scheduleDirect(() -> ran.add("direct"), 100, TimeUnit.MILLISECONDS);
        Scheduler.Worker worker = scheduler.createWorker();
        worker.schedule(() -> ran.add("worker"), 100, TimeUnit.MILLISECONDS);
        worker.dispose();
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        assertEquals(0, ran.size());

        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        assertEquals(1, ran.size());
        assertEquals("direct", ran.get(0));
    }
}
