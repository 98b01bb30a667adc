/*
 * These tests open the app's manage space activity on top of a fully started main screen and check
 * its two destructive actions: clearing the data directory and changing the storage location. Both
 * actions go through a confirm dialog, which the helper waits for, checks for the expected text
 * and accepts. Both leave App no longer started.
 */
package com.pelmeria.android.space;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Button;
import android.widget.Spinner;

import com.pelmeria.android.App;
import com.pelmeria.android.common.preferences.UserDefaults;
import com.pelmeria.host.Host;
import com.pelmeria.utils.common.FileUtil;
import com.pelmeria.utils.componentfactory.Factory;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

/** The system's "manage space" screen of the app. */
@RunWith(RobolectricTestRunner.class)
public class ManageSpaceTest {

    @BeforeClass
    public static void server() {
        Host.server();
    }

    /**
     * The main screen comes first so that the app has written its data; the size check below needs
     * a non-empty data directory.
     */
    private static Activity manageSpace() {
        Host.mainScreen();
        return Host.start(new Intent(Host.app(), ManageSpaceActivity.class));
    }

    private static void confirm(String message) {
        // Short timeouts, because the dialog is expected right after the click and its dismissal
        // right after the confirm, with no server work in between.
        assertTrue(Host.runUntil(() -> Host.dialog() != null, 1_000));
        assertTrue(Host.texts(Host.dialog().getWindow().getDecorView()).contains(message));
        ((AlertDialog) Host.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(Host.runUntil(() -> Host.dialog() == null, 1_000));
    }

    @Test
    public void showsTheUsedSpaceAndClearsTheData() {
        Activity screen = manageSpace();
        File data = Host.app().getDir(App.DATA_DIR_NAME, Context.MODE_PRIVATE);
        long size = FileUtil.getDirSize(data);
        assertTrue(size > 0);
        List<String> texts = Host.texts(screen.getWindow().getDecorView());
        // The size is shown in MB with one decimal, as bytes divided by 1048576; for example,
        // 3670016 bytes gives 3.5MB. String.format uses the default locale, so the expected text
        // assumes a dot as the decimal separator.
        assertTrue(texts.toString(), texts.contains(String.format("Internal: %.1fMB, External: 0.0MB", size / (1024 * 1024f))));

        Host.find(screen.getWindow().getDecorView(), Button.class).performClick();
        confirm("Delete all data of this app?");
        assertEquals(0, data.list().length); // measured again after the deletion, which makes the directory anew
        assertFalse(App.getInstance().isStarted());
    }

    @Test
    public void aNewStorageLocationIsKeptAfterTheDataIsDeleted() {
        Activity screen = manageSpace();
        UserDefaults defaults = Factory.instance.create(UserDefaults.class, screen);
        Spinner location = Host.find(screen.getWindow().getDecorView(), Spinner.class);
        // External; the host's one-argument setSelection calls the listener itself too, so twice.
        location.setSelection(2, false);
        confirm("Changing the storage location deletes the stored data. Continue?");
        assertEquals(1, defaults.getInt(App.PREFERENCES_STORAGE_LOCATION, -1));
        assertFalse(App.getInstance().isStarted());
    }
}
