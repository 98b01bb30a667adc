package com.pelmeria.android.service.login.viewcontroller.login;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.resources.principal.Principal;
import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

import java.util.List;

/**
 * Marks the interface as a product id, so the component factory can supply an implementation.
 */
@ProductId
public interface LoginFormStrategy {
    
    /**
     * Sets this strategy to pre-fill the new entered credentials with the given 
     * Principal.
     * 
     * @param principal a Principal from which the information should be set in 
     * the corresponding UI.
     */
    void setInitialPrincipal(@Nullable Principal principal);
    
    /**
     * @return a list containing all {@link ComponentUI}s for the login process.
     */
    @NonNull
    List<ComponentUI> getFormFields();
    
    /**
     * @return true if all the necessary information (e.g. domain, username and password) 
     * was entered excluding optional fields.
     */
    boolean isInputComplete();

    /**
     * @return A Principal that represents the entered user and domain.
     */
    @NonNull
    Principal getEnteredPrincipal();
    
    /**
     * @return the password.
     */
    @NonNull
    String getEnteredPassword();
    
}
