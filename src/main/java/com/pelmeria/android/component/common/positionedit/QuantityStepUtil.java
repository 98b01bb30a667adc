/*
 * Rounds a quantity down or up to a multiple of a step. Non-positive quantities or steps skip
 * rounding, and results below zero become 0.
 */
package com.pelmeria.android.component.common.positionedit;

public class QuantityStepUtil {
	
	
	public static int floorToQuantityStep(int quantity, int quantityStep) {
		int floored = quantity;
		if ((quantity > 0) && (quantityStep > 0)) {
			int remainder = quantity % quantityStep;
			if (remainder > 0) {
				floored = quantity - remainder;
			}
		}
		return Math.max(0, floored);
	}
	
	
	public static int ceilToQuantityStep(int quantity, int quantityStep) {
		int ceiled = quantity;
		if ((quantity > 0) && (quantityStep > 0)) {
			// Example: quantity 7 and step 3 give 2.33, which ceils to 3; times 3 gives 9.
			double result = quantity / (double) quantityStep;
			result = Math.ceil(result);
			result *= quantityStep;
			ceiled = (int) result;
		}
		return Math.max(0, ceiled);
	}
}
