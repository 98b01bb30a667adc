/*
 * Declares the product id under which the component factory supplies a creator of navigation
 * controllers; implementations must return a non-null controller.
 */
package com.pelmeria.foodservice.component.common.navigation;

import android.support.annotation.NonNull;

import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Defines the interface FSNavigationDrawerNavigationControllerFactory.
 */
@ProductId
public interface FSNavigationDrawerNavigationControllerFactory {
    @NonNull
    NavigationController createController();
}
