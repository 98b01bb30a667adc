/*
 * Opens an ExtendListDialog with the positions and reports the outcome only once that dialog is
 * dismissed, so execute returns before the user has chosen. A cancelled dialog notifies
 * cancellation. Otherwise the listener is told the action was performed and an
 * ExportToExistingList event is tracked.
 */
package com.pelmeria.android.component.common.export;

import android.content.Context;
import android.content.DialogInterface;

import com.pelmeria.android.component.common.positionlists.ExtendListDialog;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.service.analytics.DefaultTrackAction;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.ifxshop.R;

import java.util.List;

public class ExtendListExportAction extends PositionListExportAction {

	public ExtendListExportAction(List<Position> positions) {
		super(positions);
	}

	@Override
	public void execute(Context context, final ExportActionListener listener, final TrackCategory parentCategory, final TrackContext context2) {
		final ExtendListDialog extendListDialog = new ExtendListDialog(context, getPositions());

		// The dismiss listener is attached before show so no dismissal is missed; the final
		// parameters let the anonymous class capture them.
		extendListDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				if (extendListDialog.isCancelled()) {
					notifyExportActionCancelled(listener);
				}
				else {
					// Tracking happens only for a dismissal that was not cancelled, and only after
					// the listener has been told.
					notifyExportActionPerformed(listener);
					trackEvent(parentCategory, context2, DefaultTrackAction.ExportToExistingList);
				}

			}
		});

		extendListDialog.show();
	}


	@Override
	public int getTitleResourceId() {
		return R.string.extend_list;
	}
}
