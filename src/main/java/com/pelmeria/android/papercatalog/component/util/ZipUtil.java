/*
 * Reads one named entry from an open zip archive and deserializes it into the requested class with
 * SerializationUtil, returning null when the entry is absent or cannot be read.
 */
package com.pelmeria.android.papercatalog.component.util;

import android.util.Log;

import com.pelmeria.android.ifxcore.serialization.SerializationUtil;
import com.pelmeria.utils.common.IfxAssert;

import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipUtil {

    public static <T> T deserializeZipEntry(ZipFile zipFile, String filename, Class<T> clazz) {
        T result = null;

        ZipEntry entry = zipFile.getEntry(filename);
        if (entry != null) {
            // A failure while opening or deserializing the entry is logged with its stack trace
            // and passed to IfxAssert.debugFail, and result stays null.
            try {
                result = SerializationUtil.deserialize(clazz, zipFile.getInputStream(entry));
            } catch (Exception e) {
                String message = "Could not deserialize zip entry '" + filename + "' " + e.getMessage();
                Log.w("IFXShop", message, e);
                IfxAssert.debugFail(message);
            }
        } else {
            Log.w("IFXShop", "Zip entry '" + filename + "' not found in " + zipFile.getName());
        }

        return result;
    }
}
