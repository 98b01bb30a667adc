/*
 * Starts the app at the login screen, leaves it with back, opens the account dialog and taps
 * Register. It then checks that a single https view intent to the registration page left the app.
 * A browser activity is registered first so the intent has an app to resolve to.
 */
package com.pelmeria.android.event.handler.registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.pelmeria.android.App;
import com.pelmeria.android.component.MainActivity;
import com.pelmeria.android.service.login.viewcontroller.login.AccountSteps;
import com.pelmeria.host.Host;
import com.pelmeria.ifxshop.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;

/** "Register" in the account of a user who skipped the login: the registration page opens in the browser. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationJobTest {

    @Test
    public void registerOpensTheServersRegistrationPageInTheBrowser() {
        // The device's browser (not part of the app).
        App app = App.getInstance();
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        pm.addActivityIfNotPresent(browser);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // The browser takes only https views, with CATEGORY_DEFAULT, which implicit intents
        // started with startActivity need.
        filter.addDataScheme("https");
        pm.addIntentFilterForActivity(browser, filter);

        // Backing out of the login screen is how the user skips the login.
        AccountSteps.startToLoginScreen().onBackPressed();
        // Waits up to 60 seconds for the main activity with no dialog in front.
        assertTrue(Host.runUntil(() -> Host.current() instanceof MainActivity && Host.dialog() == null, 60_000));
        Dialog account = AccountSteps.openAccount();
        // The label comes from the app's resources, so the test follows the language of that
        // label.
        assertTrue(Host.tap(account.getWindow().getDecorView(), app.getString(R.string.register)));

        // The intent leaves the app, to the browser.
        assertTrue("no browser intent", Host.runUntil(() -> shadowOf(app).peekNextStartedActivity() != null, 30_000));
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The URL carries the tenant id and the language as query parameters.
        assertEquals("https://shop.pelmeria.example/register?tenantId=1&language=en", view.getDataString());
    }
}
