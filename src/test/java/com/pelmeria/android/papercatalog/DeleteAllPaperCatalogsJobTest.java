package com.pelmeria.android.papercatalog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.pelmeria.android.service.login.viewcontroller.login.AccountSteps;
import com.pelmeria.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** P1: "Delete downloaded catalogs" in the account settings, for a user who may view catalogs. */
@RunWith(RobolectricTestRunner.class)
public class DeleteAllPaperCatalogsJobTest {

    /** Scrolls the account list item by item (as a finger would) until the text shows. */
    private static void scrollTo(View root, String text) {
        RecyclerView list = list(root);
        for (int i = 0; i < list.getAdapter().getItemCount() && !Host.texts(root).contains(text); i++) {
            list.scrollToPosition(i);
            Host.runUntil(() -> false, 100);
        }
    }

    private static RecyclerView list(View v) {
        if (v instanceof RecyclerView)
            return (RecyclerView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
            if (list(((ViewGroup) v).getChildAt(i)) != null)
                return list(((ViewGroup) v).getChildAt(i));
        return null;
    }

    @Test
    public void settingsDeleteAllCatalogsAfterConfirmation() throws Exception {
        AccountSteps.startLoggedIn("boris", "vareniki-7");
        View root = AccountSteps.openAccount().getWindow().getDecorView();
        scrollTo(root, "Delete downloaded catalogs");
        assertTrue(Host.tap(root, "Delete downloaded catalogs"));
        assertTrue(Host.runUntil(() -> AccountSteps.shows("Delete all downloaded catalogs from this device?"), 10_000));
        AlertDialog confirm = (AlertDialog) Host.dialog();
        assertEquals("Delete catalogs", Host.texts(confirm.getWindow().getDecorView()).get(0));
        // Yes has the core delete every stored paper catalog (resource 22) and closes the question.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(Host.runUntil(() -> !confirm.isShowing(), 10_000));
        assertTrue(root.isShown());
    }
}
