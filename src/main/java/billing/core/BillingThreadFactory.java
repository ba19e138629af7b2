/*
 * Wraps the default thread factory and names each thread PlayBillingLibrary-N, where N counts up
 * from 1 for each factory instance. The first thread is PlayBillingLibrary-1 and the next
 * PlayBillingLibrary-2.
 */
package billing.core;

import com.android.billingclient.api.BillingClientImpl;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class BillingThreadFactory implements ThreadFactory {
    public final ThreadFactory defaultFactory;
    public final AtomicInteger count;

    public BillingThreadFactory(BillingClientImpl client) {
        this.defaultFactory = Executors.defaultThreadFactory();
        this.count = new AtomicInteger(1);
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        Thread thread = this.defaultFactory.newThread(runnable);
        // getAndIncrement keeps the numbers distinct even when threads are created concurrently.
        int threadId = this.count.getAndIncrement();
        StringBuilder sb = new StringBuilder(30);
        thread.setName(sb.append("PlayBillingLibrary-").append(threadId).toString());
        return thread;
    }
}
