/*
 * A single Robolectric test that drives the app to its main screen, then reports what shows there.
 */
package com.pelmeria.host;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * The start command (host's part only, no app logic): starts the stub server, lets Robolectric
 * create App from the manifest, launches the launcher activity and runs the main looper through
 * shop selection and the first sync until the main activity shows (Host.mainScreen); prints the
 * screen's texts and writes a PNG screenshot. Surefire's default name filter skips it; run it with
 * {@code mvn -B -ntp test -Dtest=StartProgram} (-Ddump=true also prints the view tree).
 */
@RunWith(RobolectricTestRunner.class)
public class StartProgram {

    @BeforeClass
    public static void startServer() {
        Host.server();
    }

    @Test
    public void start() throws Exception {
        Activity main = Host.mainScreen();
        Activity activity = Host.current();
        Dialog dialog = Host.dialog();
        System.out.println("screen: " + (activity == null ? "none" : activity.getClass().getName()));
        if (activity != null)
            for (String text : Host.texts(activity.getWindow().getDecorView()))
                System.out.println("  " + text);
        if (dialog != null) {
            System.out.println("dialog:");
            for (String text : Host.texts(dialog.getWindow().getDecorView()))
                System.out.println("  " + text);
        }
        if (activity != null && Boolean.getBoolean("dump"))
            dump(activity.getWindow().getDecorView(), "");
        if (activity != null) {
            File png = Host.screenshot(activity, new File(System.getProperty("screenshot.dir", "target"), "start-screen.png"));
            System.out.println("screenshot: " + png.getAbsolutePath());
        }
        // The assertion comes after the printing and the screenshot, so a failed start still
        // leaves its output.
        assertTrue("the main activity did not show", main != null);
    }

    /** Prints the view tree (class, size, visibility, text). */
    public static void dump(View v, String indent) {
        System.out.println(indent + v.getClass().getName() + " " + v.getWidth() + "x" + v.getHeight() + " vis=" + v.getVisibility()
                + (v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : ""));
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                dump(((ViewGroup) v).getChildAt(i), indent + "  ");
    }
}
