package com.pelmeria.android.component.info.test;

import com.pelmeria.android.ifxcore.remoting.Cancelable;

/**
 * Service to test remoting behaviour in different situations.
 */
public interface PingService extends Cancelable
{
    // Operations

    void authenticatedPing();
    /**
     * Each operation provokes one server-side situation so the remoting layer's handling of it can
     * be observed.
     */
    void backendUnavailablePing();
    void businessExceptionPing() throws PingException;
    void busyPing();
    void longRunningPing();
    void maintenancePing();
    void ping();
    void upgradeServerPing();
}
