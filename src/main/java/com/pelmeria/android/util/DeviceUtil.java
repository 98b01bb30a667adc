/*
 * Fills a Device record for the server. It sets the platform, form factor, OS release and API
 * level, manufacturer and model from Build, plus the app's version name and installation id.
 */
package com.pelmeria.android.util;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.pelmeria.android.App;
import com.pelmeria.xml.types.Device;
import com.pelmeria.xml.types.DevicePlatform;
import com.pelmeria.xml.types.DeviceUserInterfaceType;

/**
 * Describes this device for the server (sync URL, login, analytics).
 */
public class DeviceUtil {

    public static Device getDevice(App app) {
        Device device = new Device();
        device.setPlatform(DevicePlatform.ANDROID);
        // The form factor comes only from App.isTablet; every other device is reported as
        // SMARTPHONE.
        device.setType(app.isTablet() ? DeviceUserInterfaceType.TABLET : DeviceUserInterfaceType.SMARTPHONE);
        device.setOsName("Android");
        device.setOsVersion(Build.VERSION.RELEASE);
        device.setOsVersionNumber(Build.VERSION.SDK_INT);
        device.setManufacturer(Build.MANUFACTURER);
        device.setModel(Build.MODEL);
        // May be set to null when the package lookup fails.
        device.setApplicationVersion(getVersionName(app));
        device.setInstallationId(app.getInstallationId().toString());
        return device;
    }

    /**
     * Null if the package cannot be looked up.
     */
    private static String getVersionName(App app) {
        try {
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
            // Flag 0 asks for no extra package details; only versionName is read.
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
