/*
 * Builds a debug screen listing remoting scenarios, each row starting one asynchronous PingService
 * call while a modal progress dialog is shown. onCreateView builds the rows with ModelsBuilder,
 * which wraps each test method in an ExecutableEvent; a click reaches handleEvent, which runs that
 * method. Each test calls startLoading, creates the service through the RemotingServiceFactory,
 * and stores it in _cancelable via setService. The call's callback hands stopLoading to the UI
 * thread, which dismisses the dialog and clears _cancelable, and a back press cancels whatever
 * call is still stored there.
 */
package com.pelmeria.android.component.info.test;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;

import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.component.common.cellgroup.cell.action.ActionCellItemModel;
import com.pelmeria.android.component.remoting.RemotingServiceFactory;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.ifxcore.remoting.Cancelable;
import com.pelmeria.android.ifxcore.remoting.RPCBusinessException;
import com.pelmeria.android.ifxcore.serialization.ResourceSerializer;
import com.pelmeria.android.ui.list.VerticalListUI;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Factory;

import java.util.ArrayList;
import java.util.List;

/**
 * View controller to test remoting capabilities through {@link PingService}.
 */
public class RemotingTestViewController extends ViewControllerBase
{
    // Registers PingException for deserialization of business errors
    static
    {
        ResourceSerializer.getSubTypesRegistry().addSubclass(RPCBusinessException.class, PingException.class);
    }

    // Fields

    private Cancelable _cancelable;
    /**
     * Null whenever no progress dialog is showing; startLoading and stopLoading keep this rule so
     * at most one dialog exists at a time.
     */
    private ProgressDialog _dialog;

    /**
     * Assigned in onCreateView, so every test method depends on the view having been created
     * first.
     */
    private RemotingServiceFactory _serviceFactory;

    // Operations

    @Override
    public boolean onBackPressed()
    {
        if (_cancelable != null)
        {
            // Cancels only the call started most recently, because setService overwrites the field
            // on each test.
            _cancelable.cancel();
        }

        // The cancel is only a side effect; whether the back press counts as consumed is still
        // decided by the base class.
        return super.onBackPressed();
    }

    @Override
    public boolean handleEvent(Event event)
    {
        // Rows built by ModelsBuilder raise ExecutableEvents, so a row click runs its test method
        // here and is reported as handled; every other event goes to the base class.
        if (event instanceof ExecutableEvent)
        {
            ExecutableEvent projectedEvent = (ExecutableEvent) event;
            projectedEvent.execute();

            return true;
        }

        return super.handleEvent(event);
    }

    @Override
    public View onCreateView(LayoutInflater inflater)
    {
        setTitle("Remoting Test");

        // The factory must exist before any row can be clicked, because each test method reads
        // _serviceFactory.
        _serviceFactory = Factory.instance.create(RemotingServiceFactory.class, getContext());

        VerticalListUI listUI = Factory.instance.create(VerticalListUI.class, getContext());
        // Routes the list's cell events back to handleEvent on this controller.
        listUI.setEventHandler(this);

        ModelsBuilder modelsBuilder = new ModelsBuilder();
        modelsBuilder.add("Ping", this::testPing)
                     .add("Ping timeout", this::testPingTimeout)
                     .add("Ping cancelled immediately", this::testPingCancelledImmediately)
                     .add("Ping cancelled while executing", this::testPingCancelledWhileExecuting)
                     .add("Ping authenticated", this::testPingAuthenticated)
                     .add("Ping upgrade", this::testPingUpgrade)
                     .add("Ping maintenance", this::testPingMaintenance)
                     .add("Ping busy", this::testPingBusy)
                     .add("Ping backend unavailable", this::testPingBackendUnavailable)
                     .add("Ping business error", this::testPingBusinessError);
        listUI.setModels(modelsBuilder.getModels());

        return listUI.getRoot();
    }

    public void testPing()
    {
        startLoading();

        // stopLoading is passed twice: it is posted to the UI thread once the call returns, and it
        // is also given to the factory as a separate callback, so the dialog is dismissed on
        // either path.
        setService(_serviceFactory.createAsync(PingService.class, (service, dispatcher) ->
        {
            service.ping();

            dispatcher.onUiThread(this::stopLoading);
        }, this::stopLoading));
    }

    public void testPingTimeout()
    {
        startLoading();

        // Same flow as testPing, but built with the factory's timeout-and-retry variant and the
        // long-running operation.
        setService(_serviceFactory.createAsyncWithTimeoutAndRetry(PingService.class, (service, dispatcher) ->
        {
            service.longRunningPing();

            dispatcher.onUiThread(this::stopLoading);
        }, this::stopLoading, 3.0, 3.0));
    }

