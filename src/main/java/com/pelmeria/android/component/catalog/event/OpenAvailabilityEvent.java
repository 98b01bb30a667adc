/*
 * Trackable request to show availability for a stock id, keeping the View that triggered it. It
 * does not implement Serializable. Stock id and view are final and non-null by contract; only the
 * track context, which starts null, can change afterwards.
 */
package com.pelmeria.android.component.catalog.event;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.pelmeria.android.event.TrackableEvent;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.service.analytics.TrackContext;

public class OpenAvailabilityEvent implements TrackableEvent
{
	//region fields
	@NonNull
	private final View _sourceView;
	@NonNull
	private final Ident32 _stockId;
	private TrackContext _trackContext;
	//endregion

	//region constructors
	public OpenAvailabilityEvent(@NonNull final Ident32 stockId, @NonNull final View sourceView)
	{
		super();

		_stockId = stockId;
		// The event holds a strong reference to this view for as long as the event itself is kept.
		_sourceView = sourceView;
	}
	//endregion

	//region properties
	@NonNull
	public Ident32 getStockId()
	{
		return _stockId;
	}
	//endregion

	//region methods (overridden)
	@Nullable
	@Override
	public TrackContext getTrackContext()
	{
		return _trackContext;
	}

	@Override
	public void setTrackContext(@Nullable final TrackContext trackContext)
	{
		_trackContext = trackContext;
	}

	@NonNull
	public View getSourceView()
	{
		return _sourceView;
	}
	//endregion
}
