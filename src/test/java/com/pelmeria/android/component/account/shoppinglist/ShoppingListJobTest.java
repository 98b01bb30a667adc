/*
 * Opens the shopping lists through an event as a logged-in user, then creates, renames and deletes
 * lists with dialogs and the long-press menu, reading the list names from the screen's texts after
 * each step. A user sync at the end must send the lists to the server and leave both the screen
 * and the user's ShoppingListManager with the same single list.
 */
package com.pelmeria.android.component.account.shoppinglist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.pelmeria.android.App;
import com.pelmeria.android.component.basket.BasketSteps;
import com.pelmeria.android.event.events.OpenShoppingListsEvent;
import com.pelmeria.android.service.login.viewcontroller.login.AccountSteps;
import com.pelmeria.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/**
 * Shopping lists created, renamed and deleted, listed by name ignoring case, kept through the
 * user's sync. The account of ambro has no entry for them: the test sends the event a menu entry
 * would send.
 */
@RunWith(RobolectricTestRunner.class)
public class ShoppingListJobTest {

    @Test
    public void listsAreCreatedRenamedAndDeletedInNameOrder() {
        Activity main = AccountSteps.startLoggedIn("anna", "pelmeni-42");
        View root = main.getWindow().getDecorView();
        AccountSteps.send(new OpenShoppingListsEvent());
        assertTrue(Host.runUntil(() -> Host.shows("Shopping lists"), 5_000));
        create(main, "Weekly");
        create(main, "apples");
        // Names sort ignoring case: apples comes before Weekly, though W precedes a in character
        // codes.
        assertEquals(Arrays.asList("apples", "Weekly"), names(root));

        // An empty name is refused.
        rename(root, "Weekly", "");
        assertTrue(Host.shows("Invalid input"));
        Host.dialog().dismiss();
        rename(root, "apples", "Zucchini");
        // After the rename Zucchini sorts after Weekly, so the order changes with the name.
        assertTrue(Host.runUntil(() -> names(root).equals(Arrays.asList("Weekly", "Zucchini")), 5_000));

        BasketSteps.longPress(root, "Weekly");
        BasketSteps.tap(Host.screen(), "Delete");
        ((AlertDialog) Host.dialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(Host.runUntil(() -> names(root).equals(Arrays.asList("Zucchini")), 5_000));

        BasketSteps.syncUser();
        assertTrue(Host.server().received("2000", "LIST") > 0);
        assertEquals(Arrays.asList("Zucchini"), names(root));
        assertEquals(1, App.getInstance().getCurrentUser().getShoppingListManager().getLists().size());
    }

    /** New list: Save stays off for a blank name, then takes the name. */
    private static void create(Activity main, String name) {
        BasketSteps.pressToolbar(main, 100);
        AlertDialog dialog = (AlertDialog) Host.dialog();
        EditText field = Host.find(dialog.getWindow().getDecorView(), EditText.class);
        field.setText("  ");
        // Whitespace counts as blank: a name of two spaces keeps Save disabled.
        assertFalse(dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
        field.setText(name);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(Host.runUntil(() -> names(main.getWindow().getDecorView()).contains(name), 5_000));
    }

    private static AlertDialog rename(View root, String list, String name) {
        BasketSteps.longPress(root, list);
        BasketSteps.tap(Host.screen(), "Rename");
        AlertDialog rename = (AlertDialog) Host.dialog();
        EditText field = Host.find(rename.getWindow().getDecorView(), EditText.class);
        field.setText(name);
        rename.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The condition never becomes true, so this only lets up to 300 ms pass for the rename to
        // take effect before the caller looks.
        Host.runUntil(() -> false, 300);
        return rename;
    }

    private static List<String> names(View root) {
        List<String> texts = Host.texts(root);
        // Every text after the Shopping lists heading is taken as a list name; without the
        // heading, indexOf gives -1 and the whole text list is returned.
        return texts.subList(texts.indexOf("Shopping lists") + 1, texts.size());
    }
}
