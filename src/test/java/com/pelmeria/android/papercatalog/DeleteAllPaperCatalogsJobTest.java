/*
 * Drives the account settings end to end under Robolectric: it logs in, creates an empty file
 * under the core data directory where a downloaded paper catalog is kept, opens the account
 * dialog, scrolls its list to the delete entry, taps it and confirms. The scrollTo helper moves
 * the RecyclerView one position at a time and lets the app run briefly after each move, so a row's
 * text counts only once that row is bound. Success means the confirmation closed, the account view
 * is still shown and the created file is gone.
 */
package com.pelmeria.android.papercatalog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pelmeria.android.App;
import com.pelmeria.android.service.login.viewcontroller.login.AccountSteps;
import com.pelmeria.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** "Delete downloaded catalogs" in the account settings, for a user who may view catalogs. */
@RunWith(RobolectricTestRunner.class)
public class DeleteAllPaperCatalogsJobTest {

    /** Scrolls the account list item by item (as a finger would) until the text shows. */
    private static void scrollTo(View root, String text) {
        // Stops at whichever comes first, the end of the adapter or the text appearing in the
        // tree; if the text never appears the loop just ends and the tap assertion in the test
        // fails.
        RecyclerView list = Host.find(root, RecyclerView.class);
        for (int i = 0; i < list.getAdapter().getItemCount() && !Host.texts(root).contains(text); i++) {
            list.scrollToPosition(i);
            // Waits 100 ms on a condition that is never true, which gives the app time to lay out
            // and bind the row just scrolled to.
            Host.runUntil(() -> false, 100);
        }
    }

    @Test
    public void settingsDeleteAllCatalogsAfterConfirmation() throws Exception {
        AccountSteps.startLoggedIn("boris", "vareniki-7");
        // A downloaded catalog where the core keeps the instances of resource 22 (no domain holds it).
        File stored = new File(App.getInstance().getCoreDataDir(), "ifx/-/22/7");
        stored.getParentFile().mkdirs();
        // createNewFile returns false when the file already exists, so this also fails on a file
        // left behind at that path.
        assertTrue(stored.createNewFile());
        View root = AccountSteps.openAccount().getWindow().getDecorView();
        scrollTo(root, "Delete downloaded catalogs");
        assertTrue(Host.tap(root, "Delete downloaded catalogs"));
        assertTrue(Host.runUntil(() -> AccountSteps.shows("Delete all downloaded catalogs from this device?"), 10_000));
        AlertDialog confirm = (AlertDialog) Host.dialog();
        // The first text in the dialog's view tree is taken as its title.
        assertEquals("Delete catalogs", Host.texts(confirm.getWindow().getDecorView()).get(0));
        // Yes has the core delete every stored paper catalog (resource 22) and closes the question.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(Host.runUntil(() -> !confirm.isShowing(), 10_000));
        assertTrue(root.isShown());
        assertFalse(stored.exists());
    }
}
