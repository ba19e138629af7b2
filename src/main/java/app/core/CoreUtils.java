package app.core;

import ae.l_2;

import android.text.TextUtils;

import be.n_2;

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

import ke.p_2;

import kotlinx.coroutines.CoroutineExceptionHandler;

import ma.k_2;

import se.a0_2;
import se.c0_2;
import se.d0_2;
import se.e1_2;
import se.m1_2;
import se.r1_2;
import se.w_2;
import se.x0_2;
import se.z_2;

import xe.q_2;
import xe.u_2;

public class CoreUtils {


    /**
     * Adds n to the counter without passing Long.MAX_VALUE and returns the value seen before the
     * add. Once the counter reaches MAX_VALUE it stays there and is returned unchanged.
     */
    public static long getAndAddCapped(final AtomicLong requested, long n) {
        for (;;) {
            final long r = requested.get();
            if (r == Long.MAX_VALUE) {
                return Long.MAX_VALUE;
            }
            // The CAS loop retries if another thread changed the counter between the read and this
            // write.
            final long u = saturatedAdd(r, n);
            if (requested.compareAndSet(r, u)) {
                return r;
            }
        }
    }


    public static fc.b_2 createEmptySubscriber() {
        fc.b_2 empty = new fc.c_2(kc.a_2.b);
        return empty;
    }


    /**
     * Builds a label such as "java.lang.String<42>"; a null object gives "null<42>".
     */
    public static String describeObject(Object obj, String id) {
        return (obj == null ? "null" : obj.getClass().getName()) + "<" + id + ">";
    }


