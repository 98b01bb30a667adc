/*
 * Hosts a view controller inside an Android dialog and forwards the dialog's and the activity's
 * lifecycle to it. The constructor registers the dialog as a lifecycle listener of the activity
 * and as the controller's event handler. onCreate() asks the controller for its view and wraps it
 * in a fixed-size frame. show() and dismiss() become the controller's appear and disappear calls;
 * appear, disappear and configuration changes from the activity are passed on only while the
 * dialog is not dismissed. Unless the dialog is marked reusable, dismissing destroys the
 * controller and unregisters the dialog from the activity.
 */
package com.pelmeria.android.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.pelmeria.android.App;
import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.LifecycleListener;
import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.common.viewcontroller.ViewControllerTransition;
import com.pelmeria.android.common.widget.FittingFrameLayout;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.TrackActionEvent;
import com.pelmeria.android.event.events.CloseEvent;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.util.ThemeUtil;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.SoftKeyboardUtil;

/**
 * Display a view controller as a dialog.
 */
public class ViewControllerDialog extends Dialog implements LifecycleListener, EventHandler {

    private ActivityBase _activity;
    // store the view if we need to hide the keyboard during dismiss
    private View _view;
    private ViewController _viewController;
    private EventHandler _eventHandler;
    /**
     * Set by the first dismiss(); afterwards lifecycle callbacks no longer reach the controller,
     * and later dismiss() calls only reach the platform dialog.
     */
    private boolean _dismissed;
    /**
     * If set, dismissing the dialog neither destroys the view controller nor removes the dialog
     * from the activity's lifecycle listeners. The component reusing the view controller takes
     * over that responsibility.
     */
    private boolean _reusable;

    /**
     * Builds a ViewControllerDialog with the provided view controller.
     */
    public static ViewControllerDialog build(ActivityBase activity,
                                             EventHandler eventHandler,
                                             ViewController viewController) {
        // Uses the theme referenced by the navigationDialogTheme attribute of the activity's
        // theme.
        return build(activity, eventHandler, viewController, R.attr.navigationDialogTheme);
    }

    /**
     * Builds a ViewControllerDialog with the provided view controller.
     */
    public static ViewControllerDialog build(ActivityBase activity,
                                             EventHandler eventHandler,
                                             ViewController viewController,
                                             int themeResource) {
        // Here themeResource is a theme attribute, which is resolved against the activity to the
        // style resource id that the Dialog constructor expects.
        themeResource = ThemeUtil.resolveAttributeResourceId(activity, themeResource);
        return new ViewControllerDialog(activity, eventHandler, viewController, themeResource);
    }

