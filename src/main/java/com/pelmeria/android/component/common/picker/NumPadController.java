/*
 * Product id the component factory uses to create the numeric-pad controller.
 */
package com.pelmeria.android.component.common.picker;

import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface NumPadController extends NumberController {
}