    /**
     * Keys come back sorted, and a repeated key keeps its last value. A null input gives an empty
     * map.
     */
    public static TreeMap<String, String> parseQuery(String parameters, boolean decode) {
        TreeMap<String, String> paramMap = new TreeMap<String, String>();
        if(parameters == null) {
            return paramMap;
        }
        for (String param : parameters.split("&")) {
            // "a=1&b" gives {a=1, b=""}. split drops trailing empty parts, so "a=" is also read as
            // key "a" with value "". "a=1=2" has three parts, so it too is stored as "a" with an
            // empty value.
            String pair[] = param.split("=");
            if (pair.length == 2) {
                if (decode) {
                    paramMap.put(CoreUtils.urlDecode(pair[0]), CoreUtils.urlDecode(pair[1]));
                } else {
                    paramMap.put(pair[0], pair[1]);
                }
            } else {
                // An empty segment, such as the one between "&&", adds nothing. "=x" still has two
                // parts and so stores an empty key.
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
     * Passes the exception to the handler in the context if one is present, otherwise to z_2.a. If
     * the handler itself throws, z_2.a gets that instead.
     */
    public static final void handleCoroutineException(ce.f_2 context, Throwable exception) {
        try {
            // reading the key field makes sure the handler key class is initialised
            int handlerKey = CoroutineExceptionHandler.R;
            CoroutineExceptionHandler handler = context.get(CoroutineExceptionHandler.a_2.a);
            if (handler != null) {
                handler.handleException(context, exception);
                return;
            }
        } catch (Throwable th) {
            // A handler that rethrows the same exception is not wrapped inside itself.
            if (exception != th) {
                RuntimeException runtimeException2 = new RuntimeException("Exception while trying to handle coroutine exception", th);
                db.i_2.a(runtimeException2, exception);
                exception = runtimeException2;
            }
            z_2.a(context, exception);
            return;
        }
        z_2.a(context, exception);
    }


    public static void reportRxError(Throwable error) {
        try {
            Objects.requireNonNull(hg.d_2.e.a());
        } catch (Throwable pluginException) {
            System.err.println("RxJavaErrorHandler threw an Exception. It shouldn't. => " + pluginException.getMessage());
            pluginException.printStackTrace();
        }
    }


    /**
     * Bit 1 of defaultsMask resets context to ce.g_2.a and bit 2 resets start to 1. Only start ==
     * 2 builds an e1_2 that holds the block.
     */
    public static x0_2 startCoroutineOn(a0_2 coroutineScope, ce.f_2 context, int start, p_2 block, int defaultsMask, Object obj) {
        se.a_2<l_2> emptyScopeCoroutine;
        if ((defaultsMask & 1) != 0) {
            context = ce.g_2.a;
        }
        if ((defaultsMask & 2) != 0) {
            start = 1;
        }
        ce.f_2 newContext = w_2.a(coroutineScope, context);
        g.h_2.l(start);
        if(start == 2) {
            emptyScopeCoroutine = new e1_2(newContext, block);
        } else {
            emptyScopeCoroutine = new m1_2(newContext, true);
        }
        emptyScopeCoroutine.c0(start, emptyScopeCoroutine, block);
        return emptyScopeCoroutine;

    }


    /**
     * Tightens URLEncoder output: "a b*~" encodes to "a+b*%7E" and ends as "a%20b%2A~".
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
                // URLEncoder turns a literal '+' into "%2B", so any '+' here stands for a space.
                case '+':
                    encoded.append("%20");
                    break;
                case '%':
                    if(i + 2 < length && unsafe.charAt(i + 1) == '7' && unsafe.charAt(i + 2) == 'E') {
                        encoded.append('~');
                        i += 2;
                        break;
                    }
                // A '%' not followed by "7E" falls through and is copied unchanged.
                default:
                    encoded.append(c);
                    break;
            }
        }
        return encoded.toString();
    }


    /**
     * Meant for non-negative operands: an overflow wraps negative and is clamped, so MAX_VALUE + 1
     * gives MAX_VALUE. Any negative sum also gives MAX_VALUE.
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
     * True only for 1 and 2.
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
     * Returns the new value. A counter at MAX_VALUE is never reduced.
     */
    public static long subtractRequestedCapped(final AtomicLong requested, final long n) {
        for (;;) {
            final long r = requested.get();
            if (r == Long.MAX_VALUE) {
                return Long.MAX_VALUE;
            }
            long updated = r - n;
            // Producing more than was requested is reported to xc.a_2.c, and the counter is
            // clamped to 0 instead of going negative.
            if (updated < 0) {
                xc.a_2.c(new IllegalStateException("More produced than requested: " + updated));
                updated = 0L;
            }
            if (requested.compareAndSet(r, updated)) {
                return updated;
            }
        }
    }


    /**
     * Reads in 8192-char chunks until read returns -1. The reader is not closed here.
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


    public static final <T> void resumeWithResult(d0_2<? super T> task, ce.d_2<? super T> delegate, boolean undispatched) {
        Object result;
        Object stateResult = task.i();
        Throwable exception = task.d(stateResult);
        // A failed task resumes with the value from db.g_2.f; otherwise it resumes with task.e of
        // the state.
        if (exception != null) {
            result = db.g_2.f(exception);
        } else {
            result = task.e(stateResult);
        }

        // The undispatched path resumes the inner continuation on this thread, with the context
        // state swapped in for the call.
        if (undispatched) {
            xe.e_2 resumeWithContext = (xe.e_2) delegate;
            ce.d_2 cont = resumeWithContext.e;
            Object countOrElement = resumeWithContext.g;
            ce.f_2 ctx = cont.getContext();
            Object oldval = u_2.b(ctx, countOrElement);
            r1_2 uCont = oldval != u_2.a_5 ? w_2.b(cont, ctx, oldval) : null;

            try {
                resumeWithContext.e.resumeWith(result);
            } finally {
                // The old context state is restored unless uCont exists and its d0() returns
                // false.
                if (uCont == null || uCont.d0()) {
                    u_2.a(ctx, oldval);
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
     * No arguments give n_2.a and one gives an immutable singleton. More than one fills a
     * LinkedHashSet sized by k_2.o, so duplicates collapse.
     */
    public static final <T> Set<T> varargsToSet(T... elements) {
        Set result;
        if (elements.length > 0) {
            switch (elements.length) {
                case 0:
                    result = n_2.a;
                    return result;
                case 1:
                    result = CoreUtils.singletonSet(elements[0]);
                    return result;
                default:
                    result = new LinkedHashSet<T>(k_2.o(elements.length));
                    be.c_2.P(elements, result);
                    return result;
            }
        } else {
            result = n_2.a;
            return result;
        }
    }


    /**
     * Null gives "", not null. The checked charset exception is rethrown unchecked.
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
     * Null gives "", so encodeUrlStrict also maps null to "".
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


    public static final <T> Object runWithContext(ce.f_2 context, p_2<? super a0_2, ? super ce.d_2<? super T>, ? extends Object> block, ce.d_2<? super T> cont) {
        ce.f_2 oldContext = cont.getContext();
        ce.f_2 newContext = oldContext.plus(context);
        k_2.g(newContext);
        Object result;
        // Unchanged context runs the block directly with q_2.
        if (newContext == oldContext) {
            q_2<T> coroutine = new q_2<T>(newContext, cont);
            result = db.i_2.l(coroutine, coroutine, block);
        } else {
            // reading the key field makes sure the interceptor key class is initialised
            int interceptorKey = ce.e_2.Q;
            ce.e_2.a_2 key = ce.e_2.a_2.a;
            // A different interceptor goes through c0_2, and the result comes from its d0().
            if (!u8.b_2.c(newContext.get(key), oldContext.get(key))) {
                c0_2<T> coroutine = new c0_2<T>(newContext, cont);
                k_2.p(block, coroutine, coroutine, null, 4);
                result = coroutine.d0();
            } else {
                // Same interceptor but other elements: the block runs in place, and the context
                // state is restored in finally even if it throws.
                r1_2<T> coroutine = new r1_2<T>(newContext, cont);
                Object oldValue = u_2.b(newContext, null);

                try {
                    result = db.i_2.l(coroutine, coroutine, block);
                } finally {
                    u_2.a(newContext, oldValue);
                }
            }
        }
        return result;
    }




}
