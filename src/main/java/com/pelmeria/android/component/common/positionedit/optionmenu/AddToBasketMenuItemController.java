/*
 * Marker type used as the product id under which the add-to-basket controller implementation is
 * registered.
 */
package com.pelmeria.android.component.common.positionedit.optionmenu;

import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface AddToBasketMenuItemController extends PickerOptionMenuItemController {

}
