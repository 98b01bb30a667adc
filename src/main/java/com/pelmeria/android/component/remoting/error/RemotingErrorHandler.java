/*
 * Reacts to a failed remote call by running retry, running onCancel or asking the user; the
 * three-argument form suits callers with nothing to do on cancel.
 */
package com.pelmeria.android.component.remoting.error;

import android.support.annotation.NonNull;

import com.pelmeria.android.component.remoting.UiDispatcher;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface RemotingErrorHandler {

    void setCanCancelRequestWithNetworkErrorWhenExecutionStarted(boolean canCancel);

    void handleError(@NonNull Exception e, @NonNull UiDispatcher uiDispatcher, @NonNull Runnable retry);
    void handleError(@NonNull Exception e, @NonNull UiDispatcher uiDispatcher, @NonNull Runnable retry, @NonNull Runnable onCancel);
}
