/*
 * Product-id marker type through which the component factory supplies the registration event
 * handler.
 */
package com.pelmeria.android.event.handler.registration;

import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface RegistrationEventHandler extends EventHandler {
	
}
