/*
 * Supplies the child controllers of the swipe number picker. Each call builds a plus-minus
 * quantity editor and a number pad through the injected component factory.
 */
package com.pelmeria.foodservice.component.common.picker;

import android.support.annotation.NonNull;

import com.pelmeria.android.component.common.picker.NumPadController;
import com.pelmeria.android.component.common.picker.NumberController;
import com.pelmeria.android.component.common.picker.SwipeNumberPickerChildControllerFactory;
import com.pelmeria.foodservice.component.common.positionedit.quantityedit.FSPlusMinusQuantityEditController;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("UnusedDeclaration")
@Product(path = "commerce/foodservice", productId = SwipeNumberPickerChildControllerFactory.class)
public class FSSwipeNumberPickerControllerFactory implements SwipeNumberPickerChildControllerFactory
{
    @Inject
    private ComponentFactory _factory;

    @NonNull
    @Override
    public List<NumberController> createControllers()
    {
        // A new list with fresh controllers is built on every call, so callers never share
        // instances. The plus-minus editor comes first and the number pad second.
        List<NumberController> controllers = new ArrayList<>();
        controllers.add(_factory.create(FSPlusMinusQuantityEditController.class));
        controllers.add(_factory.create(NumPadController.class));
        return controllers;
    }
}
