/*
 * Advances a CoverFlow on a repeating delay: each handled message calls moveNext and posts the
 * next one, until stopTimer removes the pending message.
 */
package com.pelmeria.android.common.widget.coverflow;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

@SuppressLint("HandlerLeak")
public class CoverFlowTimer extends Handler
{
	private final static int MESSAGE_MOVE_NEXT = 1;

	private CoverFlow _coverFlow;

	private int _timerInterval;


	public CoverFlowTimer(CoverFlow coverFlow)
	{
		_coverFlow = coverFlow;
	}

	@Override
	public void handleMessage(Message msg)
	{
		_coverFlow.moveNext();

		startTimer();
	}

	public void startTimer(int timerInterval)
	{
		// Clearing first stops an already pending step from running alongside the new one.
		stopTimer();

		_timerInterval = timerInterval;

		startTimer();
	}

	public void startTimer()
	{
		if (_timerInterval > 0)
		{
			sendEmptyMessageDelayed(MESSAGE_MOVE_NEXT, _timerInterval);
		}
	}

	public void stopTimer()
	{
		removeMessages(MESSAGE_MOVE_NEXT);
	}
}
