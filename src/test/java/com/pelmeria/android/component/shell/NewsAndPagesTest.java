/*
 * Opens the main activity and the account dialog and checks what the news, information pages and
 * contact actions show or start. Texts are checked through ShellSteps.shows, and intents leaving
 * the app are drained with ShellSteps.started. single asserts that exactly one intent with the
 * expected action went out. deviceApps installs the receiving apps before any contact action is
 * tapped.
 */
package com.pelmeria.android.component.shell;

import static com.pelmeria.android.component.shell.ShellSteps.deviceApps;
import static com.pelmeria.android.component.shell.ShellSteps.screen;
import static com.pelmeria.android.component.shell.ShellSteps.shows;
import static com.pelmeria.android.component.shell.ShellSteps.started;
import static com.pelmeria.android.component.shell.ShellSteps.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;
import android.webkit.WebView;

import com.pelmeria.android.service.login.viewcontroller.login.AccountSteps;
import com.pelmeria.host.Host;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * News, CMS pages, information pages, contact and link actions, on shop 1001's data:
 * its news group "News" (entries 1 and 2) and its information pages; the contact page (information 1)
 * is a cell page with phone, e-mail, map, page and web actions.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsAndPagesTest {

    @BeforeClass
    public static void server() {
        Host.server();
    }

    @Test
    public void theNewsShowTheGroupsFirstEntryWithItsText() {
        Activity main = Host.mainScreen();
        assertTrue(shows("News", "New: Khinkali"));
        // The news text is shown in the one WebView found under the main window.
        WebView text = Host.find(main.getWindow().getDecorView(), WebView.class);
        // Robolectric's shadow keeps the data last passed to the WebView; it arrives
        // base64-encoded here, so it is decoded and read as UTF-8.
        String html = new String(Base64.decode(shadowOf(text).getLastLoadData().data, Base64.DEFAULT), StandardCharsets.UTF_8);
        // The entry's text comes first with a style block after it, and on failure the message
        // prints the whole HTML.
        assertTrue(html, html.startsWith("Hand-made, 12 pieces per pack.<style>"));
    }

    @Test
    public void informationPagesOpenFromTheAccount() {
        Host.mainScreen();
        AccountSteps.openAccount();
        tap("Delivery costs");
        assertTrue(shows("Delivery costs", "Free delivery from an order value of 150.00; below that a delivery charge of 15.00 applies."));
    }

    @Test
    public void contactActionsLeaveTheAppAndAPageActionOpensItsPage() {
        Host.mainScreen();
        // Must come before the taps so the intents from the contact actions find an app that takes
        // them.
        deviceApps();
        AccountSteps.openAccount();
        tap("Contact");
        assertTrue(shows("Phone orders", "Monday to Friday, 7:00 to 18:00.", "Call", "+1 207 555 0142"));

        tap("+1 207 555 0142");
        // The displayed number with spaces becomes a tel: URI without them.
        assertEquals("tel:+12075550142", single(Intent.ACTION_VIEW).getDataString());
        tap("orders@pelmeria.example");
        Intent mail = single(Intent.ACTION_SEND);
        // The e-mail address travels as a one-element EXTRA_EMAIL array, not as the intent's data.
        assertArrayEquals(new String[] { "orders@pelmeria.example" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        // The map action's two-line address goes out as one line.
        tap("12 Harbor Road, Portland, ME 04101");
        // The spaces and the comma are percent-encoded into the geo query, with 0,0 as the
        // coordinates.
        assertEquals("geo:0,0?q=12%20Harbor%20Road%2C%20Portland%2C%20ME%2004101", single(Intent.ACTION_VIEW).getDataString());
        tap("www.pelmeria.example");
        // The link, shown without a scheme, opens as an https URL ending in a slash.
        assertEquals("https://www.pelmeria.example/", single(Intent.ACTION_VIEW).getDataString());

        // A page action opens its page in the app.
        tap("Pick-up at the depot");
        // No intent was started, so the page opened inside the app; started() also emptied the
        // queue for the check below.
        assertTrue(started().isEmpty());
        assertTrue(String.valueOf(screen()), shows("Depot pick-up: Monday to Saturday, 6:00 to 14:00."));
    }

    private static Intent single(String action) {
        // Draining the started intents here means each check sees only what the last tap started.
        List<Intent> intents = started();
        assertEquals(String.valueOf(intents), 1, intents.size());
        assertEquals(action, intents.get(0).getAction());
        return intents.get(0);
    }
}
