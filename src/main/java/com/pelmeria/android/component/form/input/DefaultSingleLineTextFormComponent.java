/*
 * Single-line text form component that reuses TextFormComponentBase for labels, limits, validation
 * and values, and in addition applies the field's keyboard type to its SingleLineTextFormUI.
 */
package com.pelmeria.android.component.form.input;

import android.support.annotation.NonNull;

import com.pelmeria.android.component.form.configuration.SingleLineTextFormField;
import com.pelmeria.android.component.form.ui.text.SingleLineTextFormUI;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

/**
 * Implementation of the SingleLineTextFormComponent.
 */
@Product(path = "commerce", productId = SingleLineTextFormComponent.class)
public class DefaultSingleLineTextFormComponent extends TextFormComponentBase
        implements SingleLineTextFormComponent, ComponentAssembly
{
    /**
     * {@inheritDoc}
     */
    @Override
    public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext context)
    {
        // Supplies the UI that the base class reads in init, so assemble has to run first.
        setTextFormUI(factory.create(SingleLineTextFormUI.class));
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void init(@NonNull SingleLineTextFormField formField)
    {
        // The base init sets the name, prefilled text, length limit, helper text and listener
        // before the keyboard type is applied.
        super.init(formField);

        // The check keeps init from throwing ClassCastException if another TextFormUI was set; in
        // that case the keyboard type is not applied.
        if (getTextFormUI() instanceof SingleLineTextFormUI)
        {
            SingleLineTextFormUI lineInputUI = (SingleLineTextFormUI) getTextFormUI();

            // KeyboardType maps to Android InputType flags, e.g. EMAIL yields TYPE_CLASS_TEXT
            // combined with TYPE_TEXT_VARIATION_EMAIL_ADDRESS.
            int inputType = formField.keyboardType.getInputType();
            lineInputUI.setInputType(inputType);
        }
    }
}
