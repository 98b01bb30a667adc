/*
 * Default foodservice product for the drawer navigation-controller factory. Each createController
 * call returns a new NavigationDrawerNavigationController, so callers never share an instance.
 */
package com.pelmeria.foodservice.component.common.navigation;

import android.support.annotation.NonNull;

import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.utils.componentfactory.Product;

/**
 * Defines the class FSDefaultNavigationDrawerNavigationControllerFactory.
 */
@Product(path = "commerce/foodservice", productId = FSNavigationDrawerNavigationControllerFactory.class)
public class FSDefaultNavigationDrawerNavigationControllerFactory implements FSNavigationDrawerNavigationControllerFactory {
    @NonNull 
    @Override 
    public NavigationController createController() {
        return new NavigationDrawerNavigationController();
    }
}
