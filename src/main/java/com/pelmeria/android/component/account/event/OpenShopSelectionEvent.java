/*
 * An event that carries no fields; its type alone is the message.
 */
package com.pelmeria.android.component.account.event;

import com.pelmeria.android.event.Event;

/**
 * Opens the shop selection; carries no data.
 */
public class OpenShopSelectionEvent implements Event {
	public OpenShopSelectionEvent() {
	}

}
