/*
 * Turns job progress events into showing and dismissing a logo progress screen through the
 * activity's ProgressDialogService. onProgressStarted creates a new LogoProgressViewController for
 * the activity and shows it with the job. Completion and failure both dismiss that same controller
 * after a delay, so they rely on start having run first. Progress values are ignored.
 */
package com.pelmeria.android.common.progress;

import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.dialog.ProgressDialogService;
import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.utils.componentfactory.Factory;

/**
 * Progress Listener for truly blocking logo screen type of progress with ViewController implementation.
 *
 */
public class LogoScreenProgressListener implements ProgressListener {

	private ActivityBase _activity;
	private ProgressJob _progressJob;
	private ViewController _viewController;
	
	public LogoScreenProgressListener(ActivityBase activity) {
		_activity = activity;
	}
	
	@Override
	public void onProgress(float progress) {
	}
	
	@Override
	public void onProgressCompleted() {
		getProgressDialogService().dismissDelayed(_viewController);
	}
	
	@Override
	public void onProgressFailed(Exception exception) {
		getProgressDialogService().dismissDelayed(_viewController);
	}
	
	@Override
	public void onProgressStarted() {
		// Replaced on each start, so a later dismiss targets only the newest controller.
		_viewController = Factory.instance.create(LogoProgressViewController.class, _activity);
		getProgressDialogService().show(_viewController, _progressJob);
	}
	
	@Override
	public void setProgressJob(ProgressJob progressJob) {
		_progressJob = progressJob;
	}

	private ProgressDialogService getProgressDialogService() {
		return _activity.getProgressDialogService();
	}

}
