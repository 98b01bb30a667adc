/*
 * Maps each form field configuration to a matching input component. createFormComponent checks the
 * field's runtime type and hands it to one private helper. The helper asks the injected component
 * factory for the component, calls init with the field, and returns it, so callers always get a
 * component that is already set up. Any field type without a branch ends in an
 * InvalidParameterException instead of a fallback component.
 */
package com.pelmeria.android.component.form;

import android.support.annotation.NonNull;

import com.pelmeria.android.component.form.configuration.BooleanFormField;
import com.pelmeria.android.component.form.configuration.FormField;
import com.pelmeria.android.component.form.configuration.ListSelectionFormField;
import com.pelmeria.android.component.form.configuration.MultiLineTextFormField;
import com.pelmeria.android.component.form.configuration.SingleLineTextFormField;
import com.pelmeria.android.component.form.input.BooleanFormComponent;
import com.pelmeria.android.component.form.input.FormComponent;
import com.pelmeria.android.component.form.input.ListSelectionFormComponent;
import com.pelmeria.android.component.form.input.MultiLineTextFormComponent;
import com.pelmeria.android.component.form.input.SingleLineTextFormComponent;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

import java.security.InvalidParameterException;

@Product(productId = FormComponentFactory.class, path = "commerce")
public class DefaultFormComponentFactory implements FormComponentFactory {

    /**
     * Filled by injection rather than by the constructor, and every helper dereferences it, so
     * instances must be obtained through the component factory for createFormComponent to work.
     */
    @Inject
    private ComponentFactory _factory;

    public DefaultFormComponentFactory() {

    }

    @Override
    @NonNull
    public FormComponent createFormComponent(@NonNull final FormField field) {

        // The checks run in order and the first match wins, so if one listed field type ever
        // extends another, the earlier branch takes it.
        if(field instanceof BooleanFormField) {

            return createBooleanFormComponent((BooleanFormField) field);
        }
        else if(field instanceof ListSelectionFormField) {

            return createListSelectionFormComponent((ListSelectionFormField) field);
        }
        else if(field instanceof SingleLineTextFormField) {

            return createSingleLineTextFormComponent((SingleLineTextFormField) field);
        }
        else if(field instanceof MultiLineTextFormField) {

            return createMultiLineTextFormComponent((MultiLineTextFormField) field);
        }

        // A null field also lands here, because instanceof is false for null.
        throw new InvalidParameterException("Unknown form field. No matching form component is defined.");
    }

    private BooleanFormComponent createBooleanFormComponent(final BooleanFormField field) {

        // The component is created through the factory and then initialised with the field before
        // it is returned.
        final BooleanFormComponent component = _factory.create(BooleanFormComponent.class);
        component.init(field);
        return component;
    }

    private FormComponent createListSelectionFormComponent(final ListSelectionFormField field) {

        final ListSelectionFormComponent component = _factory.create(ListSelectionFormComponent.class);
        component.init(field);
        return component;
    }

    private SingleLineTextFormComponent createSingleLineTextFormComponent(final SingleLineTextFormField field) {

        final SingleLineTextFormComponent component = _factory.create(SingleLineTextFormComponent.class);
        component.init(field);
        return component;
    }

    private MultiLineTextFormComponent createMultiLineTextFormComponent(final MultiLineTextFormField field) {

        final MultiLineTextFormComponent component = _factory.create(MultiLineTextFormComponent.class);
        component.init(field);
        return component;
    }
}
