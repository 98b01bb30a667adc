/*
 * Product-id interface that the swipe number picker asks the factory for, to obtain its page
 * controllers.
 */
package com.pelmeria.android.component.common.picker;

import android.support.annotation.NonNull;

import com.pelmeria.utils.componentfactory.ProductId;

import java.util.List;

@ProductId
public interface SwipeNumberPickerChildControllerFactory {

	@NonNull
	List<NumberController> createControllers();
}
