/*
 * Multi-line variant of the text form components: rendering, validation and value handling all
 * come from TextFormComponentBase, and this class only supplies a MultiLineTextFormUI.
 */
package com.pelmeria.android.component.form.input;

import android.support.annotation.NonNull;

import com.pelmeria.android.component.form.configuration.MultiLineTextFormField;
import com.pelmeria.android.component.form.ui.text.MultiLineTextFormUI;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

/**
 * Implementation of the MultiLineTextFormComponent.
 */
@Product(path = "commerce", productId = MultiLineTextFormComponent.class)
public class DefaultMultiLineTextFormComponent extends TextFormComponentBase implements MultiLineTextFormComponent,
        ComponentAssembly
{
    /**
     * {@inheritDoc}
     */
    @Override
    public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext context)
    {
        // Must run before init, because the base class's getTextFormUI throws
        // IllegalStateException while no UI is set.
        setTextFormUI(factory.create(MultiLineTextFormUI.class));
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void init(@NonNull MultiLineTextFormField formField)
    {
        // Multi-line fields add no settings beyond TextFormField, so the base init does all the
        // setup.
        super.init(formField);
    }

}
