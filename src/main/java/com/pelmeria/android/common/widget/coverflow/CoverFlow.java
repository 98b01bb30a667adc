/*
 * Extends Gallery so that the end of a movement can be observed. It installs its own selection
 * listener on the superclass, records the position, calls the onFinishedMovement hook, and then
 * forwards the event to the listener the caller set. Because setOnItemSelectedListener is
 * overridden to only store the caller's listener, the internal listener installed in init is never
 * replaced.
 */
package com.pelmeria.android.common.widget.coverflow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;

/**
 * Gallery that reports the end of each movement through {@link #onFinishedMovement()} and keeps
 * the position it came to rest on in {@link #mSelectedPosition}.
 */
public class CoverFlow extends Gallery
{
	/**
	 * The selected position, updated when a movement has finished.
	 */
	protected int mSelectedPosition = INVALID_POSITION;

	/**
	 * The caller's listener; it may be null, in which case events stop at this class.
	 */
	private OnItemSelectedListener _onItemSelectedListener;

	public CoverFlow(Context context)
	{
		super(context);
		init();
	}

	public CoverFlow(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}

	public CoverFlow(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * Scrolls to the next item; does nothing on the last one.
	 */
	public void moveNext()
	{
		// Simulates a D-pad right press, so Gallery's own key handling moves the selection.
		onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
	}

	@Override
	public void setOnItemSelectedListener(OnItemSelectedListener listener)
	{
		// Does not call super, so the internal listener stays installed.
		_onItemSelectedListener = listener;
	}

	/**
	 * Called when a scroll, fling or selection change has come to rest.
	 */
	protected void onFinishedMovement()
	{
	}

	private void init()
	{
		// Selections are then reported only once a fling has stopped.
		setCallbackDuringFling(false);
		// Uses super to get past the override above, which would only store the listener.
		super.setOnItemSelectedListener(new OnItemSelectedListener()
		{
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
			{
				// Set before the hook runs, so onFinishedMovement can read the new position.
				mSelectedPosition = position;
				onFinishedMovement();
				if (_onItemSelectedListener != null)
				{
					_onItemSelectedListener.onItemSelected(parent, view, position, id);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent)
			{
				// Clearing the selection does not call onFinishedMovement.
				mSelectedPosition = INVALID_POSITION;
				if (_onItemSelectedListener != null)
				{
					_onItemSelectedListener.onNothingSelected(parent);
				}
			}
		});
	}
}
