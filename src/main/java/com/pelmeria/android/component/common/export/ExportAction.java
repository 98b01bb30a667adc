/*
 * Base for export actions: each subclass does its work in execute and supplies a string resource
 * for its title. The outcome is reported through the notify helpers, which route to the listener's
 * performed or cancelled callback, and every action starts out enabled.
 */
package com.pelmeria.android.component.common.export;

import android.content.Context;

import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;

public abstract class ExportAction {
	private boolean _isEnabled = true;

	/**
	 * Implementations report their result through notifyExportActionPerformed or
	 * notifyExportActionCancelled, possibly after execute returns.
	 */
	public abstract void execute(Context context, ExportActionListener listener, TrackCategory parentCategory, TrackContext context2);
	public abstract int getTitleResourceId();

	public boolean isEnabled() {
		return _isEnabled;
	}

	public void setEnabled(boolean isEnabled) {
		_isEnabled = isEnabled;
	}

	protected void notifyExportActionCancelled(ExportActionListener listener) {
		notifyListener(listener, true);
	}

	protected void notifyExportActionPerformed(ExportActionListener listener) {
		notifyListener(listener, false);
	}

	private void notifyListener(ExportActionListener listener, boolean isCancelled) {
		// A null listener is allowed; the notification is then dropped without an error.
		if (listener != null) {
			if (isCancelled) {
				listener.exportActionCancelled();
			}
			else {
				listener.exportActionPerformed();
			}
		}
	}
}
