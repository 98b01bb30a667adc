/*
 * Marker interface for a number controller that adds no members of its own and is tagged as a
 * product id for the component factory.
 */
package com.pelmeria.android.component.common.picker;

import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface RollPickerController extends NumberController {
}
