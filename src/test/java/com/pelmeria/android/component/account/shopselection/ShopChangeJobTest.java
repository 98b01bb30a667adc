/*
 * Starts the app against the test server, opens the account from the toolbar, picks the other shop
 * in the shop selection and waits for the app to restart onto a new main screen. It then checks
 * the selected shop id and a localized text from the other shop's data.
 */
package com.pelmeria.android.component.account.shopselection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.pelmeria.android.App;
import com.pelmeria.android.service.login.viewcontroller.login.AccountSteps;
import com.pelmeria.host.Host;
import com.pelmeria.ifxshop.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Shop change: account settings, shop selection, the other shop; the app restarts into the
 * other shop's data.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopChangeJobTest {

    @BeforeClass
    public static void server() {
        Host.server();
    }

    @Test
    public void theUserSwitchesToTheOtherShop() {
        Activity main = Host.mainScreen();
        assertNotNull("no main screen", main);
        String shopSelection = App.getInstance().getString(R.string.shop_selection);
        AccountSteps.toolbarAction(App.getInstance().getString(R.string.account));
        // On timeout the message shows what is on screen: the dialog's texts, or the current
        // activity when no dialog is open.
        assertTrue("no account settings: " + (Host.dialog() == null ? Host.current() : Host.texts(Host.dialog().getWindow().getDecorView())),
                Host.runUntil(() -> Host.shows(shopSelection), 30_000));
        assertTrue(Host.tap(Host.dialog().getWindow().getDecorView(), shopSelection));
        assertTrue("no shop list", Host.runUntil(() -> Host.shows("Pelmeria Foodservice DE"), 30_000));
        assertTrue(Host.tap(Host.dialog().getWindow().getDecorView(), "Pelmeria Foodservice DE"));
        // A restart is seen as the current activity no longer being the first main screen; it may
        // take up to 60 s.
        assertTrue("no restart", Host.runUntil(() -> Host.current() != main, 60_000));
        Activity other = Host.toMainScreen();
        assertNotNull("no main screen after the restart", other);
        assertEquals(1002, App.getInstance().getShopSelectionService().getSelectedShopId());
        assertTrue(Host.texts(other.getWindow().getDecorView()).contains("Neu: Chinkali"));
    }
}
