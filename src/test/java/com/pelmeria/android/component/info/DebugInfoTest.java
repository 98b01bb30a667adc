/*
 * Checks the debug info screen opened by a long touch through DebugInfoOnTouchListener. The
 * listener is built for the main activity and fed touch events by hand. Time is moved on the main
 * looper, first to show that a short touch opens nothing. A touch held long enough then opens the
 * dialog, and its remoting test reaches the stub server.
 */
package com.pelmeria.android.component.info;

import static com.pelmeria.android.component.shell.ShellSteps.screen;
import static com.pelmeria.android.component.shell.ShellSteps.shows;
import static com.pelmeria.android.component.shell.ShellSteps.tap;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.pelmeria.android.App;
import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.host.Host;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The debug info screen. No view carries DebugInfoOnTouchListener, so the
 * test holds a finger on the main screen's window through it.
 */
@RunWith(RobolectricTestRunner.class)
public class DebugInfoTest {

    @BeforeClass
    public static void server() {
        // Starts the stub server once for the class, since the remoting test calls it.
        Host.server();
    }

    /** The finger on the view that carries the listener, as the framework hands it on. */
    private static void touch(DebugInfoOnTouchListener listener, View view, int action) {
        // Times and meta state are zero and the point is (10, 10); only the action varies.
        listener.onTouch(view, MotionEvent.obtain(0, 0, action, 10, 10, 0));
    }

    @Test
    public void aLongTouchShowsTheDebugInfoAndItsRemotingTestsReachTheServer() {
        Activity main = Host.mainScreen();
        View window = main.getWindow().getDecorView();
        DebugInfoOnTouchListener listener = new DebugInfoOnTouchListener((ActivityBase) main);

        // A touch shorter than three seconds shows nothing.
        touch(listener, window, MotionEvent.ACTION_DOWN);
        // idleFor moves the looper's clock on and runs whatever becomes due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        touch(listener, window, MotionEvent.ACTION_UP);
        // Two more seconds after lifting: the lift must cancel the pending display, or four
        // seconds in all would have shown it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(Host.dialog());

        touch(listener, window, MotionEvent.ACTION_DOWN);
        // This time the finger stays down until the dialog appears.
        assertTrue(Host.runUntil(() -> Host.dialog() != null, 5_000));
        String info = String.join("\n", screen());
        // The sync URL is compared without its query string.
        assertTrue(info, info.contains("Sync URL:\n" + App.getInstance().getSyncURL().replaceAll("\\?.*", "")));
        assertTrue(info, info.contains("Shop: 1001, \"Pelmeria Foodservice US\""));

        tap("RPC test");
        assertTrue(shows("Remoting Test", "Ping"));
        tap("Ping business error");
        // The ping is refused as anonymous because no one logged in in this test.
        assertTrue(shows("Business Error", "Ping error with message:\nPing refused for an anonymous caller"));
    }
}
