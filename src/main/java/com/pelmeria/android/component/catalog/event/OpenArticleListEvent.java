/*
 * Serializable, trackable request to open a list of articles given by id under a title. Both
 * values are fixed by the constructor. Getters return the stored array itself, so changes a caller
 * makes to it show in the event. The track context starts null until setTrackContext is called,
 * and it is serialized with the rest.
 */
package com.pelmeria.android.component.catalog.event;

import com.pelmeria.android.event.TrackableEvent;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.service.analytics.TrackContext;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Arrays;

public class OpenArticleListEvent implements TrackableEvent, Serializable
{
//region constants
	private static final long serialVersionUID = 1L;
//endregion

//region fields
	private Ident32[] _articleIds;
	private String _title;
	/**
	 * Null unless set; there is no default here.
	 */
	private TrackContext _trackContext;
//endregion

//region constructors
	public OpenArticleListEvent(Ident32[] articleIds, String title)
	{
		_articleIds = articleIds;
		_title = title;
	}
//endregion

//region properties
	public Ident32[] getArticleIds()
	{
		return _articleIds;
	}

	public String getTitle()
	{
		return _title;
	}
//endregion

//region methods (overridden)
	@Override
	public TrackContext getTrackContext()
	{
		return _trackContext;
	}

	@Override
	public void setTrackContext(final TrackContext trackContext)
	{
		_trackContext = trackContext;
	}

	@Override
	public String toString()
	{
		// Arrays.toString prints the elements rather than the array's identity; a null array
		// prints as "null".
		return "OpenArticleListEvent [_articleIds=" + Arrays.toString(_articleIds) + ", _title=" + _title + "]";
	}

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
	{
		in.defaultReadObject();
	}

	private void writeObject(ObjectOutputStream out) throws IOException
	{
		out.defaultWriteObject();
	}
//endregion
}
