package com.pelmeria.android.event.handler;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.common.app.ActivityResultListener;
import com.pelmeria.android.common.app.ActivityStarter;
import com.pelmeria.android.event.Event;
import com.pelmeria.utils.common.IfxAssert;

import java.util.Random;

/**
 * A wrapper around {@link com.pelmeria.android.common.app.ActivityStarter} that starts an {@link Activity}
 * and handles any {@link Event}s that the {@link Activity} returns.
 *
 * @see ActivityResultListener
 */
public class EventHandlingActivityStarter implements ActivityResultListener {

    /**
     * The actual {@link ActivityStarter}
     */
    @NonNull
    private final ActivityStarter _activityStarter;


    /**
     * The event handler, which handles the events returned.
     */
    @Nullable
    private final EventHandler _eventHandler;


    /**
     * @param activityStarter The {@link ActivityStarter} which starts the actual {@link Activity}.
     * @param eventHandler The event handler, may be null, if the returned events should be ignored
     */
    public EventHandlingActivityStarter(@NonNull ActivityStarter activityStarter,
                                        @Nullable EventHandler eventHandler) {
        _activityStarter = activityStarter;
        _eventHandler = eventHandler;
        // A random code in 0..65534 lets each starter recognise only its own results; two starters
        // can rarely get the same code.
        _requestCode = new Random().nextInt(0xFFFF);
    }

    /**
     * Starts the given {@link Intent} and handles any events returned as {@link Intent} results.
     *
     * @param intent The {@link Intent} which has to be started.
     */
    public void startActivity(Intent intent) {
        _activityStarter.startActivityForResult(intent, _requestCode, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results, missing intents and results for other requests are ignored.
        if (requestCode == _requestCode && data != null && resultCode == Activity.RESULT_OK) {

            final Bundle extras = data.getExtras();
            if (extras != null) {
                // The started activity must put its result event under the "resultEvent" extra
                // key.
                final Object extra = extras.get("resultEvent");

                // A missing extra, or one that is not an Event, reaches the debug failure; a valid
                // event is dropped silently when there is no handler.
                if (extra instanceof Event) {
                    Event event = (Event) extra;
                    if (_eventHandler != null) {
                        _eventHandler.handleEvent(event);
                    }
                } else {
                    IfxAssert.debugFail("Unknown event received: " + extra);
                }
            }
        }
    }

    /**
     * Used to identify the request in {@link ActivityStarter#startActivityForResult(Intent, int, ActivityResultListener)}
     */
    private final int _requestCode;

}
