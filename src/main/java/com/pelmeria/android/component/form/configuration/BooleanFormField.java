package com.pelmeria.android.component.form.configuration;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

/**
 * Defines the behaviour of a boolean {@link FormField}.
 */
public class BooleanFormField extends FormField
{
    /**
     * Controls whether the boolean flag is checked by default.
     */
    @SerializableField(position = 0, type = 0)
    public boolean isEnabledByDefault;


    /**
     * {@inheritDoc}
     */
    @Override
    public int getType()
    {
        // The polymorphic type tag for this subclass; it must stay distinct from the other
        // FormField subclasses.
        return FormField.TYPE_BOOLEAN;
    }
}
