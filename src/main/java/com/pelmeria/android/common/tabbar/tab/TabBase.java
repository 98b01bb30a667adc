/*
 * Shared base for tabs that keeps the content controller and a ComponentUI wrapping its view. The
 * lifecycle, back-press and transition calls forward to that controller. Subclasses must call
 * setContentController, normally from configure, before any forwarding method is used; until then
 * both fields are null and the forwarding methods throw NullPointerException.
 */
package com.pelmeria.android.common.tabbar.tab;

import android.support.annotation.NonNull;

import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.common.viewcontroller.ViewControllerTransition;
import com.pelmeria.android.ui.ComponentUIBase;
import com.pelmeria.utils.ui.ComponentUI;

public abstract class TabBase implements Tab {

	/**
	 * Both fields are set together only in setContentController.
	 */
	private ComponentUI _content;
	private ViewController _contentController;

	@Override
	public ViewController getContentController() {
		return _contentController;
	}

	@Override
	public @NonNull ComponentUI getContent() {
		return _content;
	}

	@Override
	public void reset() {
		// The instanceof test makes reset a no-op for controllers that are not
		// NavigationControllers, and also when none is set.
		if (_contentController instanceof NavigationController) {
			((NavigationController)_contentController).reset();
		}
	}

	@Override
	public void onDestroy() {
		_contentController.onDestroy();
	}

	@Override
	public boolean onBackPressed() {
		// The tab handles back exactly when its controller does; the controller's return value is
		// passed through unchanged.
		return _contentController.onBackPressed();
	}

	@Override
	public void onAppear(ViewControllerTransition transition) {
		_contentController.onAppear(transition);
	}

	@Override
	public void onDisappear(ViewControllerTransition transition) {
		_contentController.onDisappear(transition);
	}

	protected final void setContentController(@NonNull ViewController controller) {
		_contentController = controller;
		// A new wrapper is built on every call, so after reconfiguring, getContent returns a
		// different object for the new view.
		_content = new ComponentUIBase(_contentController.getView());
	}

}
