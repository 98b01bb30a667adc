/*
 * Logs a user in, opens a catalog category through the navigation drawer and watches a price there
 * while the account's price display dialog switches gross and then net prices off. The User
 * object's visibility flags and the account's summary text are checked after each switch, and the
 * catalog once the account dialog is closed.
 */
package com.pelmeria.android.component.account.price;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Switch;

import com.pelmeria.android.App;
import com.pelmeria.android.model.user.User;
import com.pelmeria.android.service.login.viewcontroller.login.AccountSteps;
import com.pelmeria.host.Host;
import com.pelmeria.ifxshop.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The price display setting in the account. Gross and net prices at first; without gross
 * prices the net price still shows; without either no price shows in the catalog.
 */
@RunWith(RobolectricTestRunner.class)
public class PriceVisibilityJobTest {

    /** Taps the entry of the navigation drawer's menu with that text. */
    private static void tapMenuEntry(View main, String text) {
        // Clicks every row of the found menu whose texts contain the entry; only the rows
        // currently laid out as children are searched.
        ListView menu = find(main, text);
        for (int i = 0; i < menu.getChildCount(); i++)
            if (Host.texts(menu.getChildAt(i)).contains(text))
                menu.performItemClick(menu.getChildAt(i), i, menu.getItemIdAtPosition(i));
    }

    /**
     * Depth-first search that tests a view before its children and returns the first ListView
     * whose texts contain the text, or null when none does.
     */
    private static ListView find(View view, String text) {
        if (view instanceof ListView && Host.texts(view).contains(text))
            return (ListView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null)
                return found;
        }
        return null;
    }

    /** Switches one kind of price off in the account's price display dialog. */
    private static void switchOff(View account, int switchId, int shownAfter) {
        App app = App.getInstance();
        assertTrue(Host.tap(account, app.getString(R.string.price_visibility)));
        assertTrue(Host.runUntil(() -> Host.dialog() instanceof AlertDialog && Host.dialog().findViewById(switchId) != null, 10_000));
        AlertDialog dialog = (AlertDialog) Host.dialog();
        Switch kind = dialog.findViewById(switchId);
        // The switch must still be on, so each call switches a kind of price off, never back on.
        assertTrue(kind.isChecked());
        kind.performClick();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The account entry's summary changes to the string named by shownAfter, showing that the
        // dialog's choice was saved.
        assertTrue(Host.runUntil(() -> Host.texts(account).contains(app.getString(shownAfter)), 10_000));
    }

    @Test
    public void pricesFollowTheChosenDisplay() {
        AccountSteps.startLoggedIn("anna", "pelmeni-42");
        App app = App.getInstance();
        User user = app.getCurrentUser();
        assertTrue(user.isGrossPriceVisible() && user.isNetPriceVisible());

        // The catalog's pelmeni with their prices.
        View main = Host.current().getWindow().getDecorView();
        Host.find(main, DrawerLayout.class).openDrawer(GravityCompat.START, false);
        assertTrue(Host.runUntil(() -> find(main, "Dumplings") != null, 10_000));
        tapMenuEntry(main, "Dumplings");
        assertTrue(Host.runUntil(() -> find(main, "Pelmeni") != null, 10_000));
        tapMenuEntry(main, "Pelmeni");
        // The price 8.99 in the category is the marker followed through the rest of the test.
        assertTrue(Host.runUntil(() -> Host.texts(main).contains("8.99"), 10_000));

        Dialog account = AccountSteps.openAccount();
        View root = account.getWindow().getDecorView();
        assertTrue(Host.texts(root).contains(app.getString(R.string.price_visibility_gross_and_net_price)));
        switchOff(root, R.id.switch_gross_price, R.string.price_visibility_net_price);
        assertFalse(user.isGrossPriceVisible());
        assertTrue(user.isNetPriceVisible());
        // With the net price still visible, the category keeps showing the price.
        assertTrue(Host.texts(main).contains("8.99"));
        switchOff(root, R.id.switch_net_price, R.string.price_visibility_no_price);

        account.dismiss();
        // The catalog is checked only after the dialog closes: the price must vanish while an
        // article name still shows, so the list is not simply empty.
        assertTrue(Host.runUntil(() -> !Host.texts(main).contains("8.99") && Host.texts(main).contains("Pelmeni beef 1 kg"), 10_000));
    }
}
