/*
 * These Robolectric tests run the whole app start against the stub server and check which shop the
 * current user ends up with, depending on the default locale. With the German locale the app goes
 * straight to the main screen with shop 1002. With the French locale the shop dialog appears, and
 * the test picks the second of its two rows and confirms. The server is started once for the
 * class. The locale is put back after every test, because Locale.setDefault changes JVM-wide state
 * that later tests in the same run would see.
 */
package com.pelmeria.android.service.shopselection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListView;

import com.pelmeria.android.App;
import com.pelmeria.android.common.preferences.UserDefaults;
import com.pelmeria.android.model.user.local.LocalUserLoader;
import com.pelmeria.host.Host;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Factory;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Locale;

/**
 * Shop choice on the first start: the shop list comes from the server; the one shop of the
 * device's language is chosen, else the user picks one; the choice is kept.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopSelectionJobTest {
    /**
     * Captured when the instance is made, which JUnit 4 does once per test method, so it holds the
     * locale in effect before that test changes it.
     */
    private final Locale _locale = Locale.getDefault();

    @BeforeClass
    public static void server() {
        Host.server();
    }

    @After
    public void restoreLocale() {
        Locale.setDefault(_locale);
    }

    @Test
    public void theShopOfTheDeviceLanguageIsChosen() {
        // Set before the launch so the app reads it when it picks the shop; the test then expects
        // shop 1002 and a German text on the main screen.
        Locale.setDefault(Locale.GERMANY);
        Activity main = Host.mainScreen();
        assertNotNull("no main screen", main);
        assertEquals(1002, App.getInstance().getCurrentUser().getSelectedShopId());
        assertTrue(Host.texts(main.getWindow().getDecorView()).contains("Neu: Chinkali"));
    }

    @Test
    public void withoutAMatchTheUserChoosesTheShop() {
        // The test relies on France matching none of the listed shops, so no shop is chosen
        // automatically and the dialog has to appear.
        Locale.setDefault(Locale.FRANCE);
        Host.launch();
        String title = App.getInstance().getString(R.string.shop_selection);
        assertTrue("no shop choice", Host.runUntil(() -> Host.shows(title), 60_000));
        AlertDialog dialog = (AlertDialog) Host.dialog();
        List<String> texts = Host.texts(dialog.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Pelmeria Foodservice US") && texts.contains("Pelmeria Foodservice DE"));
        assertEquals(2, dialog.getListView().getCount());
        ListView list = dialog.getListView();
        // Index 1 is the second of the two rows; the assertions after the confirm expect this row
        // to give shop 1002, the same shop the German locale gets.
        list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Activity main = Host.toMainScreen();
        assertNotNull("no main screen", main);
        assertEquals(1002, App.getInstance().getCurrentUser().getSelectedShopId());
        assertTrue(Host.texts(main.getWindow().getDecorView()).contains("Neu: Chinkali"));
        // Kept: the user as the next start loads it from the stored settings has the chosen shop.
        assertEquals(1002, LocalUserLoader.load(Factory.instance.create(UserDefaults.class, Host.app())).getSelectedShopId());
    }
}
