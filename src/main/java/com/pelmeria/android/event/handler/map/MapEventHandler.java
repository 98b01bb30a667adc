/*
 * Product-id marker type through which the component factory supplies the map event handler.
 */
package com.pelmeria.android.event.handler.map;

import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface MapEventHandler extends EventHandler {
	
}
