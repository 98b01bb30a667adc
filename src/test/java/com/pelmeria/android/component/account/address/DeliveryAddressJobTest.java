/*
 * Drives the account's delivery address screens as a logged-in user: it opens the address list,
 * creates an address through the detail form, checks that a missing mandatory field blocks saving,
 * then edits the new address. The user's address entity list in App gives the count the test
 * compares, which must rise by one on create and stay there on edit.
 */
package com.pelmeria.android.component.account.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.pelmeria.android.App;
import com.pelmeria.android.service.login.viewcontroller.login.AccountSteps;
import com.pelmeria.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The delivery addresses of the account: list, create (mandatory fields checked), edit. */
@RunWith(RobolectricTestRunner.class)
public class DeliveryAddressJobTest {

    /** Types into the form's fields by their hints ("Town *"). */
    private static void fill(View root, String... hintsAndValues) {
        // Collects every EditText under root; each hint and value pair is applied to all fields
        // whose hint equals the hint exactly, asterisk included, and fields with no match stay as
        // they are. A field without a hint compares as the text null.
        List<EditText> fields = AccountSteps.editTexts(root, new ArrayList<>());
        for (int i = 0; i < hintsAndValues.length; i += 2)
            for (EditText field : fields)
                if (String.valueOf(field.getHint()).equals(hintsAndValues[i]))
                    field.setText(hintsAndValues[i + 1]);
    }

    @Test
    public void createAndEditADeliveryAddress() {
        AccountSteps.startLoggedIn("anna", "pelmeni-42");
        Dialog account = AccountSteps.openAccount();
        View root = account.getWindow().getDecorView();
        assertTrue(Host.tap(root, "Delivery addresses"));
        assertTrue(Host.runUntil(() -> AccountSteps.navigation(account).getCurrentViewController() instanceof DeliveryAddressViewController, 10_000));
        // Taken once the list is open, so it counts the addresses the user already has.
        int before = App.getInstance().getCurrentUser().getAddressList().getEntityList().getEntities().size();

        AccountSteps.pressMenu(account, AddressContextMenuDelegate.MENU_NEW);
        assertTrue(Host.runUntil(() -> AccountSteps.navigation(account).getCurrentViewController() instanceof AddressDetailViewController, 10_000));
        fill(root, "Name *", "Berg", "First name *", "Anna", "Street *", "Invalidenstr.", "Number *", "7", "Town *", "Berlin",
                "Phone *", "030 1234", "E-mail *", "anna.berg@pelmeria.example");
        // The postcode is mandatory: saving is refused with a message, the form stays.
        assertTrue(Host.tap(root, "Save"));
        assertTrue(Host.runUntil(() -> Host.dialog() instanceof AlertDialog, 10_000));
        assertTrue(AccountSteps.shows("Please enter Postcode"));
        Host.dialog().dismiss();
        assertTrue(AccountSteps.navigation(account).getCurrentViewController() instanceof AddressDetailViewController);

        fill(root, "Postcode *", "10115");
        assertTrue(Host.tap(root, "Save"));
        // The list row joins first and last name, street and number, postcode and town on three
        // lines; waiting for it shows that the save went through.
        assertTrue(Host.runUntil(() -> Host.texts(root).contains("Anna Berg\nInvalidenstr. 7\n10115 Berlin"), 10_000));
        assertEquals(before + 1, App.getInstance().getCurrentUser().getAddressList().getEntityList().getEntities().size());

        // A tap on the address edits it.
        ListView list = Host.find(root, ListView.class);
        // The last row is taken as the address just created.
        int row = list.getCount() - 1;
        list.performItemClick(list.getChildAt(row), row, list.getItemIdAtPosition(row));
        assertTrue(Host.runUntil(() -> AccountSteps.navigation(account).getCurrentViewController() instanceof AddressDetailViewController, 10_000));
        fill(root, "Postcode *", "20095", "Town *", "Hamburg");
        assertTrue(Host.tap(root, "Save"));
        assertTrue(Host.runUntil(() -> Host.texts(root).contains("Anna Berg\nInvalidenstr. 7\n20095 Hamburg"), 10_000));
        // The old row text must be gone, so the save changed the address in place instead of
        // adding a second one.
        assertFalse(Host.texts(root).contains("Anna Berg\nInvalidenstr. 7\n10115 Berlin"));
        assertEquals(before + 1, App.getInstance().getCurrentUser().getAddressList().getEntityList().getEntities().size());
    }
}
