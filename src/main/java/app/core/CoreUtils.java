/*
 * Static helpers with no shared state. They cover lock-free request counters on an AtomicLong that
 * treat Long.MAX_VALUE as unbounded, URL query parsing and percent-encoding built on URLEncoder
 * and URLDecoder, and small set and string builders. The rest is coroutine plumbing that starts,
 * resumes or switches contexts and routes uncaught exceptions. Strict encoding depends on
 * urlEncode producing form encoding first.
 */
package app.core;

import android.text.TextUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.internal.functions.Functions;

import java.io.IOException;
import java.io.Reader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicLong;

import kotlin.ExceptionsKt;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.EmptySet;
import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.AbstractCoroutine;
import kotlinx.coroutines.CoroutineContextKt;
import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.DispatchedCoroutine;
import kotlinx.coroutines.DispatchedTask;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.UndispatchedCoroutine;
import kotlinx.coroutines.internal.CoroutineExceptionHandlerImpl_commonKt;
import kotlinx.coroutines.internal.DispatchedContinuation;
import kotlinx.coroutines.internal.ScopeCoroutine;
import kotlinx.coroutines.internal.ThreadContextKt;
import kotlinx.coroutines.intrinsics.CancellableKt;
import kotlinx.coroutines.intrinsics.UndispatchedKt;

import rx.plugins.RxJavaPlugins;

import se.LazyStandaloneCoroutine;
import se.StandaloneCoroutine;

public class CoreUtils {


    /**
     * Adds n in a compare-and-set loop and returns the value seen before the add, retrying when
     * another thread changed it meanwhile. For example, 5 plus 3 stores 8 and returns 5, while a
     * counter already at Long.MAX_VALUE is left alone.
     */
    public static long getAndAddCapped(final AtomicLong requested, long n) {
        for (;;) {
            final long r = requested.get();
            if (r == Long.MAX_VALUE) {
                return Long.MAX_VALUE;
            }
            final long u = saturatedAdd(r, n);
            if (requested.compareAndSet(r, u)) {
                return r;
            }
        }
    }


    /**
     * Wraps the no-op runnable, so disposing the result has no side effect.
     */
    public static Disposable createEmptySubscriber() {
        Disposable empty = Disposables.fromRunnable(Functions.EMPTY_RUNNABLE);
        return empty;
    }


    /**
     * Joins the class name and id in angle brackets, e.g. a String with id "7" gives
     * java.lang.String<7> and a null object gives null<7>.
     */
    public static String describeObject(Object obj, String id) {
        return (obj == null ? "null" : obj.getClass().getName()) + "<" + id + ">";
    }


    /**
     * Splits on "&" then "=" into a TreeMap, so keys come out sorted and a repeated key keeps its
     * last value. "a=1&b" gives {a=1, b=""}, "a=1=2" has three parts and maps a to "", empty
     * segments are skipped, and null input yields an empty map.
     */
    public static TreeMap<String, String> parseQuery(String parameters, boolean decode) {
        TreeMap<String, String> paramMap = new TreeMap<String, String>();
        if(parameters == null) {
            return paramMap;
        }
        for (String param : parameters.split("&")) {
            String pair[] = param.split("=");
            if (pair.length == 2) {
                if (decode) {
                    paramMap.put(CoreUtils.urlDecode(pair[0]), CoreUtils.urlDecode(pair[1]));
                } else {
                    paramMap.put(pair[0], pair[1]);
                }
            } else {
                if (!TextUtils.isEmpty(pair[0])) {
                    if (decode) {
                        paramMap.put(CoreUtils.urlDecode(pair[0]), "");
                    } else {
                        paramMap.put(pair[0], "");
                    }
                }
            }
        }
        return paramMap;
    }


    /**
     * The context's CoroutineExceptionHandler gets the exception when present; when there is none,
     * or the handler throws, it goes to the global uncaught handler.
     */
    public static final void handleCoroutineException(CoroutineContext context, Throwable exception) {
        try {
            // reading the key field makes sure the handler key class is initialised
            CoroutineExceptionHandler handler = context.get(CoroutineExceptionHandler.Key);
            if (handler != null) {
                handler.handleException(context, exception);
                return;
            }
        } catch (Throwable th) {
            // A handler that rethrows the same exception has it reported as is; a different
            // throwable is wrapped with the original added as suppressed, so neither is lost.
            if (exception != th) {
                RuntimeException runtimeException2 = new RuntimeException("Exception while trying to handle coroutine exception", th);
                ExceptionsKt.addSuppressed(runtimeException2, exception);
                exception = runtimeException2;
            }
            CoroutineExceptionHandlerImpl_commonKt.handleUncaughtCoroutineException(context, exception);
            return;
        }
        CoroutineExceptionHandlerImpl_commonKt.handleUncaughtCoroutineException(context, exception);
    }


