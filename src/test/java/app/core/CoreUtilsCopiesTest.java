/*
 * Checks CoreUtils helpers against the results of the functions they wrap: a context call, a
 * coroutine launch, strict URL encoding and query parsing. The caller continuation does nothing,
 * because the block returns without suspending and runWithContext is expected to hand back its
 * value directly.
 */
package app.core;

import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.Job;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CoreUtilsCopiesTest {

    @Test
    public void coroutineAndUrlHelpersGiveWhatTheirFunctionsGive() {
        Continuation<Object> caller = new Continuation<Object>() {
            @Override public CoroutineContext getContext() { return EmptyCoroutineContext.INSTANCE; }
            @Override public void resumeWith(Object result) { }
        };
        assertEquals("done", CoreUtils.runWithContext(EmptyCoroutineContext.INSTANCE, (scope, c) -> "done", caller));

        AtomicReference<String> ran = new AtomicReference<>();
        Function2<Object, Object, Object> block = (scope, c) -> {
            ran.set("launched");
            return Unit.INSTANCE;
        };
        // The unconfined dispatcher runs the block at once on this thread, so the job is already
        // complete when the call returns.
        Job job = CoreUtils.startCoroutineOn(GlobalScope.INSTANCE, Dispatchers.getUnconfined(), 0, block, 2, null);
        assertTrue(job.isCompleted());
        assertEquals("launched", ran.get());

        // Strict encoding turns the space into %20 and the asterisk into %2A but leaves the tilde
        // as it is.
        assertEquals("a%20b%2A~", CoreUtils.encodeUrlStrict("a b*~"));
        // A plus decodes to a space, and a key without an equals sign maps to an empty value.
        assertEquals("{a=1 2, b=}", CoreUtils.parseQuery("a=1+2&b", true).toString());
    }
}
