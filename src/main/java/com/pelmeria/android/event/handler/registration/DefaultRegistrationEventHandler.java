/*
 * Handles RegistrationEvent by fetching the registration URL asynchronously from AccountService
 * while a progress dialog is shown. It then opens that URL through the UrlEventHandler as an
 * OpenUrlEvent. assemble must run before handleEvent, because it fills both service fields that
 * requestRegistrationURL uses. Cancelling the dialog cancels the pending service call.
 */
package com.pelmeria.android.event.handler.registration;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;

import com.pelmeria.android.common.fontwidgets.FontLoadDialog;
import com.pelmeria.android.component.remoting.RemotingServiceFactory;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.events.OpenUrlEvent;
import com.pelmeria.android.event.events.RegistrationEvent;
import com.pelmeria.android.event.handler.url.UrlEventHandler;
import com.pelmeria.android.service.login.viewcontroller.resetpassword.AccountService;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

@Product(path = "commerce", productId = RegistrationEventHandler.class)
public class DefaultRegistrationEventHandler implements RegistrationEventHandler, ComponentAssembly {
	
	@Inject
	private Context _context;
	
	private RemotingServiceFactory _remotingServiceFactory;
	private UrlEventHandler _urlEventHandler;
	
	
	/**
	 * Called by the component factory to obtain collaborators that are created rather than
	 * injected.
	 */
	@Override
    @CallSuper
	public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext context) {
		_remotingServiceFactory = factory.create(RemotingServiceFactory.class);
		_urlEventHandler = factory.create(UrlEventHandler.class);
	}
	
	
	@Override
	public boolean handleEvent(Event event) {
		if(event instanceof RegistrationEvent) {
			// Returns true at once; the URL is opened later, when the asynchronous call delivers
			// it.
			requestRegistrationURL();
			return true;
		}
		else {
			return false;
		}
	}
	
	/**
	 * Delegates to the UrlEventHandler instead of starting an intent here, and ignores its boolean
	 * result.
	 */
	private void openRegistrationURL(final String url) {
		final OpenUrlEvent openUrlEvent = new OpenUrlEvent(url);
		_urlEventHandler.handleEvent(openUrlEvent);
	}
	
	private void requestRegistrationURL() {
		// The success callback receives the service and a dispatcher. The last argument also
		// dismisses the dialog, so the dialog does not stay open on that path.
		final AccountService service = _remotingServiceFactory.createAsync(AccountService.class, (service1, d) -> {
			final String url = service1.getRegistrationURL();
			// The dialog dismissal and URL opening are UI work, so they are posted to the UI
			// thread rather than run in the callback.
			d.onUiThread(() -> {
				FontLoadDialog.dismiss();
                openRegistrationURL(url);
            });
		}, FontLoadDialog::dismiss);
		// The dialog is shown after the call is created so that its cancel listener can refer to
		// the service and cancel it.
		FontLoadDialog.show(_context, d -> service.cancel());
	}
}
