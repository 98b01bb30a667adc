package com.pelmeria.android.util.ksoap2.transport;

/**
 * A transport that carries SOAP calls and can be cancelled while a call runs.
 */
public interface Transport {

    /**
     * Aborts the running call, if any; the call then ends with an IOException.
     */
    void cancel();
}
