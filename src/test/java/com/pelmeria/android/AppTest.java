package com.pelmeria.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.pelmeria.ambro.R;
import com.pelmeria.utils.componentfactory.Factory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void applicationIsCreatedFromTheManifest() {
        App app = (App) RuntimeEnvironment.getApplication();
        assertSame(app, App.getInstance());
        assertEquals("com.pelmeria.ambro", app.getPackageName());
        assertTrue(Factory.instance != null);
        assertTrue(app.getSyncURL().startsWith("http://" + app.getString(R.string.host_name) + "/sync?version="));
    }
}
