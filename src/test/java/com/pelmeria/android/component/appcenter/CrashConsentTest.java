/*
 * Configures crash reporting in user-confirmation mode against the local test server, then checks
 * the consent dialog from start to end. The test points AppCenter's log URL at the host and
 * configures with fresh random identifiers. It then reads the configurator back through reflection
 * to check its answers, and finally presses the dialog's neutral button, which must persist the
 * always-send preference.
 */
package com.pelmeria.android.component.appcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.microsoft.appcenter.AppCenter;
import com.microsoft.appcenter.crashes.Crashes;
import com.pelmeria.ambro.R;
import com.pelmeria.host.Host;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.UUID;

/**
 * A build that asks before it sends crash reports. The app's own build has no AppCenter secret
 * (AppCenter stays off); here it gets one, and AppCenter's logs go to the stub server, so nothing
 * leaves the host. Crashes asks its listener when it finds the report of an earlier crash, as the
 * test does here.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashConsentTest {

    @BeforeClass
    public static void server() {
        Host.server();
    }

    /** AppCenter's statics outlive the test: switched off, Crashes gives the uncaught-exception handler back. */
    @After
    public void appCenterOff() throws Exception {
        // get() blocks until the disable has finished, so the next test starts with AppCenter off.
        AppCenter.setEnabled(false).get();
    }

    @Test
    public void aCrashReportWaitsForTheUsersAnswer() throws Exception {
        // The log URL is set before configure, so AppCenter's first logs already go to the host
        // named in the app's resources.
        AppCenter.setLogUrl("http://" + Host.app().getString(R.string.host_name) + "/appcenter");
        AppCenterConfiguration.configure(Host.app(), UUID.randomUUID(), UUID.randomUUID().toString(), CrashesStrategy.UserConfirmation);
        Host.mainScreen();

        // The configurator sits in a private static field, so it is read with get(null) once
        // access has been opened.
        Field configurator = AppCenterConfiguration.class.getDeclaredField("_configInternal");
        configurator.setAccessible(true);
        AppCenterConfigurator crashes = (AppCenterConfigurator) configurator.get(null);
        // Under UserConfirmation the configurator agrees to process a report, here even a null
        // one, and asks to wait for the user.
        assertTrue(crashes.shouldProcess(null));
        assertTrue(crashes.shouldAwaitUserConfirmation());
        assertTrue(Host.runUntil(() -> Host.dialog() != null, 1_000));
        // Expected order: title, message, then the three buttons; the neutral button is the third,
        // "Always send".
        assertEquals(Arrays.asList("Sorry for the crash!", "Do you want to send an anonymous crash report so we can fix the issue?",
                "Send", "Don't send", "Always send"), Host.texts(Host.dialog().getWindow().getDecorView()));

        ((AlertDialog) Host.dialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // The preference is written asynchronously, hence the poll; false is the default while the
        // key is missing.
        assertTrue(Host.runUntil(() -> Host.app().getSharedPreferences("AppCenter", Context.MODE_PRIVATE)
                .getBoolean(Crashes.PREF_KEY_ALWAYS_SEND, false), 5_000));
    }
}
