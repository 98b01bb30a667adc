/*
 * Each event call builds a Message with a type code and an optional payload and posts it to a
 * Handler, which replays it on the wrapped listener in the order sent. setProgressJob is passed
 * straight through on the calling thread.
 */
package com.pelmeria.android.common.progress;

import android.os.Handler;
import android.os.Message;

/**
 * Wraps an existing {@link ProgressListener} so that progress events are sent on
 * the UI thread.
 *
 */
public class UIProgressListener implements ProgressListener {

	private static final int MESSAGE_PROGRESS_STARTED = 0;
	private static final int MESSAGE_PROGRESS = 1;
	private static final int MESSAGE_PROGRESS_COMPLETED = 2;
	private static final int MESSAGE_PROGRESS_FAILED = 3;
	private ProgressListener _listener;
	/**
	 * The no-argument Handler binds to the Looper of the thread that constructs this object, so
	 * the wrapper must be built on the UI thread for events to arrive there; building it on a
	 * thread without a Looper throws.
	 */
	private Handler _handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
		  switch (msg.what) {
		    case MESSAGE_PROGRESS_STARTED:
		      _listener.onProgressStarted();
		      break;

		    case MESSAGE_PROGRESS:
		      // Unboxes the Float that onProgress stored in the message.
		      Float progress = (Float)msg.obj;
		      _listener.onProgress(progress);
		      break;

		    case MESSAGE_PROGRESS_COMPLETED:
		      _listener.onProgressCompleted();
		      break;

		    case MESSAGE_PROGRESS_FAILED:
		      Exception exception = (Exception)msg.obj;
		      _listener.onProgressFailed(exception);
		      break;

		    default: break;
		  }

		  super.handleMessage(msg);
		}
	};
	
	public UIProgressListener(ProgressListener listener) {
		_listener = listener;
	}

	@Override
	public void onProgress(float progress) {
	  Message message = new Message();
	  message.what = MESSAGE_PROGRESS;
	  // Boxed because Message.obj holds only an Object.
	  message.obj = new Float(progress);
	  _handler.sendMessage(message);
	}

	@Override
	public void onProgressCompleted() {
	  Message message = new Message();
	  message.what = MESSAGE_PROGRESS_COMPLETED;
	  _handler.sendMessage(message);
	}

	@Override
	public void onProgressFailed(Exception exception) {
	  Message message = new Message();
	  message.what = MESSAGE_PROGRESS_FAILED;
	  message.obj = exception;
	  _handler.sendMessage(message);
	}

	@Override
	public void onProgressStarted() {
	  Message message = new Message();
	  message.what = MESSAGE_PROGRESS_STARTED;
	  _handler.sendMessage(message);
	}

	@Override
	public void setProgressJob(ProgressJob progressJob) {
		_listener.setProgressJob(progressJob);
	}
	
}
