/*
 * Opens the number from an OpenPhoneNumberEvent as a tel: URI with ACTION_VIEW through the
 * injected Context. Returns true for that event even when no app can start the intent, and false
 * otherwise.
 */
package com.pelmeria.android.event.handler.telephone;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.events.OpenPhoneNumberEvent;
import com.pelmeria.utils.common.IntentUtil;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

@Product(path = "commerce", productId = TelephoneEventHandler.class)
public class DefaultTelephoneEventHandler implements TelephoneEventHandler {
	
	private static final boolean LOG_DEBUG = false;
	
	@Inject
	private Context _context;
	
	
	
	@Override
	public boolean handleEvent(Event event) {
		if(event instanceof OpenPhoneNumberEvent) {
			String phoneNumber = ((OpenPhoneNumberEvent) event).getPhoneNumber();
			// The number is appended as given, without encoding; "123" becomes "tel:123".
			final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:" + phoneNumber));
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
