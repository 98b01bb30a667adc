/*
 * Steps that the basket and list tests share for driving the app like a user. They log in, open
 * the side menu and follow a department path, then open an article's quantity dialog from its row
 * and enter a number on its number pad. They also find list rows, tap and long-press them, and
 * start a user-domain sync by hand. Each step waits on the event loop afterwards, because the
 * screens update asynchronously.
 */
package com.pelmeria.android.component.basket;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;

import com.pelmeria.android.App;
import com.pelmeria.android.service.core.CoreService;
import com.pelmeria.android.service.login.viewcontroller.login.AccountSteps;
import com.pelmeria.foodservice.lib.R;
import com.pelmeria.host.Host;
import com.pelmeria.host.core.NativeCore;

/**
 * The basket and list jobs' way through the app (test helper): the side menu to a department, the
 * article button and its quantity dialog, taps and long presses on list rows, and the user
 * domain's sync that the core starts a minute after a local change.
 */
public final class BasketSteps {

    /**
     * Only static steps; no instances.
     */
    private BasketSteps() {
    }

    /** Logs in as anna (who may edit basket and lists) and opens a department through the side menu. */
    public static Activity startInDepartment(String... menuPath) {
        Activity main = AccountSteps.startLoggedIn("anna", "pelmeni-42");
        View root = main.getWindow().getDecorView();
        // The toolbar's first ImageButton is its navigation button, which opens the side menu.
        Host.find(Host.find(root, Toolbar.class), ImageButton.class).performClick();
        for (String entry : menuPath) {
            // Frames are run before each tap so the menu level just opened has its rows laid out.
            Host.frames();
            tap(root, entry);
        }
        // The department is open once an AdapterView, its article list, is in the tree.
        assertTrue(Host.runUntil(() -> !(Host.find(root, AdapterView.class) == null), 10_000));
        Host.frames();
        return main;
    }

    /** Taps an article's basket button in the row that shows its name. */
    public static void tapArticleButton(View root, String article) {
        // The button is the row's view with id icon; the row is found by the article's name.
        View button = row(root, article).findViewById(R.id.icon);
        // The button is enabled once its article has loaded.
        assertTrue(Host.runUntil(button::isEnabled, 10_000));
        button.performClick();
        // The result is not asserted; callers read Host.dialog() right after.
        Host.runUntil(() -> Host.dialog() != null, 5_000);
    }

    /** Opens the quantity dialog of the article, types the quantity on the number pad and adds it. */
    public static void add(View root, String article, int quantity) {
        tapArticleButton(root, article);
        Dialog dialog = Host.dialog();
        type(dialog, quantity);
        // The dialog's menu item 101 confirms; the wait for the dialog to close is not asserted.
        AccountSteps.pressMenu(dialog, 101);
        Host.runUntil(() -> Host.dialog() == null, 5_000);
    }

    /** Swipes the quantity dialog's picker to its number pad and types the quantity. */
    public static void type(Dialog dialog, int quantity) {
        View decor = dialog.getWindow().getDecorView();
        // Page 1 of the picker's ViewPager is the number pad; false skips the scroll animation.
        Host.find(decor, ViewPager.class).setCurrentItem(1, false);
        Host.runUntil(() -> false, 200);
        // One tap per digit: 25 becomes "2" then "5", and 0 a single "0".
        for (char c : String.valueOf(quantity).toCharArray())
            tap(Host.find(decor, com.pelmeria.android.component.common.positionedit.quantityedit.NumPad.class), String.valueOf(c));
        Host.runUntil(() -> false, 200);
    }

    /** Syncs the user domain now, as the core does a minute after a local change, and waits for it. */
    public static void syncUser() {
        CoreService cs = App.getInstance().getCoreService();
        // The core must be idle before the request and again after it; the pauses give the sync
        // time to start, so the second idle check does not pass before it begins.
        assertTrue(Host.runUntil(() -> !NativeCore.get().isBusy(), 30_000));
        // Only the user domain is synced, named by its key's id.
        cs.getResourceManager().syncDomains(new int[] { cs.getUserDomainKey().getId() });
        Host.runUntil(() -> false, 300);
        assertTrue(Host.runUntil(() -> !NativeCore.get().isBusy(), 30_000));
        Host.runUntil(() -> false, 300);
    }

    /** The list row that shows the text. */
    public static View row(View root, String text) {
        View v = Host.find(root, text);
        assertNotNull("nothing shows " + text, v);
        // Precondition: the text lies inside a row of an AdapterView; the walk climbs until the
        // view's parent is that list.
        while (!(v.getParent() instanceof AdapterView))
            v = (View) v.getParent();
        return v;
    }

    /** Taps the shown view with the text (Host.tap) and lets the screen settle. */
    public static void tap(View root, String text) {
        assertTrue("nothing shows " + text, Host.tap(root, text));
        Host.runUntil(() -> false, 300);
    }

    /** Long-presses the list row that shows the text, as a finger held on it. */
    public static void longPress(View root, String text) {
        View v = Host.find(root, text);
        assertNotNull("nothing shows " + text, v);
        for (; !(v.getParent() instanceof AdapterView); v = (View) v.getParent())
            if (v.isLongClickable() && v.performLongClick()) {
                Host.runUntil(() -> false, 300);
                return;
            }
        // Otherwise the list's own item long-click listener is called with the row's position and
        // id, as the AdapterView would; that listener must be set.
        AdapterView<?> list = (AdapterView<?>) v.getParent();
        int pos = list.getPositionForView(v);
        list.getOnItemLongClickListener().onItemLongClick(list, v, pos, list.getItemIdAtPosition(pos));
        Host.runUntil(() -> false, 300);
    }

    /** Presses an action of the main screen's tool bar. */
    public static void pressToolbar(Activity main, int itemId) {
        Toolbar bar = Host.find(main.getWindow().getDecorView(), Toolbar.class);
        // Fails with a message if the toolbar has no item of that id, before trying to perform it.
        assertNotNull("no menu item " + itemId, bar.getMenu().findItem(itemId));
        bar.getMenu().performIdentifierAction(itemId, 0);
        Host.runUntil(() -> false, 300);
    }

}
