package com.pelmeria.android.component.form.configuration;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.serialization.SerializationListener;

import java.util.List;

/**
 * Defines the behaviour of a list selection {@link FormField}.
 */
public class ListSelectionFormField extends FormField implements SerializationListener
{
    /**
     * 0-based index: 0<br> Value: If set to true, then the selection has a default option set to the first one in the
     * list.
     */
    @SerializableField(position = 0, type = 0)
    private boolean _isFirstSelected;

    /**
     * 0-based index: 1<br> Value: If set to true, then at least one option has to be selected to be able to proceed
     * with the execution of the form.
     */
    @SerializableField(position = 1, type = 0)
    public boolean mandatory;

    /**
     * 0-based index: 2<br> Value: List of options to choose one from.
     */
    @SerializableField(position = 2, type = 24)
    @NonNull
    public List<SelectionOption> selectionOptions;

    /**
     * Holds the id of the selected option, if any.
     */
    @Nullable
    public Ident selectedOption;


    @Override
    public void onPreSerialize()
    {
        // Configurations are only read, never written, so serializing this class fails on purpose.
        throw new UnsupportedOperationException();
    }


    @Override
    public void onPostDeserialize()
    {
        // Preselect the first option if configured.
        if (_isFirstSelected && !selectionOptions.isEmpty())
        {
            // Runs after all fields are read, so selectionOptions is filled here; an empty list
            // leaves selectedOption null, which gives no selection.
            selectedOption = selectionOptions.get(0).optionId;
        }
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public int getType()
    {
        // The polymorphic type tag for list selection fields.
        return FormField.TYPE_SELECTION;
    }
}
