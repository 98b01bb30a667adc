/*
 * Hosts the app's root view controller and forwards back presses, menus, configuration changes and
 * lifecycle calls to it. Setup in onCreate only happens when the app allows starting; it then
 * builds the root controller through the component factory, listens for local broadcasts whose
 * action is the package name, and prepares an external call handler. A URL or notification from
 * the launch intent, a new intent or a broadcast is stored in fields and dispatched once, either
 * from onResume or at once if the activity is already resumed. An event returned by a child
 * activity is likewise held and delivered to the root controller on the next resume.
 */
package com.pelmeria.android.component;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.google.android.gms.common.GoogleApiAvailability;
import com.pelmeria.android.App;
import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.AlertDialogBuilder;
import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.common.viewcontroller.ViewControllerTransition;
import com.pelmeria.android.component.openurl.ExternalCallHandler;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.service.push.notification.model.RegularNotification;
import com.pelmeria.android.space.SDCardStateChangedListener;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Factory;
import com.pelmeria.utils.componentfactory.Product;

import java.io.Serializable;

@Product(path="commerce", productId = MainActivity.class)
public class DefaultMainActivity extends ActivityBase implements MainActivity {
    private static final boolean LOG_DEBUG = false;
    private ViewController _viewController;
    private boolean _isInitialized;
    private ExternalCallHandler _externalCallHandler;
    private Uri _actionUri;
    private Event _pendingEvent;

    private LocalBroadcastManager _localBroadcastManager;
    private BroadcastReceiver _broadcastReceiver;
    private RegularNotification _displayNotification;

    private SDCardStateChangedListener _sdcardListener;
    private boolean _isResumed;

