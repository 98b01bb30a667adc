package com.pelmeria.android.component.form.configuration;

import android.support.annotation.Nullable;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

/**
 * Base class for text {@link FormField}s.
 */
public abstract class TextFormField extends FormField
{
    /**
     * 0-based index: 0<br> Value: The field is prefilled with this value.
     */
    @SerializableField(position = 0, type = 13, optional = true)
    @Nullable
    public String prefilledValue;

    /**
     * 0-based index: 1<br> Value: If set to true, then a text has to be entered to be able to proceed with the
     * execution of the form.
     */
    @SerializableField(position = 1, type = 0)
    public boolean mandatory;

    /**
     * 0-based index: 2<br> Value: Specifies the minimum required amount of characters that have to be entered. May be
     * empty.
     */
    @SerializableField(position = 2, type = 6, optional = true)
    @Nullable
    public Integer minLength;

    /**
     * 0-based index: 3<br> Value: Specifies the maximum allowed amount of characters that can be entered. May be empty.
     */
    @SerializableField(position = 3, type = 6, optional = true)
    @Nullable
    public Integer maxLength;

    /**
     * 0-based index: 4<br> Value: Helper text displayed with the form field.
     */
    @SerializableField(position = 4, type = 13, optional = true)
    @Nullable
    public String hint;
}
