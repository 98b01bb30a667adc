/*
 * Checks a position's quantity against a step and a minimum and maximum, and offers a corrected
 * value in a dialog when the check fails. The constructor snaps both bounds inward onto the step
 * grid. validateQuantity then either reports to the listener at once with corrected=false, or
 * shows the dialog. In the dialog case the listener is called only when the user accepts, after
 * the position's quantity has been overwritten; cancelling changes nothing and calls nothing.
 */
package com.pelmeria.android.component.common.positionedit;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.ifxshop.R;

public class QuantityValidator {

	
	private int							_step;
	private int							_adjustedMinimumValue;
	private int							_adjustedMaximumValue;
	
	
	public QuantityValidator(int quantityStep, int minimumValue, int maximumValue) {
		_step = quantityStep;
		// Bounds are snapped inward so that they are themselves allowed values: step 5, min 3 and
		// max 22 give an allowed range of 5 to 20.
		_adjustedMinimumValue = QuantityStepUtil.ceilToQuantityStep(minimumValue, _step);
		_adjustedMaximumValue = QuantityStepUtil.floorToQuantityStep(maximumValue, _step);
	}
	
	
	public boolean hasValidQuantity(Position position) {
		int quantity = position.getQuantity();
		// A quantity is on the grid exactly when ceiling it leaves it unchanged; with step 5,
		// quantity 12 rounds to 15, so it fails.
		int rounded = QuantityStepUtil.ceilToQuantityStep(quantity, _step);
		return (quantity == rounded) && (rounded >= _adjustedMinimumValue) && (rounded <= _adjustedMaximumValue);
	}
	
	
	public void showQuantityCorrectionDialog(Context context, Position position, OnQuantityValidatedListener listener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.picker_value_correction_title);
		
		int correction = roundInvalidQuantity(position.getQuantity());
		builder.setMessage(context.getString(R.string.picker_value_correction_message_d, correction));
		
		builder.setPositiveButton(R.string.ok, (dialog, id) -> {
			position.setQuantity(correction);
			listener.onQuantityValidated(position, true);
		});
		builder.setNegativeButton(R.string.cancel, (dialog, id) -> {
			// no operation
		});

		Dialog dialog = builder.create();
		dialog.show();
	}
	
	
	public void validateQuantity(Context context, Position position, OnQuantityValidatedListener listener) {
		if (!hasValidQuantity(position)) {
			showQuantityCorrectionDialog(context, position, listener);
		} else {
			listener.onQuantityValidated(position, false);
		}
	}
	
	
	/**
	 * Out-of-range values are clamped to the nearest adjusted bound, and in-range values off the
	 * grid are rounded up, so 12 with step 5 becomes 15.
	 */
	private int roundInvalidQuantity(int quantity) {
		int correction;
		if (quantity < _adjustedMinimumValue) {
			correction = _adjustedMinimumValue;
		} else if (quantity > _adjustedMaximumValue) {
			correction = _adjustedMaximumValue;
		} else {
			correction = QuantityStepUtil.ceilToQuantityStep(quantity, _step);
		}
		return correction;
	}
	
	
	public interface OnQuantityValidatedListener {
		void onQuantityValidated(Position position, boolean quantityCorrected);
	}
}
