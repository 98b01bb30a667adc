/*
 * Product-id marker type through which the component factory supplies the URL event handler.
 */
package com.pelmeria.android.event.handler.url;

import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface UrlEventHandler extends EventHandler {
	
}
