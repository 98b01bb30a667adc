/*
 * Builds the multi-line text form view. The base assemble creates the view tree and listeners, and
 * then the style the factory makes for MultiLineTextFormStyle is applied.
 */
package com.pelmeria.android.component.form.ui.text;

import android.support.annotation.NonNull;

import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = MultiLineTextFormUI.class)
public class DefaultMultiLineTextFormUI extends TextFormUIBase implements MultiLineTextFormUI, ComponentAssembly {

    @Override
    public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext context) {
        super.assemble(factory, context);
        // applyStyle relies on the focused icon container style made in the base assemble, so it
        // has to follow super.assemble.
        applyStyle(factory.create(MultiLineTextFormStyle.class));
    }
}
