/*
 * Turns an opened URL or a push notification into an app action. handleUrl parses the URL and
 * chooses an event for an order, department or article. loadModel waits for the matching resource
 * model, syncing first if it does not exist yet. Once the model settles, performActionOrShowError
 * does one of three things: shows the notification dialog, dispatches the event, or shows an
 * error. The stored notification and event are instance state, so the handler serves one request
 * at a time.
 */
package com.pelmeria.android.component.openurl;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.util.Log;

import com.pelmeria.android.App;
import com.pelmeria.android.common.AlertDialogBuilder;
import com.pelmeria.android.component.account.event.OpenOrderEvent;
import com.pelmeria.android.component.catalog.event.ReconstructArticleEvent;
import com.pelmeria.android.component.catalog.event.ReconstructDepartmentEvent;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.ifxcore.SyncHandle;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.identifier.IdentByteArray;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.android.ifxcore.model.ResourceModelStateChangeListener;
import com.pelmeria.android.resources.ResourceId;
import com.pelmeria.android.service.push.notification.model.RegularNotification;
import com.pelmeria.android.service.push.servercalls.PushMessageHandledServerCall;
import com.pelmeria.android.service.sync.SyncService;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Product;

import java.net.URISyntaxException;
import java.util.HashSet;
import java.util.Set;

@Product(path = "commerce", productId = ExternalCallHandler.class)
public class DefaultExternalCallHandler implements ExternalCallHandler {

    private Context _context;
    private EventHandler _eventHandler;
    private App _app;
    private Event _event;
    private RegularNotification _notification;
    /**
     * Holds each registered state listener until its model becomes available or unavailable, at
     * which point the listener removes itself.
     */
    private Set<Object> _refs;

    @Override
    public void init(final Context context, final EventHandler eventHandler) {
        _app = App.getInstance();
        _context = context;
        _eventHandler = eventHandler;
        _refs = new HashSet<>();
    }

    @Override
    public boolean handleUrl(final Uri uri) {
        // Stays true unless the resource name is unsupported or the URL itself cannot be parsed.
        boolean result = true;
        boolean parsed = false;
        try {
            final OpenUrl openUrl = new OpenUrl(uri);
            parsed = true;
            final String resourceName = openUrl.getResourceName();

            switch (resourceName) {
                case "ORDER":
                    // An invalid identifier throws here, after parsed is set, so handleUrl still
                    // returns true.
                    final IdentByteArray externalId = openUrl.getExternalResourceId();
                    this.loadModel(ResourceId.ORDER, externalId, true, new OpenOrderEvent(externalId));
                    break;
                case "DEPARTMENT":
                    final Ident32 departmentId = openUrl.getInternalResourceId();
                    this.loadModel(ResourceId.DEPARTMENT, departmentId, true, new ReconstructDepartmentEvent(departmentId));
                    break;
                case "ARTICLE":
                    final Ident32 articleId = openUrl.getInternalResourceId();
                    this.loadModel(ResourceId.ARTICLE, articleId, true, new ReconstructArticleEvent(articleId));
                    break;
                default:
                    Log.w("IFXShop", "Cannot open URL (unsupported resource: " + resourceName + ')');
                    // No event is set in this call, so the outcome depends on any stored
                    // notification or earlier event.
                    this.performActionOrShowError();
                    result = false;
            }
        } catch (URISyntaxException e) {
            Log.e("IFXShop", "Invalid URL: " + uri + ": " + e.getMessage());
            this.performActionOrShowError();
            // an invalid identifier in an otherwise parsable URL still counts as handled
            result = parsed;
        }
        return result;
    }

    @Override
    public boolean handleNotification(RegularNotification notification) {
        // Storing the notification makes every later outcome show its dialog rather than
        // dispatching the event directly.
        _notification = notification;
        final String actionURI = notification.getActionURI();
        if (actionURI != null) {
            return this.handleUrl(Uri.parse(actionURI));
        } else {
            // Without an action URI the dialog has only an OK button, because no event is passed.
            displayDialog(_notification, null);
        }
        return true;
    }

