/*
 * Covers two login cases against the in-process SOAP test server. The first enters a wrong
 * password and expects the error text and no session. It then logs in correctly and checks that
 * the server knows the session, that the role has a permission, that the user domain synced, and
 * that the password stored in shared preferences is ciphertext DataProtection turns back into the
 * password. The second logs in, ends the session on the server through LoginPortType, then makes
 * an authenticated ping and checks that the app got a new session for the same user without
 * showing the login screen.
 */
package com.pelmeria.android.service.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.pelmeria.android.App;
import com.pelmeria.android.common.preferences.UserDefaults;
import com.pelmeria.android.component.info.test.PingService;
import com.pelmeria.android.component.remoting.RemotingServiceFactory;
import com.pelmeria.android.model.authorization.Permission;
import com.pelmeria.android.model.user.User;
import com.pelmeria.android.service.login.viewcontroller.login.AccountSteps;
import com.pelmeria.android.util.crypt.DataProtection;
import com.pelmeria.host.Host;
import com.pelmeria.host.server.SoapServices;
import com.pelmeria.utils.componentfactory.Factory;
import com.pelmeria.xml.LoginPortType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The initial login at start, and the silent login again when the session expired. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {

    @Test
    public void logInChecksThePasswordAndKeepsTheCredentialsProtected() throws Exception {
        Dialog login = AccountSteps.startToLoginScreen();
        AccountSteps.logIn(login, "anna", "wrong");
        assertTrue(Host.runUntil(() -> AccountSteps.shows("The user name or the password is wrong."), 30_000));
        // A refused login leaves the current user without a session id.
        assertNull(App.getInstance().getCurrentUser().getSessionId());
        // The error dialog is closed so that the same login dialog can take the second attempt.
        Host.dialog().dismiss();

        AccountSteps.logIn(login, "anna", "pelmeni-42");
        // Waits both for the logged-in flag and for the login screen to be gone, so the checks
        // below see a finished login.
        assertTrue(Host.runUntil(() -> App.getInstance().getCurrentUser().isLoggedIn() && Host.loginScreen() == null, 60_000));
        App app = App.getInstance();
        User user = app.getCurrentUser();
        // SoapServices.userOf maps a session id to the server's record of its user; non-null means
        // the server issued this session.
        assertNotNull(SoapServices.userOf(user.getSessionId()));
        assertTrue(user.getRole().hasPermission(Permission.DELETE_ADDRESS));
        // The user's domain joins the sync once logged in.
        assertTrue(Host.runUntil(() -> app.getCoreService().hasUserDomain() && app.getCoreService().getUserSyncInfo().getSyncTime() > 0, 30_000));

        // The password is kept through DataProtection, never as plain text.
        String stored = app.getSharedPreferences(UserDefaults.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE)
                .getString("com.pelmeria.android.model.user.local.LocalUser_password", null);
        assertNotEquals("pelmeni-42", stored);
        // The stored value must decrypt back to the password, which is what lets the app log in
        // again silently, as the second test does.
        assertEquals("pelmeni-42", Factory.instance.create(DataProtection.class, app).decrypt(stored));
    }

    @Test
    public void anExpiredSessionIsRenewedSilentlyWithTheStoredPassword() throws Exception {
        Activity main = AccountSteps.startLoggedIn("boris", "vareniki-7");
        App app = App.getInstance();
        String expired = app.getCurrentUser().getSessionId();
        // The server forgets the session, as when it expires.
        new LoginPortType(app.getLoginURL()).logout(app.getRequestContext(), expired, app.getDevice());
        assertNull(SoapServices.userOf(expired));

        // A remote call that needs the session is refused (403); the app logs in again with the
        // stored password, without the login screen, and repeats the call.
        boolean[] done = {false};
        Factory.instance.create(RemotingServiceFactory.class, main).createAsync(PingService.class, (ping, ui) -> {
            ping.authenticatedPing();
            // The flag is set on the UI thread after authenticatedPing returned, so the wait below
            // covers refusal, silent login and the repeated call.
            ui.onUiThread(() -> done[0] = true);
        });
        assertTrue(Host.runUntil(() -> done[0], 30_000));
        String renewed = app.getCurrentUser().getSessionId();
        assertNotEquals(expired, renewed);
        assertEquals("boris", SoapServices.userOf(renewed).getString("username"));
        assertNull(Host.loginScreen());
    }
}