    public void testPingCancelledImmediately()
    {
        startLoading();

        PingService service = _serviceFactory.createAsync(PingService.class, (service1, dispatcher) ->
        {
            service1.longRunningPing();

            dispatcher.onUiThread(this::stopLoading);
        }, this::stopLoading);

        // The service is stored before cancel so that _cancelable refers to it exactly as in the
        // other tests.
        setService(service);
        // Cancels right after the call is created, before the long-running operation can return.
        service.cancel();
    }

    public void testPingCancelledWhileExecuting()
    {
        startLoading();

        PingService service = _serviceFactory.createAsync(PingService.class, (service1, dispatcher) ->
        {
            service1.longRunningPing();

            dispatcher.onUiThread(this::stopLoading);
        }, this::stopLoading);

        setService(service);
        Handler handler = new Handler(Looper.getMainLooper());
        // The cancel runs 3000 ms later on the main thread, whether or not the call has already
        // finished by then.
        handler.postDelayed(service::cancel, 3000);
    }

    public void testPingAuthenticated()
    {
        startLoading();

        setService(_serviceFactory.createAsync(PingService.class, (service, dispatcher) ->
        {
            service.authenticatedPing();

            dispatcher.onUiThread(this::stopLoading);
        }, this::stopLoading));
    }

    public void testPingUpgrade()
    {
        startLoading();

        setService(_serviceFactory.createAsync(PingService.class, (service, dispatcher) ->
        {
            service.upgradeServerPing();

            dispatcher.onUiThread(this::stopLoading);
        }, this::stopLoading));
    }

    public void testPingMaintenance()
    {
        startLoading();

        setService(_serviceFactory.createAsync(PingService.class, (service, dispatcher) ->
        {
            service.maintenancePing();

            dispatcher.onUiThread(this::stopLoading);
        }, this::stopLoading));
    }

    public void testPingBusy()
    {
        startLoading();

        setService(_serviceFactory.createAsync(PingService.class, (service, dispatcher) ->
        {
            service.busyPing();

            dispatcher.onUiThread(this::stopLoading);
        }, this::stopLoading));
    }

    public void testPingBackendUnavailable()
    {
        startLoading();

        setService(_serviceFactory.createAsync(PingService.class, (service, dispatcher) ->
        {
            service.backendUnavailablePing();

            dispatcher.onUiThread(this::stopLoading);
        }, this::stopLoading));
    }

    public void testPingBusinessError()
    {
        startLoading();

        setService(_serviceFactory.createAsync(PingService.class, (service, dispatcher) ->
        {
            // PingException is declared by businessExceptionPing and can be caught here only
            // because the static block registers it as a subtype of RPCBusinessException for the
            // serializer.
            try
            {
                service.businessExceptionPing();
                dispatcher.onUiThread(this::stopLoading);
            }
            catch (PingException error)
            {
                dispatcher.onUiThread(() ->
                {
                    // The dialog is dismissed before the alert is shown, so the two never appear
                    // together.
                    stopLoading();

                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext());
                    dialogBuilder.setTitle("Business Error")
                                 .setMessage("Ping error with message:\n" + error.getMessage());
                    // A null listener on the positive button still dismisses the alert when it is
                    // tapped.
                    dialogBuilder.setPositiveButton(R.string.ok, null);
                    dialogBuilder.create().show();
                });
            }
        }, this::stopLoading));
    }

    protected void startLoading()
    {
        // Repeated taps while a call is running do not stack a second dialog.
        if (_dialog == null)
        {
            _dialog = ProgressDialog.show(getContext(), "", "Running", true);
        }
    }

    protected void stopLoading()
    {
        // Clearing the call here keeps a later back press from cancelling a call that has already
        // finished.
        _cancelable = null;

        if (_dialog != null)
        {
            _dialog.dismiss();
            // Resetting to null lets the next startLoading open a new dialog.
            _dialog = null;
        }
    }

    private void setService(PingService service)
    {
        _cancelable = service;
    }

    // Inner Types

    private static class ExecutableEvent implements Event
    {
        // Fields

        @NonNull
        private final Runnable _runnable;

        // Operations

        public void execute()
        {
            // Runs on whatever thread delivers the event to handleEvent.
            _runnable.run();
        }

        // Construction

        public ExecutableEvent(@NonNull Runnable runnable)
        {
            _runnable = runnable;
        }
    }

    private static class ModelsBuilder
    {
        // Fields

        private final List<ItemModel> _models = new ArrayList<>();

        // Operations

        public ModelsBuilder add(@NonNull String title, @NonNull Runnable runnable)
        {
            // Each row carries its own ExecutableEvent, so the click itself holds the action to
            // run and needs no lookup by title or position.
            ActionCellItemModel model = new ActionCellItemModel(new ExecutableEvent(runnable));
            model.clickable = true;
            model.title = title;
            _models.add(model);

            return this;
        }

        public List<ItemModel> getModels()
        {
            // Returns the builder's own list rather than a copy.
            return _models;
        }
    }
}