    /**
     * There are three paths. An existing model is watched at once. A missing model is watched
     * after a sync, whether the sync succeeds or fails. Otherwise the result is an error. Every
     * call site in handleUrl passes true for countAsAction.
     */
    protected void loadModel(final int resourceId, final Ident id, final boolean countAsAction, final Event event) {
        _event = event;
        if (_app.getResourceModelManager().existsModel(resourceId, id)) {
            this.loadModel(resourceId, id);
        } else if (countAsAction) {
            final SyncService syncService = _app.getSyncService();
            syncService.startSync(new SyncService.SyncCompletionListener() {
                @Override
                public void onSyncFinished(final SyncHandle handle) {
                    DefaultExternalCallHandler.this.loadModel(resourceId, id);
                }

                @Override
                public void onSyncFailed(final SyncHandle handle) {
                    DefaultExternalCallHandler.this.loadModel(resourceId, id);
                }
            });
        } else {
            // if we don't expect this model, this is actually an error
            this.performActionOrShowError();
        }
    }

    private void loadModel(final int resourceId, final Ident id) {
        // Only the available and unavailable states end the wait; any other state leaves the
        // listener registered.
        final ResourceModel<?> model = _app.getResourceModelManager().getModel(resourceId, id);

        final ResourceModelStateChangeListener listener = new ResourceModelStateChangeListener() {
            @Override
            public void onStateChanged(@NonNull ResourceModel<?> resourceModel, @NonNull ResourceModelState state) {
                if (state.isAvailable()) {
                    DefaultExternalCallHandler.this.performActionOrShowError();

                    resourceModel.removeStateChangeListener(this);
                    _refs.remove(this);
                } else if (state.isUnavailable()) {
                    // Clearing the event means an unavailable model leads to a plain notification
                    // dialog or the error alert, not a dispatched event.
                    DefaultExternalCallHandler.this._event = null;
                    DefaultExternalCallHandler.this.performActionOrShowError();

                    resourceModel.removeStateChangeListener(this);
                    _refs.remove(this);
                }
            }
        };

        _refs.add(listener);
        model.addStateChangeListener(listener, true);
    }

    /**
     * The priority is: notification dialog, with the event behind its Open button; else dispatch
     * the stored event; else show the error alert.
     */
    private void performActionOrShowError() {
        if (_notification != null) {
            this.displayDialog(_notification, _event);
        } else if (_event != null) {
            _eventHandler.handleEvent(_event);
        } else {
            this.showError();
        }
    }

    protected void showError() {
        final AlertDialogBuilder alert = new AlertDialogBuilder(_context);
        alert.setTitle(R.string.error);
        alert.setMessage(R.string.url_open_error);
        alert.setPositiveButton(R.string.ok, null);
        alert.create().show();
    }

    protected void displayDialog(RegularNotification notification, final Event event) {
        final String title = notification.getTitle();
        final String text = notification.getText();

        final AlertDialog.Builder alert = new AlertDialog.Builder(_context);
        alert.setTitle(title);
        alert.setMessage(text);
        alert.setNeutralButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                dialog.dismiss();
            }
        });
        if (event != null) {
            // The Open button exists only when there is an event to dispatch.
            alert.setPositiveButton(R.string.dialog_choice_open, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialog, final int which) {
                    dialog.dismiss();
                    _eventHandler.handleEvent(event);
                }
            });
        }
        // Every way the dialog closes reports the message to the server as opened.
        alert.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(final DialogInterface dialog) {
                notifyServerOfOpenedMessage();
            }
        });
        final AlertDialog dialog = alert.create();
        // Touching outside the dialog does not close it, so the user has to choose a button.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void notifyServerOfOpenedMessage() {
        // Reads the stored notification field, which every caller of displayDialog in this class
        // also passes as the argument.
        PushMessageHandledServerCall.sendCall(_notification.getMessageId(), PushMessageHandledServerCall.MessageAction.OPENED);
    }

}
