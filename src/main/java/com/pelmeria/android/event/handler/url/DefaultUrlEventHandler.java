/*
 * Opens an OpenUrlEvent's URL with ACTION_VIEW through the injected Context, so any app registered
 * for that URI's scheme may take it. Returns true for that event whether or not an activity could
 * start, and false for anything else.
 */
package com.pelmeria.android.event.handler.url;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.events.OpenUrlEvent;
import com.pelmeria.utils.common.IntentUtil;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

@Product(path = "commerce", productId = UrlEventHandler.class)
public class DefaultUrlEventHandler implements UrlEventHandler {
	
	private static final boolean LOG_DEBUG = false;

    @Inject
    private Context _context;
	
	
	
	@Override
	public boolean handleEvent(Event event) {
		if(event instanceof OpenUrlEvent) {
			// The URL string is parsed as given; its scheme decides which apps can handle the
			// intent.
			final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(((OpenUrlEvent) event).getUrl()));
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
