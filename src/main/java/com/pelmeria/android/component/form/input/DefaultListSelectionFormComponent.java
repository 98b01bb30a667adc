/*
 * Binds a ListSelectionFormField to a ListSelectionFormUI and turns the UI's selected position
 * back into the id of the chosen SelectionOption. assemble creates the UI. init then fills it with
 * the option texts in configuration order and sets the position of the preselected option, so UI
 * positions and selectionOptions indexes stay aligned. getValue and isInputComplete rely on that
 * alignment and on AdapterView.INVALID_POSITION meaning nothing is selected. Selection changes are
 * forwarded to the optional FormComponentListener.
 */
package com.pelmeria.android.component.form.input;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.AdapterView;

import com.pelmeria.android.component.form.configuration.ListSelectionFormField;
import com.pelmeria.android.component.form.configuration.SelectionOption;
import com.pelmeria.android.component.form.result.FormFieldValue;
import com.pelmeria.android.component.form.result.SelectionFormFieldValue;
import com.pelmeria.android.component.form.ui.listselection.ListSelectionFormUI;
import com.pelmeria.android.component.form.ui.listselection.ListSelectionListener;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.ui.ComponentUI;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementation of the ListSelectionFormComponent.
 */
@Product(path = "commerce", productId = ListSelectionFormComponent.class)
public class DefaultListSelectionFormComponent implements ListSelectionFormComponent, ComponentAssembly,
        ListSelectionListener
{
    @Nullable
    private FormComponentListener _listener;

    @NonNull
    private ListSelectionFormUI _listSelectionForm;

    /**
     * Set by init; null before that, which getFormField reports as an IllegalStateException.
     */
    @Nullable
    private ListSelectionFormField _formField;


    /**
     * {@inheritDoc}
     */
    @Override
    public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext context)
    {
        _listSelectionForm = factory.create(ListSelectionFormUI.class);
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void init(@NonNull ListSelectionFormField formField)
    {
        _formField = formField;

        String name = formField.name;
        // Mandatory fields show " *" after the label, e.g. "Country" becomes "Country *"; the name
        // stored in the field is not changed.
        if (formField.mandatory)
        {
            name = name + " *";
        }
        _listSelectionForm.setName(name);

        // Texts are built in the same order as selectionOptions, so UI position n maps back to
        // selectionOptions.get(n).
        List<CharSequence> options = createSelectionOptions(formField);
        _listSelectionForm.setOptions(options);

        // selectedOption may already hold the first option's id, because
        // ListSelectionFormField.onPostDeserialize sets it when the field is configured to
        // preselect the first entry.
        int selectedPosition = calculatePositionOfSelectedOption(_formField);
        _listSelectionForm.setSelectedPosition(selectedPosition);
        _listSelectionForm.setReadOnly(formField.isReadOnly);
        _listSelectionForm.setHelperText(formField.userInfo);
        _listSelectionForm.setListener(DefaultListSelectionFormComponent.this);
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void setListener(@Nullable FormComponentListener listener)
    {
        _listener = listener;
    }


    /**
     * {@inheritDoc}
     */
    @NonNull
    @Override
    public ComponentUI getComponent()
    {
        return _listSelectionForm;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    @NonNull
    public Ident getFieldId()
    {
        return getFormField().id;
    }


    /**
     * {@inheritDoc}
     */
    @Nullable
    @Override
    public FormFieldValue getValue()
    {
        ListSelectionFormField formField = getFormField();
        int selectedPosition = _listSelectionForm.getSelectedPosition();
        // INVALID_POSITION means no option is chosen, and null is returned instead of a value.
        if (selectedPosition != AdapterView.INVALID_POSITION)
        {
            // Valid only because init passed the option texts in list order, so the UI position is
            // also the list index.
            SelectionOption option = formField.selectionOptions.get(selectedPosition);
            return new SelectionFormFieldValue(formField.id, option.optionId);
        }
        return null;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isInputComplete()
    {
        // If the form field is not mandatory, the input can always be null or existing.
        // If the form field is mandatory, then the input must exist.
        return !getFormField().mandatory || _listSelectionForm.getSelectedPosition() != AdapterView.INVALID_POSITION;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void onInputChanged(@NonNull ListSelectionFormUI component, int newPosition)
    {
        if (_listener != null)
        {
            // Passes the component itself so the listener can query its value and completeness.
            _listener.onFormValueChanges(this);
        }
    }


    /**
     * Creates display options from the {@link SelectionOption}s specified in the configuration of the field.
     */
    @NonNull
    private List<CharSequence> createSelectionOptions(@NonNull ListSelectionFormField formField)
    {
        // Pre-sized to the option count because exactly one text is added per option.
        List<CharSequence> options = new ArrayList<>(formField.selectionOptions.size());
        for (SelectionOption selectionOption : formField.selectionOptions)
        {
            options.add(selectionOption.text);
        }
        return options;
    }


    private int calculatePositionOfSelectedOption(@NonNull ListSelectionFormField formField)
    {
        int position;
        // Linear search comparing each optionId with selectedOption; break leaves position at the
        // first match.
        for (position = 0; position < formField.selectionOptions.size(); position++)
        {
            SelectionOption selectionOption = formField.selectionOptions.get(position);
            if (selectionOption.optionId.equals(formField.selectedOption))
            {
                break;
            }
        }
        // Example: with three options and a match at index 1 the result is 1; if nothing matches,
        // the loop ends at 3, which is replaced by INVALID_POSITION.
        if (position >= formField.selectionOptions.size())
        {
            position = AdapterView.INVALID_POSITION;
        }
        return position;
    }


    @NonNull
    private ListSelectionFormField getFormField()
    {
        // Guards every method that needs the configuration against use before init.
        if (_formField == null)
        {
            throw new IllegalStateException("ListSelectionFormComponent has not been initialized.");
        }
        return _formField;
    }
}
