/*
 * Keeps a text view showing when shop data last synced. The constructor subscribes to the app's
 * sync service and writes the stored timestamp at once. A finished sync switches the text to a
 * fixed "updated now" string, a failed sync writes the stored timestamp again, and start and
 * progress events leave the text unchanged.
 */
package com.pelmeria.foodservice.component.common;

import android.content.Context;
import android.widget.TextView;

import com.pelmeria.android.App;
import com.pelmeria.android.service.sync.SyncService;
import com.pelmeria.android.util.DateUtil;
import com.pelmeria.foodservice.lib.R;

import java.util.Date;

/**
 * Defines the class FSSyncStatusController.
 */
public class FSSyncStatusController implements SyncService.SyncProgressHandler
{
	private Context _context;
	private TextView _syncStatusView;

	private SyncService _syncService;

	public FSSyncStatusController (Context context, TextView view)
	{
		_context = context;
		_syncStatusView = view;
		_syncService = App.getInstance().getSyncService();
		_syncService.addSyncListener(this);
		showLastSyncTime();
	}

	@Override
	public void onSyncStarted ()
	{

	}

	@Override
	public void onSyncProgressed (float progress)
	{

	}

	@Override
	public void onSyncDone ()
	{
		_syncStatusView.setText(R.string.last_shop_update_now);
	}

	@Override
	public void onSyncFailed ()
	{
		// A failure puts back the timestamp text instead of leaving the "now" message.
		showLastSyncTime();
	}

	private void showLastSyncTime()
	{
		long time = App.getInstance().getSyncTimestamp();
		String dateTime = DateUtil.formatDateAndTimeNumeric(_context, new Date(time));
		// The translated label and the formatted date are joined with a single space.
		String statusText = _context.getString(R.string.last_shop_update) + " " + dateTime;
		_syncStatusView.setText(statusText);
	}
}
