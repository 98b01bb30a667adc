/*
 * Builds the single-line text form view the same way as the multi-line one, applying the
 * SingleLineTextFormStyle after the base assemble. It adds setInputType, which passes the type
 * straight to the inner edit text.
 */
package com.pelmeria.android.component.form.ui.text;

import android.support.annotation.NonNull;

import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = SingleLineTextFormUI.class)
public class DefaultSingleLineTextFormUI extends TextFormUIBase implements SingleLineTextFormUI, ComponentAssembly {

    @Override
    public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext context) {
        super.assemble(factory, context);
        applyStyle(factory.create(SingleLineTextFormStyle.class));
    }

    @Override
    public void setInputType(int inputType) {
        getEditText().setInputType(inputType);
    }
}