    @Override
    public void onBackPressed() {
        // ask the view controller to handle the request
        // if the view controller does not handle the back press -> ask to close the app

        boolean shouldClose = true;

        if (isInitialized()) {
            // The root controller returns true when it consumed the press; otherwise, or before
            // initialization, the user is asked to confirm closing.
            shouldClose = !_viewController.onBackPressed();
        }

        if (shouldClose) {
            showConfirmCloseDialog();
        }
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // If canStart() failed in onCreate, _viewController is null and nothing is forwarded.
        if (_viewController != null) {
            _viewController.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        getWindow().setFormat(PixelFormat.RGBA_8888);

        super.onCreate(savedInstanceState);

        App app = getApp();

        // When the app refuses to start, setup stops here: no receiver is registered, no view
        // controller exists and _isInitialized stays false.
        if (!app.canStart(this)) {
            return;
        }

        if (app.isUsingExternalStorage()) {
            _sdcardListener = new SDCardStateChangedListener(this);
            _sdcardListener.register();
        }

        // Prompts the user through Play services to make them available, but only when push is
        // enabled in the app config.
        if (getApp().getConfigBool(R.bool.isPushEnabled)) {
            GoogleApiAvailability.getInstance().makeGooglePlayServicesAvailable(this);
        }

        // The application context yields the process-wide manager; the filter's action is the
        // package name, so only broadcasts sent with that action reach the receiver.
        _localBroadcastManager = LocalBroadcastManager.getInstance(getApplicationContext());
        _broadcastReceiver = new ExternalCallBroadCastReceiver();
        final IntentFilter intentFilter = new IntentFilter(getPackageName());
        _localBroadcastManager.registerReceiver(_broadcastReceiver, intentFilter);

        _isInitialized = true;

        _viewController = Factory.instance.create(RootViewController.class, this);
        final View rootView = _viewController.create(getApp(), this, this);
        setContentView(rootView);


        // Launch extras are read only on a fresh start; when the activity is restored from saved
        // state they are not read again here.
        if (savedInstanceState == null) {
            checkIntentForExternalCallInfo();
        }
        // Created after the extras are read, but nothing is dispatched until onResume, by which
        // time the handler has been initialized with the root controller as its event handler.
        _externalCallHandler = Factory.instance.create(ExternalCallHandler.class, getBaseContext());
        EventHandler eventHandler = getEventHandler();
        _externalCallHandler.init(this, eventHandler);


    }


    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        _viewController.onOptionsItemSelected(item);
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(final Menu menu) {

        // Cleared first so the view controller fills the menu from empty on every preparation.
        menu.clear();


        if (isInitialized()) {
            _viewController.onPrepareOptionsMenu(menu);
        }
        return super.onPrepareOptionsMenu(menu);
    }


    @Override
    protected void onNewIntent(final Intent intent) {

        super.onNewIntent(intent);
        // Replaces the stored intent so that getIntent and the extras check see the new one;
        // dispatch waits for the onResume that follows.
        setIntent(intent);
        checkIntentForExternalCallInfo();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {


        // A result carrying a serialized event under resultEvent is kept for handlePendingEvent on
        // the next resume, and in that case super is not called.
        if (data != null && data.hasExtra("resultEvent")) {
            Bundle extras = data.getExtras();
            Object resultEvent = extras.getSerializable("resultEvent");
            _pendingEvent = (Event) resultEvent;
            return;
        }


        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {

        // Both are null when onCreate returned early, in which case unregistering is skipped.
        if (_localBroadcastManager != null && _broadcastReceiver != null) {
            _localBroadcastManager.unregisterReceiver(_broadcastReceiver);
        }

        if (isInitialized()) {
            _viewController.onDestroy();
        }

        if (_sdcardListener != null) {
            _sdcardListener.unregister();
        }

        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Cleared so that broadcasts received while paused are only stored, not dispatched.
        _isResumed = false;

        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        _isResumed = true;
        if (isInitialized()) {
            // The stored URL and notification are dispatched first, then any event taken from an
            // activity result.
            handleExternalCall();
            handlePendingEvent(_viewController);
        }
    }

    @Override
    protected void onStart() {

        // Start permission is checked again on every start and overwrites the flag set in
        // onCreate.
        if (!getApp().canStart(this)) {
            _isInitialized = false;
        } else {
            _isInitialized = true;
        }

        if (isInitialized()) {
            // The root controller is told it appears before the base class start runs.
            _viewController.onAppear(ViewControllerTransition.ACTIVITY_START);
        }

        super.onStart();
    }

    @Override
    protected void onStop() {
        App app = getApp();
        // Disappearance is only forwarded while the app reports itself as started.
        if (isInitialized() && app.isStarted()) {
            _viewController.onDisappear(ViewControllerTransition.ACTIVITY_STOP);
        }

        super.onStop();
    }

    protected EventHandler getEventHandler() {
        return _viewController;
    }

    protected void openUrl(Uri uri) {
        _externalCallHandler.handleUrl(uri);
    }

    protected void displayNotification(RegularNotification notification) {
        _externalCallHandler.handleNotification(notification);
    }

    protected void handlePendingEvent(EventHandler eventHandler) {

        if (_pendingEvent != null) {
            // Cleared after dispatch so each returned event is handled once.
            eventHandler.handleEvent(_pendingEvent);
            _pendingEvent = null;
        }
    }

    protected boolean isInitialized() {

        return _isInitialized;
    }

    protected void showConfirmCloseDialog() {

        AlertDialogBuilder builder = new AlertDialogBuilder(this);
        // The back key inside the dialog acts like pressing the Close button.
        builder.setBackKeyAsButtonClick(DialogInterface.BUTTON_POSITIVE);
        builder.setTitle(R.string.close);
        builder.setMessage(R.string.confirm_close_app);
        builder.setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(final DialogInterface dialog, final int which) {

                // finishAndRemoveTask exists from API 21; older versions only finish the activity.
                if (Build.VERSION.SDK_INT >= 21) {
                    finishAndRemoveTask();
                } else {
                    finish();
                }
            }
        });

        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(final DialogInterface dialog, final int which) {

            }
        });
        builder.create().show();
    }


    private void checkIntentForExternalCallInfo() {
        Intent intent = getIntent();
        checkIntentForExternalCallInfo(intent);
    }

    private void checkIntentForExternalCallInfo(@NonNull Intent intent) {
        // The URI is overwritten on every call, becoming null when the extra is absent, while a
        // notification is only replaced when the extra holds a RegularNotification.
        _actionUri = intent.getParcelableExtra("extra_external_call");
        Serializable obj = intent.getSerializableExtra("notificationExtra");
        if (obj instanceof RegularNotification) {
            _displayNotification = (RegularNotification) obj;
        }

    }

    private void handleExternalCall() {
        // Each value is cleared after dispatch so a later resume does not repeat it.
        if (_actionUri != null) {
            openUrl(_actionUri);
            _actionUri = null;
        }

        if (_displayNotification != null) {
            displayNotification(_displayNotification);
            _displayNotification = null;
        }
    }

    private class ExternalCallBroadCastReceiver extends BroadcastReceiver {
        // We receive this broadcast only when activity is alive

        @Override
        public void onReceive(final Context context, final Intent extras) {

            if (extras != null) {
                // The broadcast intent is read like a launch intent; it is dispatched now only
                // while resumed, otherwise the stored values wait for onResume.
                checkIntentForExternalCallInfo(extras);

                if (isInitialized()) {
                    if (_isResumed) {
                        handleExternalCall();
                    }
                }

            }
        }
    }
}
