package com.pelmeria.android.service.login;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Marks the interface as a product id, so the component factory can supply an implementation.
 */
@ProductId
public interface SilentLoginCoordinator extends LoginCoordinator {
    
    /**
     * Called if the login was not successful.
     * Shows a message to the user.
     * 
     * @param activity the activity to show the UI elements for
     * @param cb the callback to notify, may be null
     */
    void showLoginFailedDialog(@NonNull ActivityBase activity, @Nullable LoginCoordinator.Callback cb);
}
