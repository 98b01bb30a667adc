/*
 * Walks the password reset screen. From the login screen it calls the current view controller's
 * click handler directly to open the reset dialog, and checks that its send action is disabled
 * while the address field is empty. It then sends one address that the server refuses and one that
 * it accepts. A refusal shows the failure message inside the reset dialog, which stays open;
 * acceptance closes the reset dialog and shows the success message on the login dialog.
 */
package com.pelmeria.android.service.login.viewcontroller.resetpassword;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.pelmeria.android.App;
import com.pelmeria.android.service.login.viewcontroller.login.AccountSteps;
import com.pelmeria.host.Host;
import com.pelmeria.ifxshop.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/**
 * "Forgot password" on the login screen: AccountService.resetPassword as a remote call. An
 * empty address cannot be sent; one the server does not know (a malformed one included) is
 * refused with the failure banner; a user's address succeeds and the login screen says so.
 */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordJobTest {

    @Test
    public void resetPasswordRefusesEmptyAndUnknownAddresses() {
        App app = App.getInstance();
        Dialog login = AccountSteps.startToLoginScreen();
        // The login screen's "forgot password" button only shows after setHasPasswordReset(true),
        // which no present code calls; the test presses the button's handler instead.
        ((View.OnClickListener) AccountSteps.navigation(login).getCurrentViewController()).onClick(null);
        // Waits for a dialog other than the login one whose current view controller is the reset
        // screen.
        assertTrue(Host.runUntil(() -> Host.dialog() != login
                && AccountSteps.navigation(Host.dialog()).getCurrentViewController() instanceof ResetPasswordViewController, 10_000));
        Dialog reset = Host.dialog();
        MenuItem send = AccountSteps.navigation(reset).getNavigationBar().getMenu()
                .findItem(DefaultResetPasswordViewController.MENU_RESET_PASSWORD);
        // With the field still empty, pressMenu would fail its enabled check here.
        assertFalse(send.isEnabled());

        // The reset dialog's first shown text field takes the address.
        EditText email = AccountSteps.editTexts(reset.getWindow().getDecorView(), new ArrayList<>()).get(0);
        email.setText("anna.berg(at)pelmeria");
        // pressMenu asserts the action is enabled, so any non-empty text must enable it, whether
        // or not the server later accepts it.
        AccountSteps.pressMenu(reset, DefaultResetPasswordViewController.MENU_RESET_PASSWORD);
        String failed = app.getString(R.string.password_reset_failed_message);
        // The failure text is looked for in the reset dialog itself, so the same field can be
        // edited and sent again.
        assertTrue(Host.runUntil(() -> Host.texts(reset.getWindow().getDecorView()).contains(failed), 30_000));

        email.setText("Anna.Berg@pelmeria.example");
        AccountSteps.pressMenu(reset, DefaultResetPasswordViewController.MENU_RESET_PASSWORD);
        String done = app.getString(R.string.password_reset_successful_message);
        assertTrue(Host.runUntil(() -> !reset.isShowing() && Host.texts(login.getWindow().getDecorView()).contains(done), 30_000));
        // The reset dialog is no longer the one in front.
        assertNotSame(reset, Host.dialog());
    }
}
