/*
 * Logs in, notes the session id and checks that the server knows it, then taps "Log out" in the
 * account dialog and accepts the confirmation. It waits for the server to drop the session, checks
 * that the current user is no longer logged in, and waits for a new MainActivity instance with no
 * dialog over it while the old activity is finishing.
 */
package com.pelmeria.android.service.login;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

import com.pelmeria.android.App;
import com.pelmeria.android.component.MainActivity;
import com.pelmeria.android.service.login.viewcontroller.login.AccountSteps;
import com.pelmeria.host.Host;
import com.pelmeria.host.server.SoapServices;
import com.pelmeria.ifxshop.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Log out from the account: confirm, SOAP logout (the server ends the session), restart. */
@RunWith(RobolectricTestRunner.class)
public class LogoutJobTest {

    @Test
    public void logoutEndsTheSessionAndRestarts() {
        Activity before = AccountSteps.startLoggedIn("anna", "pelmeni-42");
        String session = App.getInstance().getCurrentUser().getSessionId();
        assertNotNull(SoapServices.userOf(session));

        Dialog account = AccountSteps.openAccount();
        assertTrue(Host.tap(account.getWindow().getDecorView(), "Log out"));
        // The confirmation text is read from R.string.logout_confirm, so the test follows the
        // app's resources.
        assertTrue(Host.runUntil(() -> AccountSteps.shows(App.getInstance().getString(R.string.logout_confirm)), 10_000));
        ((AlertDialog) Host.dialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        assertTrue(Host.runUntil(() -> SoapServices.userOf(session) == null, 60_000));
        assertFalse(App.getInstance().getCurrentUser().isLoggedIn());
        // The app starts again and shows a new main screen; the user, now anonymous, is not asked to log in.
        assertTrue(Host.runUntil(() -> Host.current() instanceof MainActivity && Host.current() != before && Host.dialog() == null, 120_000));
        assertTrue(before.isFinishing());
    }
}
