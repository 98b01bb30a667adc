package com.pelmeria.android.component.form.configuration;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.ifxcore.annotations.PolymorphicObject;
import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.IdentByteArray;
import com.pelmeria.android.ifxcore.resources.Polymorphic;

/**
 * Defines the structure of one {@link FormField} inside a {@link FormFieldGroup}.
 */
@PolymorphicObject(classes = {
    BooleanFormField.class,
    SingleLineTextFormField.class,
    MultiLineTextFormField.class,
    ListSelectionFormField.class
})
public abstract class FormField implements Polymorphic
{
    /**
     * Defines a {@link FormField} on/off switch.
     */
    public static final int TYPE_BOOLEAN = 1;

    /**
     * Defines a field with selection options.
     */
    public static final int TYPE_SELECTION = 2;

    /**
     * Defines a single line input text field.
     */
    public static final int TYPE_SINGLE_LINE = 3;

    /**
     * Defines a multi line input text area.
     */
    public static final int TYPE_MULTI_LINE = 4;

    /**
     * 0-based index: 0<br> Value: Internal unique identifier of the form field.
     */
    @SerializableField(position = 0, type = 22)
    @NonNull
    public IdentByteArray id;

    /**
     * 0-based index: 1<br> Value: Name of the form field as displayed on the UI.
     */
    @SerializableField(position = 1, type = 13)
    @NonNull
    public String name;

    /**
     * 0-based index: 2<br> Value: If set to true, then this field is disabled for user input, rendered as read only
     * field.
     */
    @SerializableField(position = 2, type = 0)
    public boolean isReadOnly;

    /**
     * 0-based index: 3<br> Value: More detailed information about what to do on this field. May be empty.
     */
    @SerializableField(position = 3, type = 13, optional = true)
    @Nullable
    public String userInfo;
}
