/*
 * Drives checkout through the real screens under Robolectric against the host's stub server,
 * asserting on the texts of whatever screen is in front. Each step taps a text and then polls with
 * Host.runUntil until the next screen shows an expected text, so the order of taps must follow the
 * checkout's own steps. toCheckout must come first: it logs in, fills the basket and opens the
 * checkout. pickUp or the address steps come next, then ordering. The basket and the current user
 * live on App, so tests read the basket's size directly after ordering.
 */
package com.pelmeria.android.component.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;

import com.pelmeria.android.App;
import com.pelmeria.android.component.checkout.steps.CheckoutRequest;
import com.pelmeria.android.component.checkout.steps.CheckoutRequestDelegate;
import com.pelmeria.android.component.checkout.steps.placeorder.PlaceOrderRequest;
import com.pelmeria.android.component.checkout.steps.placeorder.model.OrderResponse;
import com.pelmeria.android.component.MainActivity;
import com.pelmeria.android.component.openurl.ExternalCallActivity;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.identifier.IdentByteArray;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.user.lists.ListUtil;
import com.pelmeria.android.service.login.viewcontroller.login.AccountSteps;
import com.pelmeria.foodservice.lib.R;
import com.pelmeria.host.Host;
import com.pelmeria.utils.componentfactory.Factory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.List;

