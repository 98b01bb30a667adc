/*
 * Callback for the two ways an export action can end: performed or cancelled.
 */
package com.pelmeria.android.component.common.export;

/**
 * Told how an export action ended.
 */
public interface ExportActionListener {
	void exportActionPerformed();

	void exportActionCancelled();
}