    public static void reportRxError(Throwable error) {
        try {
            // Any throwable from the lookup, including a NullPointerException when no handler is
            // registered, is printed to stderr instead of propagating.
            Objects.requireNonNull(RxJavaPlugins.getInstance().getErrorHandler());
        } catch (Throwable pluginException) {
            System.err.println("RxJavaErrorHandler threw an Exception. It shouldn't. => " + pluginException.getMessage());
            pluginException.printStackTrace();
        }
    }


    /**
     * Bit 1 of defaultsMask resets context to ce.g_2.a and bit 2 resets start to 1. Only start ==
     * 2 builds a LazyStandaloneCoroutine that holds the block.
     */
    public static Job startCoroutineOn(CoroutineScope coroutineScope, CoroutineContext context, int start, Function2 block, int defaultsMask, Object obj) {
        AbstractCoroutine<Unit> emptyScopeCoroutine;
        if ((defaultsMask & 1) != 0) {
            context = EmptyCoroutineContext.INSTANCE;
        }
        if ((defaultsMask & 2) != 0) {
            start = 1;
        }
        // The scope's context is merged with the given one before the coroutine is built, so the
        // job carries the scope's elements.
        CoroutineContext newContext = CoroutineContextKt.newCoroutineContext(coroutineScope, context);
        // start is 1-based, so 2 picks the second CoroutineStart constant, the lazy mode matching
        // the LazyStandaloneCoroutine branch; values outside the enum range throw
        // ArrayIndexOutOfBoundsException.
        CoroutineStart coroutineStart = CoroutineStart.values()[start - 1];
        if(start == 2) {
            emptyScopeCoroutine = new LazyStandaloneCoroutine(newContext, block);
        } else {
            emptyScopeCoroutine = new StandaloneCoroutine(newContext, true);
        }
        emptyScopeCoroutine.start(coroutineStart, emptyScopeCoroutine, block);
        return emptyScopeCoroutine;

    }


    /**
     * Turns form encoding into strict percent-encoding: "*" becomes %2A, "+" becomes %20 and %7E
     * turns back into "~". For example "a b*~" form-encodes to a+b*%7E and leaves as a%20b%2A~,
     * and null gives an empty string.
     */
    public static String encodeUrlStrict(String url) {
        if(url == null) {
            return "";
        }
        StringBuilder encoded = new StringBuilder();
        String unsafe = urlEncode(url);

        for (int i = 0, length = unsafe.length(); i < length; ++i) {
            char c = unsafe.charAt(i);
            switch (c) {
                case '*':
                    encoded.append("%2A");
                    break;
                case '+':
                    encoded.append("%20");
                    break;
                case '%':
                    // Needs both following characters to exist; a "%" not followed by 7E falls
                    // through to the default case and is copied unchanged.
                    if(i + 2 < length && unsafe.charAt(i + 1) == '7' && unsafe.charAt(i + 2) == 'E') {
                        encoded.append('~');
                        i += 2;
                        break;
                    }
                default:
                    encoded.append(c);
                    break;
            }
        }
        return encoded.toString();
    }


    /**
     * A sum of two non-negative values that overflows wraps negative and is clamped, so
     * Long.MAX_VALUE plus 1 returns Long.MAX_VALUE.
     */
    public static long saturatedAdd(long a, long b) {
        long s = a + b;
        if (s < 0) {
            return Long.MAX_VALUE;
        } else {
            return s;
        }
    }


    /**
     * True only for 1 and 2; every other value, including 0 and negatives, gives false.
     */
    public static final boolean isValidMode(int mode) {
        if (mode != 1) {
            if (mode != 2) {
                return false;
            }
        }
        return true;
    }


    /**
     * Subtracts n produced items and returns the new count, leaving an unbounded Long.MAX_VALUE
     * untouched; 10 minus 4 stores and returns 6.
     */
    public static long subtractRequestedCapped(final AtomicLong requested, final long n) {
        for (;;) {
            final long r = requested.get();
            if (r == Long.MAX_VALUE) {
                return Long.MAX_VALUE;
            }
            long updated = r - n;
            // Producing more than requested is reported to the error hook and clamped, so 3 minus
            // 5 reports -2 and stores 0.
            if (updated < 0) {
                io.reactivex.plugins.RxJavaPlugins.onError(new IllegalStateException("More produced than requested: " + updated));
                updated = 0L;
            }
            if (requested.compareAndSet(r, updated)) {
                return updated;
            }
        }
    }


    /**
     * Reads 8192-char chunks until read returns -1 and writes only the chars each read filled; the
     * reader stays open for the caller.
     */
    public static final String readAll(Reader reader) throws IOException {
        StringWriter stringWriter = new StringWriter();
        char[] buf = new char[8192];

        for (int i = reader.read(buf); i >= 0; i = reader.read(buf)) {
            stringWriter.write(buf, 0, i);
        }

        String text = stringWriter.toString();
        return text;
    }


