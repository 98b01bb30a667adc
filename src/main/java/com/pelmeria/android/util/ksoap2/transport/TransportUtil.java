/*
 * Runs a transport's cancel off the calling thread and skips a null transport.
 */
package com.pelmeria.android.util.ksoap2.transport;

/**
 * Helpers for transports.
 */
public final class TransportUtil {

    private TransportUtil() {
    }

    /**
     * Cancels the transport on a background thread, as closing a connection may block. A null
     * transport (no call started yet) is ignored.
     */
    public static void cancelAsync(final Transport transport) {
        if (transport == null) {
            return;
        }

        // A new thread per call, so the caller returns at once, before the connection is closed.
        new Thread(new Runnable() {
            @Override
            public void run() {
                transport.cancel();
            }
        }, "TransportCancel").start();
    }
}
