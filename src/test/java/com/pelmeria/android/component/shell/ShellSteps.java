/*
 * Static helpers the shell tests call in place of a finger. screen and shows read the texts of the
 * window in front through Host. tap finds a view by its text and scrolls lists down when the text
 * is not in view, and openMenu opens the side menu with the tool bar button. deviceApps registers
 * handler activities in Robolectric's package manager, and started drains the intents the app
 * started, so each call to it marks a step.
 */
package com.pelmeria.android.component.shell;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;

import com.pelmeria.host.Host;

import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The shell jobs' way through the app (test helper): taps as a finger does them, the side menu, and
 * the device's other apps that take the intents leaving the app.
 */
public final class ShellSteps {

    /**
     * Holds only static helpers and has no instances.
     */
    private ShellSteps() {
    }

    /** The texts the window in front shows (the dialog, else the activity). */
    public static List<String> screen() {
        // A condition that is already true, with no timeout, lets queued work run once before the
        // texts are read.
        Host.runUntil(() -> true, 0);
        return Host.texts(Host.screen());
    }

    /** Runs the app until the window in front shows all the texts; false after ten seconds. */
    public static boolean shows(String... texts) {
        // All the texts must show at the same time; polling ends on success or after 10 seconds.
        return Host.runUntil(() -> Host.texts(Host.screen()).containsAll(java.util.Arrays.asList(texts)), 10_000);
    }

    /**
     * Taps the view showing the text in the window in front (Host.tap). The looper does not run
     * here, so the intents a tap starts are still there for started().
     */
    public static void tap(String text) {
        View root = Host.screen();
        // A text that is already visible is tapped at once, without scrolling.
        if (Host.find(root, text) == null) {
            // Rows below the screen's end come into view as the lists scroll down.
            scrollDown(root);
            // Lets the scrolled lists lay out their new rows before the second search.
            Host.runUntil(() -> true, 0);
        }
        // Host.tap returns false when no view shows the text, and the message names that text.
        assertTrue("nothing shows " + text, Host.tap(root, text));
    }

    /** Opens the side menu with the tool bar's menu button and lets the drawer slide in. */
    public static DrawerLayout openMenu() {
        View decor = Host.current().getWindow().getDecorView();
        DrawerLayout drawer = Host.find(decor, DrawerLayout.class);
        // The menu button is the first ImageButton inside the Toolbar.
        Host.find(Host.find(decor, Toolbar.class), ImageButton.class).performClick();
        // Lets frames run so the drawer finishes sliding in before its state is checked.
        Host.frames();
        assertTrue("menu closed", drawer.isDrawerOpen(GravityCompat.START));
        return drawer;
    }

    /** Installs the device's apps: one that views tel:, geo:, http(s): and mailto: and one that sends text. */
    public static void deviceApps() {
        ShadowPackageManager pm = shadowOf(Host.app().getPackageManager());
        ComponentName apps = new ComponentName("device.apps", "device.apps.Handler");
        // Adds the activity only when it is missing, so repeated calls in one test keep a single
        // handler.
        pm.addActivityIfNotPresent(apps);
        IntentFilter view = new IntentFilter(Intent.ACTION_VIEW);
        for (String scheme : new String[] { "tel", "geo", "http", "https", "mailto" })
            view.addDataScheme(scheme);
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
        try {
            // Any MIME type is accepted, so every send intent matches; the checked exception is
            // rethrown as an AssertionError so the method needs no throws clause.
            send.addDataType("*/*");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new AssertionError(e);
        }
        for (IntentFilter f : new IntentFilter[] { view, send }) {
            // startActivity resolves implicit intents only against filters with CATEGORY_DEFAULT,
            // so both filters need it.
            f.addCategory(Intent.CATEGORY_DEFAULT);
            pm.addIntentFilterForActivity(apps, f);
        }
    }

    /** The intents the app started since the last call (those leaving it have no component of the app). */
    public static List<Intent> started() {
        List<Intent> intents = new ArrayList<>();
        // Each call removes one intent from Robolectric's queue, so the loop empties it and a
        // later call returns only newer intents.
        for (Intent i; (i = shadowOf(Host.app()).getNextStartedActivity()) != null; )
            intents.add(i);
        return intents;
    }

    private static void scrollDown(View view) {
        // The count check keeps setSelection from getting -1 on an empty list; selecting the last
        // item brings the end of the list into view.
        if (view instanceof AdapterView && ((AdapterView<?>) view).getCount() > 0)
            ((AdapterView<?>) view).setSelection(((AdapterView<?>) view).getCount() - 1);
        else if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null)
            ((RecyclerView) view).scrollToPosition(((RecyclerView) view).getAdapter().getItemCount() - 1);
        // Recurses through all children, so lists nested anywhere under the window, including
        // lists inside list rows, scroll too.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
            scrollDown(((ViewGroup) view).getChildAt(i));
    }
}
