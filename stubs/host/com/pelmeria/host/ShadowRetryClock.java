/*
 * Makes each push call's retry delay a wait on the looper clock, counted in a static.
 */
package com.pelmeria.host;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.os.SystemClock;

import com.pelmeria.android.service.push.servercalls.HTTPServerCall;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Host stand-in for the device's clock in the push calls' retry wait: the call's worker sleeps its
 * retry delay (HTTPServerCall.retryCall), which on a device passes with the clock; here it passes
 * with the main looper's clock (SystemClock.uptimeMillis, which the test host moves on), and the
 * app's own sleep then takes 0 ms. An interrupt (cancelServerCall) still ends the wait: its sleep
 * throws.
 */
@Implements(HTTPServerCall.class)
public class ShadowRetryClock {
    private static final AtomicInteger _waiting = new AtomicInteger();

    @RealObject
    private HTTPServerCall _call;

    /** How many push calls wait for their retry now. */
    public static int waiting() {
        return _waiting.get();
    }

    @Implementation
    protected int getRetryDelayInMilliSeconds() {
        long due = SystemClock.uptimeMillis() + reflector(CallReflector.class, _call).getRetryDelayInMilliSeconds();
        _waiting.incrementAndGet();
        try {
            while (SystemClock.uptimeMillis() < due)
                Thread.sleep(10);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            _waiting.decrementAndGet();
        }
        // The caller always gets 0, although the @Direct reflector call yields the real delay.
        return 0;
    }

    @ForType(HTTPServerCall.class)
    interface CallReflector {
        @Direct
        int getRetryDelayInMilliSeconds();
    }
}