    /**
     * Takes the task's state once and turns it into a failure result when it holds an exception,
     * or the success value otherwise, then resumes the delegate with that result.
     */
    public static final <T> void resumeWithResult(DispatchedTask<? super T> task, Continuation<? super T> delegate, boolean undispatched) {
        Object result;
        Object stateResult = task.takeState$kotlinx_coroutines_core();
        Throwable exception = task.getExceptionalResult$kotlinx_coroutines_core(stateResult);
        if (exception != null) {
            result = ResultKt.createFailure(exception);
        } else {
            result = task.getSuccessfulResult$kotlinx_coroutines_core(stateResult);
        }

        // The undispatched path needs the delegate to be a DispatchedContinuation, whose thread
        // context elements are installed around resumeWith.
        if (undispatched) {
            DispatchedContinuation resumeWithContext = (DispatchedContinuation) delegate;
            Continuation cont = resumeWithContext.continuation;
            Object countOrElement = resumeWithContext.countOrElement;
            CoroutineContext ctx = cont.getContext();
            Object oldval = ThreadContextKt.updateThreadContext(ctx, countOrElement);
            UndispatchedCoroutine uCont = oldval != ThreadContextKt.NO_THREAD_ELEMENTS ? CoroutineContextKt.updateUndispatchedCompletion(cont, ctx, oldval) : null;

            try {
                resumeWithContext.continuation.resumeWith(result);
            } finally {
                // Restores only when no undispatched coroutine took over the saved state, or when
                // clearThreadContext reports this call still owns it.
                if (uCont == null || uCont.clearThreadContext()) {
                    ThreadContextKt.restoreThreadContext(ctx, oldval);
                }

            }
        } else {
            delegate.resumeWith(result);
        }
    }


    public static final <T> Set<T> singletonSet(T element) {
        Set<T> set = Collections.singleton(element);
        return set;
    }


    /**
     * Zero elements give the shared EmptySet, one gives a singleton, and more fill a LinkedHashSet
     * sized by mapCapacity that keeps first-seen order and drops duplicates, so ("b","a","b")
     * gives [b, a].
     */
    public static final <T> Set<T> varargsToSet(T... elements) {
        Set result;
        if (elements.length > 0) {
            switch (elements.length) {
                case 0:
                    result = EmptySet.INSTANCE;
                    return result;
                case 1:
                    result = CoreUtils.singletonSet(elements[0]);
                    return result;
                default:
                    result = new LinkedHashSet<T>(MapsKt.mapCapacity(elements.length));
                    ArraysKt.toCollection(elements, result);
                    return result;
            }
        } else {
            result = EmptySet.INSTANCE;
            return result;
        }
    }


    /**
     * Decodes as UTF-8, turning "+" into a space and %XX escapes into characters; null gives an
     * empty string and an encoding error is rethrown unchecked.
     */
    public static String urlDecode(String encoded) {
        if(encoded == null) {
            return "";
        }
        try {
            return URLDecoder.decode(encoded, "UTF8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e.getMessage(), e);
        }
    }


    /**
     * Form-encodes as UTF-8, so spaces become "+", which encodeUrlStrict then rewrites; null gives
     * an empty string.
     */
    public static String urlEncode(String unencoded) {
        if(unencoded == null) {
            return "";
        }
        try {
            return URLEncoder.encode(unencoded, "UTF8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e.getMessage(), e);
        }
    }


    /**
     * Runs block in the caller's context plus context. An unchanged context runs it in place; a
     * different interceptor starts a DispatchedCoroutine that may suspend; other changes run it
     * undispatched with thread context elements swapped in.
     */
    public static final <T> Object runWithContext(CoroutineContext context, Function2<? super CoroutineScope, ? super Continuation<? super T>, ? extends Object> block, Continuation<? super T> cont) {
        CoroutineContext oldContext = cont.getContext();
        CoroutineContext newContext = oldContext.plus(context);
        // Throws at once if the merged context's job is no longer active, before any coroutine is
        // built.
        JobKt.ensureActive(newContext);
        Object result;
        if (newContext == oldContext) {
            ScopeCoroutine<T> coroutine = new ScopeCoroutine<T>(newContext, cont);
            result = UndispatchedKt.startUndispatchedOrReturn(coroutine, coroutine, block);
        } else {
            // reading the key field makes sure the interceptor key class is initialised
            ContinuationInterceptor.Key key = ContinuationInterceptor.Key;
            // Only a different interceptor needs a dispatch; equal interceptors keep the block on
            // the current thread.
            if (!Intrinsics.areEqual(newContext.get(key), oldContext.get(key))) {
                DispatchedCoroutine<T> coroutine = new DispatchedCoroutine<T>(newContext, cont);
                CancellableKt.startCoroutineCancellable(block, coroutine, coroutine, null);
                result = coroutine.getResult$kotlinx_coroutines_core();
            } else {
                UndispatchedCoroutine<T> coroutine = new UndispatchedCoroutine<T>(newContext, cont);
                Object oldValue = ThreadContextKt.updateThreadContext(newContext, null);

                try {
                    result = UndispatchedKt.startUndispatchedOrReturn(coroutine, coroutine, block);
                } finally {
                    // Restoring in finally puts the previous thread context back even if the block
                    // throws.
                    ThreadContextKt.restoreThreadContext(newContext, oldValue);
                }
            }
        }
        return result;
    }




}
