/*
 * Base for item models that carry a list of events, built from the constructor's varargs and
 * extended with addEvent; getEvents returns the live list, not a copy.
 */
package com.pelmeria.android.ui.recycler;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.event.Event;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModelBase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public abstract class EventsItemModel extends ItemModelBase {
	@NonNull
	private final List<Event> _events;

	public EventsItemModel(@Nullable Event... events) {
		List<Event> eventList = (events == null ? Collections.<Event>emptyList() : Arrays.asList(events));
		// Copied because Arrays.asList is fixed-size and would make addEvent fail.
		_events = new ArrayList<>(eventList);
	}

	@NonNull
	public List<Event> getEvents() {
		return _events;
	}

	public boolean hasEvents() {
		return !_events.isEmpty();
	}

	public void addEvent(@NonNull Event event) {
		_events.add(event);
	}
}
