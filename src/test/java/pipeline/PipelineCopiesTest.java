/*
 * A Robolectric test that SharedStream.acquire subscribes to its source on the first call and
 * returns that same Disposable on later calls instead of connecting again. hasSubscribers on the
 * PublishProcessor shows that the connection reached the source.
 */
package pipeline;

import io.reactivex.disposables.Disposable;
import io.reactivex.processors.PublishProcessor;

import operators.SharedStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PipelineCopiesTest {

    @Test
    public void acquireConnectsTheSourceOnceAndSharesIt() {
        PublishProcessor<Integer> source = PublishProcessor.create();
        SharedStream<Integer> stream = new SharedStream<>(source, 16);

        Disposable connection = stream.acquire();
        assertSame(connection, stream.acquire());
        assertTrue(source.hasSubscribers());
    }
}
