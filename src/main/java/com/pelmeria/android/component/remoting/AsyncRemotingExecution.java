/*
 * Caller work run against a remoting proxy, given a dispatcher for posting UI-thread callbacks.
 */
package com.pelmeria.android.component.remoting;

import android.support.annotation.NonNull;

import com.pelmeria.android.ifxcore.CoreException;

public interface AsyncRemotingExecution<T> {

    void execute(@NonNull T proxy, @NonNull UiDispatcher uiDispatcher) throws CoreException;

}
