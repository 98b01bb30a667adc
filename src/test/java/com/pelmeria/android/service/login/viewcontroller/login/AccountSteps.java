/*
 * Shared steps for the account tests, built on Host: start the app up to the initial login screen,
 * log in, open the account dialog, press navigation bar and tool bar actions, read texts and walk
 * the view tree. Each step that waits uses Host.runUntil with a timeout and asserts on the result,
 * so a step that does not complete fails where it happens instead of as a later null. The start
 * steps come first; the other steps expect a current activity or a dialog in front.
 */
package com.pelmeria.android.service.login.viewcontroller.login;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.pelmeria.android.App;
import com.pelmeria.android.common.dialog.ViewControllerDialog;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.component.DefaultMainActivity;
import com.pelmeria.android.component.MainActivity;
import com.pelmeria.android.component.account.AccountViewController;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.foodservice.component.DrawerLayoutViewController;
import com.pelmeria.host.Host;
import com.pelmeria.ifxshop.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The account jobs' way through the app (test helper): the start as the launcher does it, up to the
 * initial login screen (R.bool.hasInitialLogin), the user's input there, and taps on the screens.
 */
public final class AccountSteps {

    /**
     * Only static steps; no instances.
     */
    private AccountSteps() {
    }

    /** Starts the app and runs it until the initial login screen shows. */
    public static Dialog startToLoginScreen() {
        // Gets the test server before launching, so it is there when the app makes its first
        // calls.
        Host.server();
        Host.launch();
        // Allows up to 120 s for the start to reach the login screen.
        assertTrue("no login screen", Host.runUntil(() -> Host.loginScreen() != null, 120_000));
        return Host.loginScreen();
    }

    /** Starts the app, logs in on the initial login screen and runs until the main screen shows. */
    public static Activity startLoggedIn(String user, String password) {
        logIn(startToLoginScreen(), user, password);
        // All three must hold: a MainActivity in front, no dialog over it and a logged-in user; a
        // login error dialog keeps this false until the timeout.
        assertTrue("not logged in", Host.runUntil(() -> Host.current() instanceof MainActivity && Host.dialog() == null
                && App.getInstance().getCurrentUser().isLoggedIn(), 120_000));
        return Host.current();
    }

    /** Types user name and password into the login screen and presses its login action. */
    public static void logIn(Dialog login, String user, String password) {
        // Only shown fields, in tree order; the first is filled as the user name and the second as
        // the password, so a screen with fewer than two shown fields throws
        // IndexOutOfBoundsException.
        List<EditText> fields = editTexts(login.getWindow().getDecorView(), new ArrayList<>());
        fields.get(0).setText(user);
        fields.get(1).setText(password);
        // Triggers the login through the navigation bar menu, the same path as tapping that
        // action.
        pressMenu(login, DefaultLoginViewController.MENU_LOGIN);
    }

    /** Presses an action of the navigation bar of a view controller dialog. */
    public static void pressMenu(Dialog dialog, int itemId) {
        Menu menu = navigation(dialog).getNavigationBar().getMenu();
        // Fails when the item is missing or disabled, as the reset screen's send action is while
        // its field is empty.
        assertTrue("menu item " + itemId + " cannot be pressed", menu.findItem(itemId) != null && menu.findItem(itemId).isEnabled());
        menu.performIdentifierAction(itemId, 0);
    }

    /** The navigation stack a view controller dialog shows. */
    public static NavigationController navigation(Dialog dialog) {
        // The cast holds only for a ViewControllerDialog whose view controller is a
        // NavigationController; any other dialog throws ClassCastException.
        return (NavigationController) ((ViewControllerDialog) dialog).getViewController();
    }

    /** Whether the dialog in front shows the text. */
    public static boolean shows(String text) {
        Dialog d = Host.dialog();
        // False when no dialog is in front; List.contains compares whole strings, so part of a
        // text does not count.
        return d != null && Host.texts(d.getWindow().getDecorView()).contains(text);
    }

    /** Opens the account from the main screen's tool bar action, and runs until its list shows. */
    public static Dialog openAccount() {
        assertTrue(toolbarAction(App.getInstance().getString(R.string.account)));
        // The account counts as open only when the dialog, its current AccountViewController and
        // the profile section text are all there, so callers can look for list entries right away.
        assertTrue("no account", Host.runUntil(() -> Host.dialog() instanceof ViewControllerDialog
                && navigation(Host.dialog()).getCurrentViewController() instanceof AccountViewController
                && shows(App.getInstance().getString(R.string.act_section_profile)), 30_000));
        return Host.dialog();
    }

    /** Scrolls the first list in the view to its end (as a finger would) and returns the texts shown then. */
    public static List<String> scrollToEnd(View root) {
        RecyclerView list = Host.find(root, RecyclerView.class);
        // Jumps straight to the last position; with an empty adapter this passes -1.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // Lets the app run for 300 ms so the rows at the end are bound before their texts are
        // read.
        Host.runUntil(() -> false, 300);
        return Host.texts(root);
    }

    /** Taps the main screen's tool bar action with the given title. */
    public static boolean toolbarAction(String title) {
        android.support.v7.widget.Toolbar toolbar = Host.find(Host.current().getWindow().getDecorView(),
                android.support.v7.widget.Toolbar.class);
        Menu menu = toolbar.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            // contentEquals compares against the CharSequence title; the first matching item is
            // triggered, and false is returned when no title matches.
            if (title.contentEquals(menu.getItem(i).getTitle())) {
                return menu.performIdentifierAction(menu.getItem(i).getItemId(), 0);
            }
        }
        return false;
    }

    /** Hands an event to the main screen's content event handler (DrawerLayoutViewController's stack). */
    public static boolean send(Event event) {
        try {
            // Reads private fields by reflection: the activity's _viewController holds the drawer
            // controller, whose _contentEventHandler receives the event. This needs the current
            // activity to be a DefaultMainActivity, and a renamed field surfaces as the
            // AssertionError below.
            Field root = DefaultMainActivity.class.getDeclaredField("_viewController");
            root.setAccessible(true);
            Object drawer = root.get(Host.current());
            Field content = DrawerLayoutViewController.class.getDeclaredField("_contentEventHandler");
            content.setAccessible(true);
            return ((EventHandler) content.get(drawer)).handleEvent(event);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The shown text fields of the tree, in drawing order. */
    public static List<EditText> editTexts(View view, List<EditText> found) {
        // Depth-first walk that adds to the given list and returns it, so callers pass a new list;
        // isShown is false when the view or any ancestor is hidden, so fields in hidden groups are
        // skipped too.
        if (view instanceof EditText && view.isShown())
            found.add((EditText) view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                editTexts(((ViewGroup) view).getChildAt(i), found);
        return found;
    }
}
