/*
 * Product id under which the component factory supplies the plus/minus quantity editor. It
 * combines ComponentAssembly, EventHandler and NumberController and adds no members of its own.
 */
package com.pelmeria.foodservice.component.common.positionedit.quantityedit;

import com.pelmeria.android.component.common.picker.NumberController;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface FSPlusMinusQuantityEditController extends ComponentAssembly, EventHandler, NumberController {

}
