/*
 * Logs a user in through AccountSteps, opens the account dialog and checks the texts its decor
 * view shows, first at the top of the list and then after scrolling to its end.
 */
package com.pelmeria.android.component.account;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.pelmeria.android.App;
import com.pelmeria.android.service.login.viewcontroller.login.AccountSteps;
import com.pelmeria.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The account overview of a logged-in user, its sections built from the user's permissions. */
@RunWith(RobolectricTestRunner.class)
public class AccountOverviewJobTest {

    @Test
    public void accountShowsProfileSettingsAboutAndVersion() throws Exception {
        AccountSteps.startLoggedIn("boris", "vareniki-7");
        Dialog account = AccountSteps.openAccount();
        View root = account.getWindow().getDecorView();
        List<String> texts = Host.texts(root);
        // Profile: boris may read addresses and orders; settings: he sees net prices only.
        assertTrue(texts.toString(), texts.containsAll(List.of("Profile", "Log out", "Logged in as boris", "Delivery addresses",
                "Orders", "Settings", "Price display", "Net prices")));
        // A logged-in account must offer no registration entry.
        assertFalse(texts.contains("Register"));

        // About (the shop's about pages) and version at the end of the list.
        App app = App.getInstance();
        String version = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        // The texts are read again after scrolling, because the About and version rows are checked
        // only at the end of the list; the expected version comes from the installed package info,
        // not from a constant.
        texts = AccountSteps.scrollToEnd(root);
        assertTrue(texts.toString(), texts.containsAll(List.of("About us", "Version", version)));
    }
}
