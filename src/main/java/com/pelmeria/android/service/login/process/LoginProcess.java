package com.pelmeria.android.service.login.process;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Marks the interface as a product id, so the component factory can supply an implementation.
 */
@ProductId
public interface LoginProcess {
    
    /**
     * Performs the login process for the user.
     * 
     * @param activity The activity to push UI elements onto, if required.
     * @param completion The runnable to execute when all login steps have been completed.
     */
    void login(@NonNull ActivityBase activity, @Nullable Runnable completion);

}
