// Stand-in for RxJava 2's FlowablePublish, whose fields and PublishSubscriber are package-private: one connection at a
// time shares the source with every subscriber.
package operators;

import io.reactivex.Flowable;
import io.reactivex.FlowableSubscriber;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.subscriptions.SubscriptionHelper;
import io.reactivex.internal.util.ExceptionHelper;
import io.reactivex.processors.PublishProcessor;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import pipeline.AbstractPipeline;

public final class SharedStream<T> extends AbstractPipeline<T> {
    public final AtomicReference<Connection<T>> current = new AtomicReference<>();
    public final int bufferSize;
    public final Flowable<T> source;

    public SharedStream(Flowable<T> source, int bufferSize) {
        this.source = source;
        this.bufferSize = bufferSize;
    }

    @Override
    public void connect(Consumer<? super Disposable> connection) {
        try {
            connection.accept(acquire());
        } catch (Throwable ex) {
            throw ExceptionHelper.wrapOrThrow(ex);
        }
    }

    @Override
    protected void subscribeActual(Subscriber<? super T> s) {
        for (;;) {
            Connection<T> c = current.get();
            if (c == null || c.isReleased()) {
                Connection<T> fresh = new Connection<>(current, bufferSize);
                if (!current.compareAndSet(c, fresh)) {
                    continue;
                }
                c = fresh;
            }
            c.processor.subscribe(s);
            return;
        }
    }

    /** The upstream subscriber of one connection; its processor hands every item to the subscribers. */
    public static final class Connection<T> implements FlowableSubscriber<T>, Disposable {
        final AtomicReference<Connection<T>> current;
        final PublishProcessor<T> processor = PublishProcessor.create();
        final AtomicReference<Subscription> upstream = new AtomicReference<>();
        public final AtomicBoolean shouldConnect = new AtomicBoolean();

        /**
         * bufferSize is ignored here; FlowablePublish uses it to size each connection's queue and
         * upstream requests.
         */
        public Connection(AtomicReference<Connection<T>> current, int bufferSize) {
            this.current = current;
        }

        public boolean isReleased() {
            return upstream.get() == SubscriptionHelper.CANCELLED;
        }

        @Override
        public boolean isDisposed() {
            return isReleased();
        }

        @Override
        public void dispose() {
            current.compareAndSet(this, null);
            SubscriptionHelper.cancel(upstream);
        }

        @Override
        public void onSubscribe(Subscription s) {
            if (SubscriptionHelper.setOnce(upstream, s)) {
                // Requests everything at once into a PublishProcessor, which fails a subscriber
                // that has no outstanding request; FlowablePublish requests in bufferSize steps.
                s.request(Long.MAX_VALUE);
            }
        }

        @Override
        public void onNext(T t) {
            processor.onNext(t);
        }

        @Override
        public void onError(Throwable t) {
            current.compareAndSet(this, null);
            processor.onError(t);
        }

        @Override
        public void onComplete() {
            current.compareAndSet(this, null);
            processor.onComplete();
        }
    }
}
