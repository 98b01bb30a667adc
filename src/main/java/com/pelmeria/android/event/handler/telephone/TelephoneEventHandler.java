/*
 * Product-id marker type through which the component factory supplies the telephone event handler.
 */
package com.pelmeria.android.event.handler.telephone;

import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface TelephoneEventHandler extends EventHandler {
	
}