/** Checkout from the basket's button to the order's history and detail. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutJobTest {

    /**
     * Re-read on every call, so that polling lambdas always see the screen as it is now.
     */
    static List<String> texts() {
        return Host.texts(Host.screen());
    }

    /** Taps a text of the screen in front, then runs until the next screen shows the text awaited. */
    public static void tap(String text, String awaited) {
        // The first assertion fails if no view with that text could be tapped. The second polls
        // for up to 30 seconds and puts the screen's texts into its message, so a stuck flow shows
        // where it stopped.
        assertTrue("nothing shows " + text, Host.tap(Host.screen(), text));
        assertTrue("no " + awaited + " after " + text + ": " + texts(), Host.runUntil(() -> texts().contains(awaited), 30_000));
    }

    /** Logs in as anna, puts two articles in the basket and opens the checkout from its button. */
    static Dialog toCheckout(int quantity) {
        AccountSteps.startLoggedIn("anna", "pelmeni-42");
        // Article 101 takes the test's quantity and 113 always takes 3. With 2 the subtotal is 2 x
        // 8.99 + 3 x 1.49 = 22.45; with 120 it passes the per-order maximum of 99.
        ListUtil.addToBasket(Article.loadSynchronously(new Ident32(101)), quantity);
        ListUtil.addToBasket(Article.loadSynchronously(new Ident32(113)), 3);
        assertTrue(AccountSteps.toolbarAction(App.getInstance().getString(R.string.basket)));
        assertTrue(Host.runUntil(() -> texts().contains("Checkout"), 30_000));
        // Taken before the checkout opens above it, so a test can check afterwards that the basket
        // dialog is still showing.
        Dialog basket = Host.dialog();
        tap("Checkout", "Shipping address");
        return basket;
    }

    /** From the checkout's first step: pickup at the default store on its first day, with the reference. */
    public static void pickUp(String reference) {
        // Awaits the same text it taps, so it only checks that the option screen stays shown once
        // the option is chosen.
        tap("Pick-up store", "Pick-up store");
        tap("Next", "Portland Cash & Carry");
        tap("Next", "Delivery date");
        tap("Next", "Remarks");
        // editTexts collects the screen's edit fields into the list it is given; the first one is
        // the reference field.
        AccountSteps.editTexts(Host.screen(), new java.util.ArrayList<>()).get(0).setText(reference);
    }

    /** A link to the order opens its detail. */
    public static void openOrder(String number) {
        // The order number's UTF-8 bytes become an IdentByteArray, whose identifier is the link's
        // last path segment.
        String id = new IdentByteArray(number.getBytes(StandardCharsets.UTF_8)).getIdentifier();
        // The intent names ExternalCallActivity directly instead of being resolved, so only the
        // handling of the order link is exercised.
        Host.start(new Intent(Intent.ACTION_VIEW, Uri.parse("https://localhost/x/ORDER/" + id)).setClass(Host.app(), ExternalCallActivity.class));
        assertTrue(Host.runUntil(() -> texts().contains("Order date"), 30_000));
    }

    @Test
    public void deliveryToAnAddressEndsInTheOrderHistoryAndItsDetail() {
        Dialog basket = toCheckout(2);
        assertTrue(texts().containsAll(List.of("Shipping address", "Pick-up store", "Route delivery")));
        tap("Shipping address", "Shipping address");
        tap("Next", "Add");
        assertTrue(String.join("|", texts()).contains("Main Street 5"));
        tap("Next", "Delivery date");
        tap("Next", "Remarks");
        // The reference is required: without it the form stays.
        Host.tap(Host.screen(), "Next");
        // A condition that never holds makes runUntil simply run the app for one second, giving a
        // wrong transition time to happen before the form is checked.
        Host.runUntil(() -> false, 1000);
        assertTrue(texts().contains("Remarks"));
        AccountSteps.editTexts(Host.screen(), new java.util.ArrayList<>()).get(0).setText("PO-778");
        tap("Next", "Summary");
        // 2 x 8.99 + 3 x 1.49 = 22.45, below 150.00: the truck's fee of 15.00 is added.
        assertTrue(texts().toString(), texts().containsAll(List.of("Delivery by truck", "PO-778", "15.00")));
        // The joined texts must show the subtotal 22.45 before the total 22.45 + 15.00 = 37.45.
        assertTrue(String.join("|", texts()).matches(".*22\\.45.*37\\.45.*"));
        tap("Order now", "Thank you for your order");
        // The number is the text that directly follows its label.
        String number = texts().get(texts().indexOf("Order number") + 1);
        assertEquals(0, App.getInstance().getBasket().getPositions().size());
        tap("Done", "Your basket is empty");
        assertTrue(basket.isShowing());
        basket.dismiss();

        // A link to the order opens its detail with the totals the server computed, also before
        // the order list was ever loaded in this process.
        openOrder(number);
        assertEquals(number, texts().get(0));
        assertTrue(String.join("|", texts()).contains("22.45"));

        // The order is in the history, from the account's "Orders".
        assertTrue(AccountSteps.toolbarAction(App.getInstance().getString(R.string.account)));
        assertTrue(Host.runUntil(() -> texts().contains("Orders"), 30_000));
        // The server's order whose delivery is under way comes first; the new one is below it.
        tap("Orders", "Order number P-00042");
        ListView orders = Host.find(Host.screen(), ListView.class);
        assertTrue(Host.runUntil(() -> {
            // Each poll scrolls to the current last row, so rows added as the list grows are
            // brought into view until the new order shows.
            orders.setSelection(orders.getCount() - 1);
            return texts().contains("Order number " + number);
        }, 30_000));
        // The 2 ordered of article 101 in toCheckout(2).
        assertTrue(texts().contains("Ordered: 2 Kilogram"));
        Host.dialog().dismiss();
    }

    @Test
    public void anOrderOnItsWayShowsInThePendingTabUnderItsDeliveryState() {
        AccountSteps.startLoggedIn("anna", "pelmeni-42");
        AccountSteps.openAccount();
        tap("Orders", "Order number P-00042");
        // The server's order P-00042, whose delivery is on the truck.
        List<String> t = texts();
        // The four texts from "Pending" on must be the two tab labels, then the delivery state
        // heading, then the order under it.
        assertEquals(List.of("Pending", "Delivered", "In transit", "Order number P-00042"), t.subList(t.indexOf("Pending"), t.indexOf("Pending") + 4));
        // The detail's positions show once it has loaded, after its header.
        tap("Order number P-00042", "Order date");
        assertTrue(Host.runUntil(() -> texts().containsAll(List.of("P-00042", "$205.56", "Ordered: 20 Kilogram", "Ordered: 24 Piece")), 10_000));
    }

    @Test
    public void pickupOverTheMaximumIsRefusedAndAnUnknownOrderStateEmptiesTheBasket() {
        // 120 of article 101 is over the maximum of 99, so the pickup order is refused.
        toCheckout(120);
        pickUp("PO-779");
        tap("Next", "Order failed");
        assertTrue(texts().contains("At most 99 of Pelmeni beef 1 kg per order."));
        Host.dialog().dismiss();

        // A checkout the server does not know: whether an order came of it is unknown.
        boolean[] abandoned = {false};
        // A place-order request made through the Factory for the current activity, outside the
        // screens' own flow.
        PlaceOrderRequest request = Factory.instance.create(PlaceOrderRequest.class, Host.current());
        // Success and error are left empty: only the unknown-state delegate is observed.
        request.setDelegate(new CheckoutRequestDelegate<OrderResponse>() {
            @Override
            public void onRequestSuccess(CheckoutRequest<OrderResponse> r, OrderResponse response) {
            }

            @Override
            public void onRequestError(CheckoutRequest<OrderResponse> r) {
            }
        });
        // A one-element array, because the lambda cannot assign a local variable.
        request.setUnknownStateExceptionDelegate(() -> abandoned[0] = true);
        // A checkout id the server does not know, which leads to the unknown-state answer.
        request.setCheckoutId("forgotten");
        request.execute();
        assertTrue(Host.runUntil(() -> texts().contains("Order state unknown"), 30_000));
        assertEquals(0, App.getInstance().getBasket().getPositions().size());
        Host.tap(Host.screen(), "OK");
        // Tapping OK on the dialog is what calls the unknown-state delegate.
        assertTrue(Host.runUntil(() -> abandoned[0], 5_000));
        // The user leaves the checkout (its activity holds a lock until it ends).
        Host.current().finish();
        // Once the checkout activity ends, the main activity is in front again.
        assertTrue(Host.runUntil(() -> Host.current() instanceof MainActivity, 10_000));
    }
}
