package com.pelmeria.android.component.form.configuration;

import android.support.annotation.NonNull;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.IdentByteArray;

import java.util.List;

/**
 * A collection of fields that can be filled in electronically and submitted.
 */
public class Form
{
    /**
     * 0-based index: 0<br> Value: Internal unique identifier of the form.
     */
    @SerializableField(position = 0, type = 22)
    @NonNull
    public IdentByteArray id;

    /**
     * 0-based index: 1<br> Value: Name of the form.
     */
    @SerializableField(position = 1, type = 13)
    @NonNull
    public String name;

    /**
     * 0-based index: 2<br> Value: The list of groups contained in the form.
     */
    @SerializableField(position = 2, type = 24)
    @NonNull
    public List<FormFieldGroup> formFieldGroups;
}
