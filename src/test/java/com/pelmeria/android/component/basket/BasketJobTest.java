/*
 * Runs the basket through the UI: articles added with the quantity dialog, the badge count on the
 * basket action, and the basket dialog's total line. It then covers edits, a deletion by long
 * press, a user-domain sync checked against the server's received positions, and emptying the
 * basket. The second test checks that the quantity dialog disables its confirm item for 0 and
 * refuses the article once its per-order maximum is reached. Three local helpers poll the UI,
 * because prices, badges and totals update after the event loop runs.
 */
package com.pelmeria.android.component.basket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.pelmeria.android.App;
import com.pelmeria.android.common.dialog.ViewControllerDialog;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.model.shop.price.DefaultPriceValue;
import com.pelmeria.android.service.login.viewcontroller.login.AccountSteps;
import com.pelmeria.foodservice.lib.R;
import com.pelmeria.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/** Articles into the basket with the quantity dialog, the basket screen and its edits. */
@RunWith(RobolectricTestRunner.class)
public class BasketJobTest {

    @Test
    public void twoArticlesAddedShowTheirSumInTheBasket() {
        Activity main = BasketSteps.startInDepartment("Dumplings", "Vareniki and khinkali");
        View root = main.getWindow().getDecorView();
        // A freshly logged-in user has an empty basket, so the badge starts hidden.
        assertTrue(badge(main, null));
        BasketSteps.add(root, "Vareniki potato 1 kg", 3);
        BasketSteps.add(root, "Khinkali 12 pcs", 2);
        // The basket action shows the position count and opens the basket when tapped.
        assertTrue(badge(main, "2"));
        ((View) main.findViewById(R.id.badge_count).getParent()).performClick();
        assertTrue(Host.runUntil(() -> Host.dialog() != null, 5_000));
        Dialog basket = Host.dialog();
        // 3 x 6.99 + 2 x 10.99, as the price engine sums the positions
        assertTrue(shows(basket, "2 products / " + money(3 * 699 + 2 * 1099)));

        // Edit: the position's button opens its quantity dialog.
        BasketSteps.tapArticleButton(basket.getWindow().getDecorView(), "Khinkali 12 pcs");
        Dialog edit = Host.dialog();
        BasketSteps.type(edit, 5);
        // After the quantity is typed, the edit dialog's menu item 102 is pressed; the test then
        // expects the edit dialog gone and the basket still shown.
        AccountSteps.pressMenu(edit, 102);
        assertTrue(Host.runUntil(() -> !edit.isShowing() && basket.isShowing(), 5_000));
        // Only the khinkali changes: 3 x 699 + 5 x 1099 = 2097 + 5495 = 7592.
        assertTrue(shows(basket, "2 products / " + money(3 * 699 + 5 * 1099)));

        // Delete: long press, "Delete".
        BasketSteps.longPress(basket.getWindow().getDecorView(), "Vareniki potato 1 kg");
        BasketSteps.tap(Host.dialog().getWindow().getDecorView(), "Delete");
        // With the vareniki gone, the remaining total is 5 x 1099 = 5495, and the label drops to
        // the singular "product".
        assertTrue(shows(basket, "1 product / " + money(5 * 1099)));
        assertTrue(badge(main, "1"));

        // The basket goes up to the server with the user's next sync and stays after it.
        BasketSteps.syncUser();
        // At least one basket position must have reached the server; the position stays local
        // afterwards, with its edited quantity 5.
        assertTrue(Host.server().received("2000", "BASKETPOSITION") > 0);
        assertEquals(1, App.getInstance().getBasket().count());
        assertEquals(5, App.getInstance().getBasket().getPositions().get(0).getQuantity());

        // Empty basket: the bar's delete button, confirmed.
        basket.findViewById(R.id.delete_button).performClick();
        BasketSteps.tap(Host.dialog().getWindow().getDecorView(), "Yes");
        assertTrue(shows(basket, "Your basket is empty"));
        // The total line stays visible when the basket is empty and shows a zero amount.
        assertTrue(shows(basket, "0 products / " + money(0)));
    }

    @Test
    public void aZeroQuantityOrOneOverTheMaximumIsRefused() {
        Activity main = BasketSteps.startInDepartment("Dumplings", "Vareniki and khinkali");
        View root = main.getWindow().getDecorView();
        BasketSteps.tapArticleButton(root, "Khinkali 12 pcs");
        Dialog add = Host.dialog();
        BasketSteps.type(add, 0);
        Toolbar bar = ((NavigationController) ((ViewControllerDialog) add).getViewController()).getNavigationBar();
        // With quantity 0 typed, menu item 101, which BasketSteps.add presses to add, is disabled.
        assertFalse(bar.getMenu().findItem(101).isEnabled());
        // Back closes the dialog without adding anything.
        add.onBackPressed();
        assertTrue(Host.runUntil(() -> !add.isShowing(), 5_000));

        // Khinkali: at most 99 per order.
        BasketSteps.add(root, "Khinkali 12 pcs", 99);
        BasketSteps.tapArticleButton(root, "Khinkali 12 pcs");
        // Tapped again at 99, the article shows the maximum message.
        assertTrue(Host.shows("The maximum quantity per order has been reached."));
    }

    /** Whether the basket action's badge shows the text within a while; null: it is hidden. */
    private static boolean badge(Activity main, String text) {
        TextView badge = main.findViewById(R.id.badge_count);
        // contentEquals compares the CharSequence that getText returns; with null the poll waits
        // for the badge to be hidden rather than for a text.
        return Host.runUntil(() -> text == null ? !badge.isShown() : badge.isShown() && text.contentEquals(badge.getText()), 5_000);
    }

    private static String money(long raw) {
        // Amounts are formatted by the app's own price class, so the asserts match whatever
        // currency format the screen uses.
        return new DefaultPriceValue(raw).getFormattedValueWithCurrency();
    }

    private static boolean shows(Dialog dialog, String text) {
        // Searches the texts of the dialog's whole view tree, polling up to five seconds.
        return Host.runUntil(() -> Host.texts(dialog.getWindow().getDecorView()).contains(text), 5_000);
    }
}
