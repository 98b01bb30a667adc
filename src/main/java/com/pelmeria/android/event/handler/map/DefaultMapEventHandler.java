/*
 * Turns an OpenMapEvent's address into a geo query and opens it in a map-capable app via the
 * injected Context. Returns true for that event even when no app can start the intent, and false
 * for anything else.
 */
package com.pelmeria.android.event.handler.map;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.events.OpenMapEvent;
import com.pelmeria.utils.common.IntentUtil;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

@Product(path = "commerce", productId = MapEventHandler.class)
public class DefaultMapEventHandler implements MapEventHandler {
	
	private static final boolean LOG_DEBUG = false;
	
	@Inject
	private Context _context;
	
	
	
	@Override
	public boolean handleEvent(Event event) {
		if (event instanceof OpenMapEvent) {
			// Line breaks in either markup or newline form become ", " before encoding:
			// "A<br/>B\nC" becomes "A, B, C", which is then URL-encoded for the query.
			final String geoUri = Uri.encode(((OpenMapEvent) event).getAddress().replaceAll("<br/>", ", ").replaceAll("\n", ", "));
			// Coordinates 0,0 plus q= asks the map app to search for the address text rather than
			// show a fixed point.
			final Intent geoIntent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + geoUri));
			if(IntentUtil.isIntentStartable(_context, geoIntent)) {
			    _context.startActivity(geoIntent);
			}
			return true;
		}
		else {
			return false;
		}
	}
}
