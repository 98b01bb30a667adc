/*
 * Foodservice number-picker style. It keeps everything the default style assembles and only
 * overrides the container background with white.
 */
package com.pelmeria.foodservice.component.common.picker;

import android.graphics.Color;
import android.support.annotation.NonNull;

import com.pelmeria.android.component.common.picker.DefaultNumberPickerStyle;
import com.pelmeria.android.component.common.picker.NumberPickerStyle;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

/**
 * Defines the class FSNumberPickerStyle.
 */
@Product(path = "commerce/foodservice", productId = NumberPickerStyle.class)
public class FSNumberPickerStyle extends DefaultNumberPickerStyle {
    @Override
    public void assemble(@NonNull ComponentFactory componentFactory, @NonNull AssemblyContext assemblyContext) {
        // The parent must assemble first, so the container style exists before its colour is
        // changed.
        super.assemble(componentFactory, assemblyContext);
        getContainerStyle().setBackgroundColor(Color.WHITE);
    }
}
