package com.pelmeria.android.service.login.viewcontroller.login;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.resources.principal.Principal;

/**
 * Shows the login form and reports entered credentials or cancellation through its callback.
 */
public interface LoginViewController extends ViewController {

    public interface Callback {
        /**
         * Only called when the form reports complete input.
         */
        void onCredentialsEntered(@NonNull Principal principal, @NonNull String password);
        /**
         * Called when the user leaves with back.
         */
        void onLoginCancelled();
    }
    
    
    /**
     * Sets whether a password-reset option will be allowed on the view.
     * 
     * @param hasPasswordReset true, if reset-password functionality should be enabled
     */
    void setHasPasswordReset(boolean hasPasswordReset);
    
    /**
     * @param principal may be null. If it is not null, this
     * information will be added to the login form.
     */
    void setPrincipal(@Nullable Principal principal);
    
    /**
     * Sets the callback for the login.
     * 
     * @param callback may be null. If it is not null, this
     * information will be given to the callback on the corresponding events.
     */
    void setCallback(@Nullable Callback callback);
    
}
