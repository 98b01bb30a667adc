/*
 * Callback the place-order request runs from its unknown-state error dialog's action.
 */
package com.pelmeria.android.component.checkout.steps.placeorder;

public interface UnknownStateExceptionDelegate {
    
    /**
     * On {@link com.pelmeria.android.component.checkout.remoting.UnknownStateException}.
     */
    void onUnknownState();
    
}
