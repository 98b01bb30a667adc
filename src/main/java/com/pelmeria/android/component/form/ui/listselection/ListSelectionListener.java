package com.pelmeria.android.component.form.ui.listselection;

import android.support.annotation.NonNull;

/**
 * <p>
 * Listener that receives notifications of changes in the list selection
 * form component.
 * </p>
 */
public interface ListSelectionListener {

    /**
     * Method called when a change to the form's selection is registered.
     * 
     * @param form The source of the event
     * @param selectedPosition New index of selected value
     */
    public void onInputChanged(@NonNull ListSelectionFormUI form, int selectedPosition);
}
