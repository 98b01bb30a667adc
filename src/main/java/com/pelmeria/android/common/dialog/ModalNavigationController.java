/*
 * Navigation controller for modal stacks that shows an X-style back icon and gives each event
 * first to a modal event handler, then to the default navigation handling.
 */
package com.pelmeria.android.common.dialog;

import com.pelmeria.android.common.navigation.DefaultNavigationController;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.utils.componentfactory.Factory;

public class ModalNavigationController extends DefaultNavigationController {

	private EventHandler _modalEventHandler;

	public ModalNavigationController() {
		super(false);
		setBackNavigationIconMode(BACK_NAVIGATION_ICON_ENABLED_WITH_X);
	}

	@Override
	public boolean handleEvent(Event event) {

		boolean unhandled = _modalEventHandler.handleEvent(event);

		if (!unhandled) {
			unhandled = super.handleEvent(event);
		}

		return unhandled;
	}

	@Override
	public void onCreate() {
		// The handler is created here, so it must exist before the first event arrives. Its parent
		// is null, so events it does not consume return false and reach super.handleEvent.
		_modalEventHandler = Factory.instance.create(ModalEventHandlerFactory.class, getContext())
				.createModalEventHandler(getActivity(), this, null);
		super.onCreate();
	}
}
