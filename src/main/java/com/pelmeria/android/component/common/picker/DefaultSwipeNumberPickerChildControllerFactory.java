/*
 * Creates the child controllers for the swipe number picker in a fixed order: the roll picker
 * first, then the numeric pad. Each comes from the injected component factory, and each call
 * returns a new list.
 */
package com.pelmeria.android.component.common.picker;

import android.support.annotation.NonNull;

import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

import java.util.ArrayList;
import java.util.List;

@Product(path = "commerce", productId = SwipeNumberPickerChildControllerFactory.class)
public class DefaultSwipeNumberPickerChildControllerFactory
        implements SwipeNumberPickerChildControllerFactory {

    @Inject
    private ComponentFactory _factory;

    @Override
    @NonNull
    public List<NumberController> createControllers() {
        List<NumberController> controllers = new ArrayList<>();
        controllers.add(_factory.create(RollPickerController.class));
        controllers.add(_factory.create(NumPadController.class));
        return controllers;
    }
}
