package com.pelmeria.android.component.account.event;

import com.pelmeria.android.event.Event;

/**
 * Event that requests to delete all paper catalogs.
 */
public class DeleteAllPaperCatalogsEvent implements Event {

}
