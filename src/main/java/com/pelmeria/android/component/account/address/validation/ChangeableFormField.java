package com.pelmeria.android.component.account.address.validation;

import com.pelmeria.android.model.keyvalue.KeyValueModel;

/**
 * Interface for a form component whose changes can be indicated and applied to a model.
 */
public interface ChangeableFormField {

	/**
	 * Sets the model's current value to the value that is shown in the component.
	 * 
	 * @return True if the update was applied, otherwise false, e.g if value is not valid.
	 */
	public boolean updateModel(KeyValueModel model);

	/**
	 * Shows a changed indicator. This method does not actually update the value of the component, it is only about
	 * showing that the value has changed.
	 */
	public void showChangedIndicator();

	/**
	 * Hides a changed indicator. This method does not actually set the value back to its original value.
	 */
	public void hideChangedIndicator();
}
