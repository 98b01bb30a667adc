/*
 * Adds its positions straight to the basket through PositionListHelper and then reports the action
 * as performed. Unlike the list actions it opens no dialog and never reports a cancellation.
 */
package com.pelmeria.android.component.common.export;

import android.content.Context;

import com.pelmeria.android.component.account.lists.PositionListHelper;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.ifxshop.R;

import java.util.List;

public class BasketExportAction extends PositionListExportAction {

	public BasketExportAction(List<Position> positions) {
		super(positions);
	}

	@Override
	public void execute(Context context, ExportActionListener listener, TrackCategory parentCategory, TrackContext context2) {
		// The helper receives the tracking category and context so that the basket addition can be
		// attributed to them.
		new PositionListHelper(parentCategory, context2).addToBasket(context, getPositions());
		notifyExportActionPerformed(listener);
	}

	@Override
	public int getTitleResourceId() {
		return R.string.add_to_basket;
	}
}
