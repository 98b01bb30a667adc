package com.pelmeria.android.component.form.configuration;

import android.support.annotation.NonNull;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

/**
 * Defines the behaviour of a single line text {@link FormField}.
 */
public class SingleLineTextFormField extends TextFormField
{
    /**
     * 0-based index: 0<br> Value: Type of keyboard to use for interaction.
     */
    @SerializableField(position = 0, type = 28)
    @NonNull
    public KeyboardType keyboardType;


    /**
     * {@inheritDoc}
     */
    @Override
    public int getType()
    {
        // Single-line fields carry a keyboardType on top of the shared text settings.
        return FormField.TYPE_SINGLE_LINE;
    }
}
