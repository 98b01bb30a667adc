package com.pelmeria.android.component.form.ui.listselection;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;

import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

import java.util.List;

/**
 * <p>
 * A form input that allows users to select one option from a list of
 * predefined values.
 * 
 * Resources used:
 *  R.drawable.disclosure
 *  R.drawable.ic_read_only
 *  R.layout.select_dialog_singlechoice
 *  R.layout.spinner_item
 *  
 * </p>
 */
@ProductId
public interface ListSelectionFormUI extends ComponentUI {

    /**
     * Represents the absence of a selection
     */
    public final static int NO_SELECTION = -1;

    /**
     * Apply a new style to this instance
     * 
     * @param style configuration parameters to control the container
     */
    public void applyStyle(@NonNull ListSelectionFormStyle style);

    /**
     * Sets the listener to receive event notifications when the selection changes.
     * 
     * @param listener The object to receive the selection change events
     */
    public void setListener(@Nullable ListSelectionListener listener);

    /**
     * Set the name to be displayed over the element
     * 
     * @param name Value of the name
     */
    public void setName(@NonNull CharSequence name);

    /**
     * Set the name to be displayed over the element
     *
     * @param resId Resource id reference to the name
     */
    public void setName(@StringRes int resId);

    /**
     * Sets the list of options to select from
     * 
     * @param options The list of entries representing the options
     */
    public void setOptions(@NonNull List<CharSequence> options);

    /**
     * Sets the list of options to select from
     * 
     * @param options The list of entries representing the options
     * @param prompt The non-selectable prompt to be displayed by default
     */
    public void setOptions(@NonNull List<CharSequence> options, @Nullable CharSequence prompt);

    /**
     * Sets text to be displayed underneath the element.
     * 
     * @param helperText Detailed information to be displayed under the element
     */
    public void setHelperText(@Nullable CharSequence helperText);

    /**
     * Sets the currently selected value.
     * 
     * @param position The index of the currently selected item. Use NO_SELECTION to indicate absence of a selected value.
     */
    public void setSelectedPosition(int position);

    /**
     * Controls whether the element is read only (not editable) or editable.
     * 
     * @param readOnly true = read only; false = editable
     */
    public void setReadOnly(boolean readOnly);

    /**
     * @return the selected value based on an index of 0 = first entry
     */
    public int getSelectedPosition();

}
