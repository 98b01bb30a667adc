/*
 * Opens links whose path names a resource and its key, and checks that each lands in the right
 * screen. open resolves a link through the package manager as the system would and asserts that it
 * reaches ExternalCallActivity. shows polls up to two minutes, over both the dialog and the
 * current activity, and backs out of the first-start login screen. The last test checks OpenUrl's
 * path parsing alone.
 */
package com.pelmeria.android.component.openurl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;

import com.pelmeria.android.App;
import com.pelmeria.ambro.R;
import com.pelmeria.host.Host;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URISyntaxException;
import java.util.Arrays;
import java.util.List;

/** Links http://&lt;shop host&gt;/x/&lt;ORDER|DEPARTMENT|ARTICLE&gt;/&lt;key&gt; into shop 1001. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {

    @BeforeClass
    public static void server() {
        Host.server();
    }

    /** Starts the link as the device does: the system picks the activity whose filter takes it. */
    private static void open(String path) {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("http://localhost" + path));
        // Resolution goes through the manifest's intent filters, so a filter that no longer
        // matches these links fails the assertion below.
        ActivityInfo handler = Host.app().getPackageManager().resolveActivity(view, 0).activityInfo;
        view.setClassName(handler.packageName, handler.name);
        assertEquals(ExternalCallActivity.class.getName(), view.getComponent().getClassName());
        Host.start(view);
    }

    private static boolean shows(String... texts) {
        List<String> wanted = Arrays.asList(texts);
        return Host.runUntil(() -> {
            // Checked on every poll, because the login screen can appear at any point of a cold
            // start.
            if (Host.loginScreen() != null)
                Host.loginScreen().onBackPressed(); // the initial login on a first start is skipped
            return Host.dialog() != null && Host.texts(Host.dialog().getWindow().getDecorView()).containsAll(wanted)
                    || Host.current() != null && Host.texts(Host.current().getWindow().getDecorView()).containsAll(wanted);
        }, 120_000);
    }

    @Test
    public void anArticleLinkStartsTheAppAndOpensTheArticle() {
        // Article 105 is the one the assertion expects to see.
        open("/x/ARTICLE/105");
        assertTrue(shows("Khinkali 12 pcs"));
    }

    @Test
    public void aDepartmentLinkReachesTheRunningAppAndAnUnknownResourceIsRefused() {
        // The main screen is started first, so the link reaches an app that is already running.
        Host.mainScreen();
        // %32 is the percent-encoded "2", so the key reads as 12.
        open("/x/DEPARTMENT/1%32");
        assertTrue(shows("Vegetables", "Peas frozen 2.5 kg"));

        // STORE is not one of the resources the links take, so an error is shown.
        open("/x/STORE/1");
        assertTrue(shows(App.getInstance().getString(R.string.url_open_error)));
    }

    @Test
    public void anIntentWithoutALinkIsRefused() {
        // ACTION_SEND carries no link, so the activity has nothing to open.
        Host.start(new Intent(Intent.ACTION_SEND).setClass(Host.app(), ExternalCallActivity.class));
        assertTrue(shows("Action not possible", "This link cannot be opened right now."));
    }

    @Test
    public void theLinkPathNamesResourceAndKey() throws URISyntaxException {
        // Segments after the key are ignored.
        OpenUrl url = new OpenUrl(Uri.parse("https://localhost/x/DEPARTMENT/1%32/more"));
        assertEquals("DEPARTMENT", url.getResourceName());
        assertEquals(12, url.getInternalResourceId().getId32());
        // A missing key and a key that is not a number both make getInternalResourceId throw
        // URISyntaxException.
        for (String bad : new String[] { "http://localhost/x/ARTICLE", "http://localhost/x/ARTICLE/abc" })
            try {
                new OpenUrl(Uri.parse(bad)).getInternalResourceId();
                fail(bad);
            } catch (URISyntaxException expected) {
            }
    }
}
