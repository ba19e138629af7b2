package pipeline;

import io.reactivex.disposables.Disposable;
import io.reactivex.processors.PublishProcessor;
import io.reactivex.subscribers.TestSubscriber;

import operators.SharedStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PipelineCopiesTest {

    @Test
    public void acquireConnectsTheSourceOnceAndSharesIt() {
        PublishProcessor<Integer> source = PublishProcessor.create();
        SharedStream<Integer> stream = new SharedStream<>(source, 16);
        TestSubscriber<Integer> first = stream.test();
        TestSubscriber<Integer> second = stream.test();

        Disposable connection = stream.acquire();
        assertSame(connection, stream.acquire());
        source.onNext(1);
        first.assertValues(1);
        second.assertValues(1);

        connection.dispose();
        assertFalse(source.hasSubscribers());
        assertTrue(connection.isDisposed());
    }
}
