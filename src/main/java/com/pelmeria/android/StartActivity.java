/*
 * Runs app startup before the main screen. onCreate loads native libraries and checks that the app
 * is ready, and either failure stops all later startup work. Each onResume starts the App if
 * needed and then either asks the ShopSelectionManager to set up a shop, with this activity as
 * listener, or finishes. onShopSelected preloads user resources and launches the activity class
 * that Factory resolves for MainActivity, or finishes when no shops are available. The static
 * _done flag links these steps: it is set when the main activity is launched, and the next resume
 * clears it and finishes this activity.
 */
package com.pelmeria.android;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;

import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.component.MainActivity;
import com.pelmeria.android.ifxcore.model.Observable;
import com.pelmeria.android.service.shopselection.ShopSelectionManager;
import com.pelmeria.utils.componentfactory.Factory;

import java.util.Locale;

/**
 * Handles required services for commerce app startup.
 * Starts {@link MainActivity} when startup process is finished.
 */
public class StartActivity extends ActivityBase implements ShopSelectionManager.ShopSelectionListener
{
    protected static final boolean LOG_DEBUG = false;

    /**
     * Static, so it is shared by every StartActivity instance; it is set in
     * startMainActivityIfReady and cleared by doResume or reset.
     */
    private static boolean _done;
    private boolean _inResumedState = false;
    /**
     * Set when a check in onCreate fails; onResume then skips all startup work.
     */
    private boolean _startupStopped = false;

    @Override
    public void onShopSelected(boolean shopsAvailable) {
        if (shopsAvailable) {
            getApp().getCurrentUser().preLoadResources();
            startMainActivityIfReady();
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Loads the available locales in the background.
        AsyncTask.execute(Locale::getAvailableLocales);
        if (loadNativeLibraries()) {
            // Observable is enabled only after the native libraries loaded without error.
            Observable.isEnabled = true;
        } else {
            _startupStopped = true;
            return;
        }

        if (!getApp().assertAppReady(this)) {
            _startupStopped = true;
            return;
        }
        if (!_done) {
            startAppIfNeeded();
            // During onCreate _inResumedState is still false, so this call does nothing; shop
            // setup actually starts from onResume.
            resumeIfReady();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the intent makes the extras forwarded in startMainActivityIfReady come from
        // the newest intent.
        setIntent(intent);
        resumeIfReady();
    }

    @Override
    protected void onPause() {
        _inResumedState = false;
        super.onPause();
        getIntent().setData(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (_startupStopped) {
            return;
        }
        _inResumedState = true;
        startAppIfNeeded();
        resumeIfReady();
    }

    /**
     * Clears the shared flag, so the next resume runs shop selection again instead of finishing.
     */
    public static void reset() {
        _done = false;
    }

    private void startAppIfNeeded() {
        if (!getApp().isStarted()) {
            getApp().start();
        }
    }

    private void doResume() {
        // If _done is true, the main activity was already launched, so the flag is cleared and
        // this activity finishes. Otherwise shop setup begins and finish is not reached.
        if (_done) {
            _done = false;
        } else {
            setupShop();
            return;
        }

        finish();
    }

    private boolean loadNativeLibraries() {
        try {
            getApp().loadNativeLibraries();
            return true;
        } catch (UnsatisfiedLinkError e) {
            Log.e("IFXShop", e.getMessage(), e);

            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setTitle(com.pelmeria.ifxshop.R.string.error);
            dialog.setMessage("App installation is broken. Please reinstall app.");
            dialog.setPositiveButton(com.pelmeria.ifxshop.R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The activity closes only when the user confirms the error dialog.
                    finish();
                }
            });
            dialog.create().show();
            return false;
        }
    }

    private void setupShop()
    {
        getApp().getShopSelectionManager().setupShop(this, this);
    }

    private boolean isReadyForResume() {
        return _inResumedState;
    }

    private void resumeIfReady() {
        if (isReadyForResume()) {
            doResume();
        }
    }

    private void startMainActivityIfReady() {
        Class<?> activityClass = Factory.instance.getClass(MainActivity.class);
        Intent mainActivity = new Intent(this, activityClass);
        // The flag is set before the launch, so when this activity resumes again, doResume
        // finishes it instead of selecting a shop.
        _done = true;
        mainActivity.putExtra("notificationExtra", getIntent().getSerializableExtra("notificationExtra"));
        // The cast selects the Parcelable overload of putExtra; a missing extra is forwarded as
        // null.
        mainActivity.putExtra("extra_external_call", (Parcelable) getIntent().getParcelableExtra("extra_external_call"));

        mainActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);

        startActivity(mainActivity);
    }

}
