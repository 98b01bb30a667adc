package com.pelmeria.android.ifxcore.jni;

import android.content.Context;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

public class JNILibraryLoader
{
    /**
     * Must run before any other native call, because the native methods need the loaded library.
     */
    public static void loadNativeLibrary(Context context)
    {
        // Loads libifxcore.so from the application's native library path.
        System.loadLibrary("ifxcore");

        // Each instance() call may create a new proxy, so three are made here.
        JNIAndroidEnvironment.instance().setAssetManager(context.getAssets());
        // The cache directory serves as the native temporary directory.
        JNIAndroidEnvironment.instance().setTmpDir(context.getCacheDir().getAbsolutePath());
        JNIAndroidEnvironment.instance().setIPAddress(ipAddress());
    }

    /**
     * The device's IPv4 address on the first interface that is up and not loopback; the loopback
     * address when there is none.
     */
    private static String ipAddress()
    {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces()))
                if (networkInterface.isUp() && !networkInterface.isLoopback())
                    for (InetAddress address : Collections.list(networkInterface.getInetAddresses()))
                        if (address instanceof Inet4Address)
                            return address.getHostAddress();
        } catch (SocketException e) {
            // No interface could be read: the loopback address below.
        }
        return InetAddress.getLoopbackAddress().getHostAddress();
    }
}
