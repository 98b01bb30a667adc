package com.pelmeria.android.component.form.configuration;

import android.support.annotation.NonNull;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.IdentByteArray;

/**
 * Represents one of the predefined options to choose from.
 */
public class SelectionOption
{
    /**
     * 0-based index: 0<br> Value: Internal unique identifier of the option.
     */
    @SerializableField(position = 0, type = 22)
    @NonNull
    public IdentByteArray optionId;

    /**
     * 0-based index: 1<br> Value: Text that is displayed on the UI as representative of the option.
     */
    @SerializableField(position = 1, type = 13)
    @NonNull
    public String text;


    /**
     * Creates an uninitialized SelectionOption.
     */
    public SelectionOption()
    {
    }


    /**
     * Creates a SelectionOption
     *
     * @param id   The id of the option.
     * @param text The text, which will be part of the UI.
     */
    public SelectionOption(@NonNull Ident id, @NonNull String text)
    {
        // The cast throws ClassCastException when the Ident is not an IdentByteArray, because
        // optionId must be serializable as that type.
        optionId = (IdentByteArray) id;
        this.text = text;
    }
}
