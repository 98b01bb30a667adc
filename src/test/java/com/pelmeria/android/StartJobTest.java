/*
 * Robolectric end-to-end tests of the app's start against the server that Host.server() sets up
 * once for the class. Each test reaches the main screen through Host, then reads state from the
 * App singleton: the selected shop and the main screen's texts, the stored and applied locale
 * after a configuration change, and the query parameters of the sync URL, compared one by one with
 * the app's Device.
 */
package com.pelmeria.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.res.Resources;

import com.pelmeria.android.service.localization.LocaleManager;
import com.pelmeria.host.Host;
import com.pelmeria.ifxshop.R;
import com.pelmeria.xml.types.Device;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Cold start: launcher, App.onCreate, StartActivity, the first shop and its data on the main
 * screen; the UI language on a configuration change; and the rule of the sync URL's device
 * parameters.
 */
@RunWith(RobolectricTestRunner.class)
public class StartJobTest {

    @BeforeClass
    public static void server() {
        Host.server();
    }

    @Test
    public void coldStartShowsTheShopOfTheDeviceLanguage() {
        Activity main = Host.mainScreen();
        assertNotNull("no main screen", main);
        App app = App.getInstance();
        assertTrue(app.isStarted());
        assertEquals(1001, app.getShopSelectionService().getSelectedShopId());
        assertTrue(Host.texts(main.getWindow().getDecorView()).contains("New: Khinkali"));
    }

    @Test
    public void aConfigurationChangeAppliesTheDeviceLanguage() {
        assertNotNull("no main screen", Host.mainScreen());
        App app = App.getInstance();
        // The qualifiers switch the emulated device to German in Germany before the app is told of
        // the change, so both the stored locale and the app's resources must follow it.
        RuntimeEnvironment.setQualifiers("de-rDE");
        app.onConfigurationChanged(Resources.getSystem().getConfiguration());
        assertEquals(Locale.GERMANY, LocaleManager.loadLocale(app));
        assertEquals("de", app.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test
    public void syncUrlCarriesTheDevice() {
        App app = (App) RuntimeEnvironment.getApplication();
        Device device = app.getDevice();
        URI url = URI.create(app.getSyncURL());
        assertEquals(app.getString(R.string.host_name), url.getAuthority());
        Map<String, String> q = new HashMap<>();
        // Splits the raw query on & and each pair at its first =, URL-decoding only the value as
        // UTF-8, so a=b%20c maps a to "b c"; every pair must contain an =, and a later pair with
        // the same key overwrites an earlier one.
        for (String pair : url.getRawQuery().split("&"))
            q.put(pair.substring(0, pair.indexOf('=')), URLDecoder.decode(pair.substring(pair.indexOf('=') + 1), StandardCharsets.UTF_8));
        // Numeric device fields are compared as their String.valueOf text, since the query holds
        // only strings.
        assertEquals(String.valueOf(app.getCoreServiceConfig().getSyncProtocolVersion()), q.get("version"));
        assertEquals(device.getManufacturer(), q.get("manufacturer"));
        assertEquals(device.getModel(), q.get("model"));
        assertEquals(device.getOsName(), q.get("osName"));
        assertEquals(String.valueOf(device.getOsVersionNumber()), q.get("osVersionNumber"));
        assertEquals(device.getOsVersion(), q.get("osVersion"));
        assertEquals(String.valueOf(device.getType()), q.get("type"));
        assertEquals(String.valueOf(device.getPlatform()), q.get("platform"));
        assertEquals("2.0.1", q.get("applicationVersion"));
        assertEquals(35, device.getOsVersionNumber());
    }
}