    /**
     * Builds a ViewControllerDialog with the provided view controller and theme style resource.
     */
    public ViewControllerDialog(ActivityBase activity,
                                EventHandler eventHandler,
                                ViewController viewController,
                                int themeResource) {
        super(activity, themeResource);
        _activity = activity;
        _eventHandler = eventHandler;
        // Setting the controller also makes this dialog its event handler, so the controller's
        // events pass through handleEvent().
        setViewController(viewController);

        // requestWindowFeature must run before any content is set, and content is only set later
        // in onCreate().
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        // ORs adjust-resize into the current soft input mode, keeping the bits already set, so the
        // window resizes for the keyboard.
        window.setSoftInputMode(window.getAttributes().softInputMode | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        _dismissed = false;

        setCanceledOnTouchOutside(true);
        // From here on the activity's lifecycle calls reach this dialog until it is removed as a
        // listener.
        _activity.addLifecycleListener(this);
    }

    /* (non-Javadoc)
     * @see android.app.Dialog#dismiss()
     */
    @Override
    public void dismiss() {
        // The guard makes the controller teardown run only once, while super.dismiss() below still
        // runs on every call.
        if (!_dismissed) {
            // Once onCreate() has run, _view is the wrapping frame, so the keyboard is hidden
            // before that view goes away.
            if (_view != null)
                SoftKeyboardUtil.hideKeyboard(getContext(), _view);

            _dismissed = true;

            if (_viewController != null) {
                _viewController.onDisappear(ViewControllerTransition.REMOVING);
            }

            // A reusable dialog keeps both the controller and its listener registration for the
            // component that reuses it.
            if (!_reusable) {
                _activity.removeLifecycleListener(this);

                if (_viewController != null) {
                    _viewController.onDestroy();
                    _viewController = null;
                }
            }
        }

        super.dismiss();
    }

    /*
     * @see com.pelmeria.android.event.handler.EventHandler#handleEvent(com.pelmeria.android.event.Event)
     */
    public boolean handleEvent(Event event) {
        boolean handled = false;
        // A CloseEvent is consumed here and never reaches the outer handler.
        if (event instanceof CloseEvent) {
            dismiss();
            handled = true;
        }

        if (!handled) {
            // Any other event except a TrackActionEvent closes the dialog and is still passed on
            // afterwards. A TrackActionEvent reaches the outer handler with the dialog left open.
            if (shouldDismissForEvent(event)) {
                dismiss();
            }

            if (_eventHandler != null) {
                handled = _eventHandler.handleEvent(event);
            }
        }

        return handled;
    }

    /* (non-Javadoc)
     * @see com.pelmeria.android.common.LifecycleListener#onAppear()
     */
    @Override
    public void onAppear() {
        // The controller appears with ACTIVITY_START only while the dialog is not dismissed.
        if (!_dismissed) {
            if (_viewController != null) {
                _viewController.onAppear(ViewControllerTransition.ACTIVITY_START);
            }
        }
    }

    /* (non-Javadoc)
     * @see android.app.Dialog#onBackPressed()
     */
    @Override
    public void onBackPressed() {
        // The controller gets the back key first. Only when it declines does the dialog's default
        // run, which cancels the dialog if it is cancelable.
        boolean consumed = _viewController != null
                ? _viewController.onBackPressed()
                : false;
        if (!consumed) {
            super.onBackPressed();
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see com.pelmeria.android.common.LifecycleListener#onConfigurationChanged(android.content
     * .res.Configuration)
     */
    public void onConfigurationChanged(Configuration configuration) {
        if (!_dismissed) {
            if (_viewController != null) {
                _viewController.onConfigurationChanged(configuration);
            }
        }
    }

    /* (non-Javadoc)
     * @see com.pelmeria.android.common.LifecycleListener#onDestroy()
     */
    @Override
    public void onDestroy() {

        // Activity teardown closes the dialog first. For a non-reusable dialog that already
        // destroys the controller, so the block below finds it null.
        if (!_dismissed) {
            this.dismiss();
        }

        // Only a reusable or controller-less-then-set dialog still holds a controller here; it is
        // destroyed and unregistered because the listener is being torn down.
        if (_viewController != null) {
            _viewController.onDestroy();
            _activity.removeLifecycleListener(this);
            _viewController = null;
        }
    }

    /* (non-Javadoc)
     * @see com.pelmeria.android.common.LifecycleListener#onDisappear()
     */
    @Override
    public void onDisappear() {
        if (!_dismissed) {
            if (_viewController != null) {
                _viewController.onDisappear(ViewControllerTransition.ACTIVITY_STOP);
            }
        }
    }

    /* (non-Javadoc)
     * @see android.app.Dialog#setContentView(android.view.View)
     */
    @Override
    public void setContentView(@NonNull View view) {
        // Every content view, including the one from onCreate(), is wrapped before it reaches the
        // window.
        View newView = wrapContentView(view);

        super.setContentView(newView);

    }

    /*
     * (non-Javadoc)
     *
     * @see android.app.Dialog#show()
     */
    @Override
    public void show() {
        // ADDING is sent after the window is shown; on the first show the platform has already run
        // onCreate(), so the view exists by then.
        super.show();
        if (_viewController != null) {
            _viewController.onAppear(ViewControllerTransition.ADDING);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see android.app.Dialog#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Without a controller no content is set and super.onCreate() is skipped.
        if (_viewController != null) {
            App app = App.getInstance();
            Context context = getContext();
            // The controller builds its view against the dialog's themed context.
            _view = _viewController.create(app, _activity, context);
            // Goes through the overridden setContentView, which wraps the view and replaces _view
            // with the frame.
            setContentView(_view);
            super.onCreate(savedInstanceState);
        }
    }

    public ViewController getViewController() {
        return _viewController;
    }

    public void setReusable(boolean reusable) {
        _reusable = reusable;
    }

    public void setViewController(ViewController viewController) {
        _viewController = viewController;
        if (_viewController != null) {
            // Null is allowed; it leaves the dialog without content and without lifecycle
            // forwarding.
            _viewController.setEventHandler(this);
        }
    }

    /**
     * Wraps the provided content view in a FittingFrameLayout with the common size. Can be used by
     * derived classes to add some extra functionality.
     */
    @NonNull
    protected View wrapContentView(@NonNull View contentView) {
        Window window = getWindow();
        window.setSoftInputMode(window.getAttributes().softInputMode | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        Context context = getContext();
        Resources resources = context.getResources();

        // The dimensions are cast to int, which truncates fractional pixels; for example, 540.7 px
        // becomes 540.
        int frameWidth =
                (int) resources.getDimension(R.dimen.floatingWindowWidth);
        int frameHeight =
                (int) resources.getDimension(R.dimen.floatingWindowHeight);
        FittingFrameLayout fittingFrameLayout = new FittingFrameLayout(context);
        fittingFrameLayout.setWidth(frameWidth);
        fittingFrameLayout.setHeight(frameHeight);
        fittingFrameLayout.addView(contentView);

        // _view becomes the frame, so keyboard hiding and getView() use the outer view rather than
        // the controller's.
        _view = fittingFrameLayout;

        return fittingFrameLayout;
    }

    protected boolean shouldDismissForEvent(Event event) {
        // Subclasses may override this to keep the dialog open for more event types; by default
        // only TrackActionEvent is exempt.
        return !(event instanceof TrackActionEvent);
    }

    protected View getView() {
        return _view;
    }
}
