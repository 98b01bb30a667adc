/*
 * Product-id marker type through which the component factory supplies the email event handler.
 */
package com.pelmeria.android.event.handler.email;

import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface EmailEventHandler extends EventHandler {
	
}
