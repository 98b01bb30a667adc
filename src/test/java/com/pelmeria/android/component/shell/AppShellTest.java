/*
 * Drives the main screen the way a user would: each test opens the main activity, acts through
 * ShellSteps (the menu button, taps by text, reading the texts of the window in front) and checks
 * what appears. The server is set up once for the whole class. The tests cover choosing menu
 * entries, the back key closing the menu before a close-app dialog, and the basket and orders tab
 * controllers reporting visibility before and after a login.
 */
package com.pelmeria.android.component.shell;

import static com.pelmeria.android.component.shell.ShellSteps.openMenu;
import static com.pelmeria.android.component.shell.ShellSteps.screen;
import static com.pelmeria.android.component.shell.ShellSteps.shows;
import static com.pelmeria.android.component.shell.ShellSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;

import com.pelmeria.android.App;
import com.pelmeria.android.common.tabbar.TabVisibilityController;
import com.pelmeria.android.component.basket.BasketTabVisibilityController;
import com.pelmeria.android.component.order.OrdersTabVisibilityController;
import com.pelmeria.android.service.login.viewcontroller.login.AccountSteps;
import com.pelmeria.host.Host;
import com.pelmeria.host.core.NativeCore;
import com.pelmeria.utils.componentfactory.Factory;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * App shell, side menu, home: the main screen of shop 1001 (its home lists the top
 * departments 1-4, the news group and the promotion department 5 "Weekly offers").
 */
@RunWith(RobolectricTestRunner.class)
public class AppShellTest {

    /**
     * Runs once before all tests of the class, so every test shares the same server.
     */
    @BeforeClass
    public static void server() {
        Host.server();
    }

    @Test
    public void theMenuListsNewsOffersAndTopDepartmentsAndShowsTheChosenOne() {
        Activity main = Host.mainScreen();
        // openMenu already fails the test if the drawer did not open.
        DrawerLayout drawer = openMenu();
        assertTrue(screen().containsAll(Arrays.asList("Home", "News", "Special offers", "Frozen food", "Dumplings", "Vegetables")));

        // A leaf department becomes the content and the menu closes.
        tap("Vegetables");
        // Lets frames run so the drawer finishes closing before its state is read.
        Host.frames();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // Waits until both the department title and one of its articles show.
        assertTrue(shows("Vegetables", "Peas frozen 2.5 kg"));

        // The special offers are the home's promotion departments with their articles.
        openMenu();
        tap("Special offers");
        assertTrue(shows("Weekly offers", "Pelmeni beef 1 kg"));
        // The offers replaced the earlier department, so its article is gone.
        assertFalse(screen().contains("Peas frozen 2.5 kg"));
    }

    @Test
    public void backClosesTheMenuFirstThenAsksBeforeClosingTheApp() {
        Activity main = Host.mainScreen();
        DrawerLayout drawer = openMenu();
        // The first back only closes the open menu, and no dialog may appear.
        main.onBackPressed();
        Host.frames();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertNull(Host.dialog());

        main.onBackPressed();
        // With the dialog in front, screen() lists its texts in order: title, message, then the
        // buttons, with "Close" being both the title and the positive button.
        assertEquals(Arrays.asList("Close", "Close the app?", "Cancel", "Close"), screen());
        tap("Cancel");
        assertTrue(Host.runUntil(() -> Host.dialog() == null, 1_000));
        assertFalse(main.isFinishing());

        main.onBackPressed();
        ((AlertDialog) Host.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Finishing may lag behind the click, so the check polls for up to one second.
        assertTrue(Host.runUntil(main::isFinishing, 1_000));
    }

    /** The phone tab bar's basket and orders tabs follow the role's read permissions. */
    @Test
    public void basketAndOrdersTabsFollowTheRolesPermissions() {
        Host.mainScreen();
        assertFalse(App.getInstance().getCurrentUser().isLoggedIn());
        Map<String, Boolean> changes = new HashMap<>();
        TabVisibilityController basket = Factory.instance.create(BasketTabVisibilityController.class, App.getInstance());
        TabVisibilityController orders = Factory.instance.create(OrdersTabVisibilityController.class, App.getInstance());
        // Each controller reports under its own key, so the map records which tabs got a
        // visibility callback and the last value each one got.
        basket.init((tab, visible) -> changes.put("basket", visible), null);
        orders.init((tab, visible) -> changes.put("orders", visible), null);
        // The result is not asserted here; the map check below fails instead if the callback never
        // came.
        Host.runUntil(() -> changes.containsKey("orders"), 5_000);
        // The anonymous role may read the basket, not orders; a customer's role may read both.
        assertEquals(Collections.singletonMap("orders", false), changes);

        // Logging in goes through the account dialog, the login screen and the test account's name
        // and password.
        AccountSteps.openAccount();
        tap("Log in");
        assertTrue(Host.runUntil(() -> Host.loginScreen() != null, 5_000));
        AccountSteps.logIn(Host.loginScreen(), "boris", "vareniki-7");
        // The orders tab turns visible once the logged-in role may read orders; the login and the
        // sync may take up to 30 seconds.
        assertTrue(Host.runUntil(() -> Boolean.TRUE.equals(changes.get("orders")), 30_000));
        // The basket got no callback, either before or after the login.
        assertFalse(changes.containsKey("basket"));
        // The sync after the login ends within this test (its listeners belong to this app).
        Host.runUntil(() -> !NativeCore.get().isBusy() && Host.dialog() != null && Host.loginScreen() == null, 30_000);
    }
}
