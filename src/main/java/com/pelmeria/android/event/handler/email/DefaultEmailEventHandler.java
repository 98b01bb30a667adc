/*
 * Handles only OpenEMailEvent by starting an ACTION_SEND intent addressed to the event's single
 * recipient, using the injected Context. If no activity can take the intent, nothing starts, but
 * the event still counts as handled. Every other event returns false so the caller can try other
 * handlers.
 */
package com.pelmeria.android.event.handler.email;

import android.content.Context;
import android.content.Intent;

import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.events.OpenEMailEvent;
import com.pelmeria.utils.common.IntentUtil;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

/**
 * Registered with the component factory as the EmailEventHandler product under the "commerce"
 * path.
 */
@Product(path = "commerce", productId = EmailEventHandler.class)
public class DefaultEmailEventHandler implements EmailEventHandler {
	
	private static final boolean LOG_DEBUG = false;
	
	@Inject
	private Context _context;
	
	
	
	@Override
	public boolean handleEvent(Event event) {
		if(event instanceof OpenEMailEvent) {
			final Intent intent = new Intent(android.content.Intent.ACTION_SEND);
			final String recipient = ((OpenEMailEvent) event).getEmailAddress();
			// EXTRA_EMAIL expects a String array, so the one address is wrapped in a one-element
			// array.
			intent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { recipient });
			intent.setType("plain/text");
			
			// Starting an intent that no activity can resolve would throw, so it is started only
			// after this check.
			if(IntentUtil.isIntentStartable(_context, intent)) {
			    _context.startActivity(intent);
			}
			
			return true;
		}
		else {
			return false;
		}
	}
}
