/*
 * Opens a NewListDialog with the positions and waits for it to be dismissed before reporting, so
 * the result arrives after execute has returned. A cancelled dialog notifies cancellation.
 * Otherwise the listener hears the action was performed and an ExportToNewList event is tracked.
 */
package com.pelmeria.android.component.common.export;

import android.content.Context;
import android.content.DialogInterface;

import com.pelmeria.android.component.common.positionlists.NewListDialog;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.service.analytics.DefaultTrackAction;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.ifxshop.R;

import java.util.List;

public class NewListExportAction extends PositionListExportAction {

	public NewListExportAction(List<Position> positions) {
		super(positions);
	}

	@Override
	public void execute(Context context, final ExportActionListener listener, final TrackCategory parentCategory, final TrackContext context2) {
		final NewListDialog newListDialog = new NewListDialog(context, getPositions());

		// The dismiss listener is attached before show, so every way of closing the dialog passes
		// through it.
		newListDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				if (newListDialog.isCancelled()) {
					notifyExportActionCancelled(listener);
				}
				else {
					// The event is tracked only for a completed export, never for a cancelled one.
					notifyExportActionPerformed(listener);
					trackEvent(parentCategory, context2, DefaultTrackAction.ExportToNewList);
				}

			}
		});

		newListDialog.show();
	}

	@Override
	public int getTitleResourceId() {
		return R.string.new_list;
	}
}
