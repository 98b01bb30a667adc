package com.pelmeria.android.util.crypt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.fail;

import com.pelmeria.android.App;
import com.pelmeria.utils.componentfactory.Factory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Credentials are stored through DataProtection: unreadable as stored, readable only unchanged. */
@RunWith(RobolectricTestRunner.class)
public class DataProtectionTest {

    @Test
    public void storedTextHidesTheValueAndRefusesChanges() throws Exception {
        DataProtection protection = Factory.instance.create(DataProtection.class, App.getInstance());
        String stored = protection.encrypt("pelmeni-42");
        assertFalse(stored.contains("pelmeni"));
        assertNotEquals(stored, protection.encrypt("pelmeni-42"));
        assertEquals("pelmeni-42", protection.decrypt(stored));
        // A later instance (a later start) reads it with the installation's key.
        assertEquals("pelmeni-42", Factory.instance.create(DataProtection.class, App.getInstance()).decrypt(stored));

        char[] changed = stored.toCharArray();
        changed[changed.length / 2] = changed[changed.length / 2] == 'A' ? 'B' : 'A';
        try {
            protection.decrypt(new String(changed));
            fail();
        } catch (DataProtectionException e) {
            // refused
        }
    }
}
