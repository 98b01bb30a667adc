/*
 * Marker event without data; the settings section attaches it to its scanner item.
 */
package com.pelmeria.android.component.account.event;

import com.pelmeria.android.event.Event;

public class OpenScannerSelectionEvent implements Event {
	public OpenScannerSelectionEvent() {
	}

}
