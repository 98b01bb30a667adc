package com.pelmeria.android.component.form.configuration;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

import java.util.List;

/**
 * Collection of consecutive {@link FormField}s.
 */
public class FormFieldGroup
{
    /**
     * 0-based index: 0<br> The name of the group. May be empty
     */
    @SerializableField(position = 0, type = 13, optional = true)
    @Nullable
    public String name;

    /**
     * 0-based index: 1<br> The list of form fields contained in the group.
     */
    @SerializableField(position = 1, type = 24)
    @NonNull
    public List<FormField> formFields;
}
