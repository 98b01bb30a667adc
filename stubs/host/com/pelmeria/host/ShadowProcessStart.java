/*
 * Clears Firebase's per-process statics and creates the declared content providers each time an
 * application's onCreate runs, then shuts the host core down when it terminates.
 */
package com.pelmeria.host;

import android.app.Application;
import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.pelmeria.host.core.NativeCore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowApplication;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Host stand-in for the device's start of the app's process: before Application.onCreate a device
 * creates the content providers the manifest declares, highest initOrder first (so
 * FirebaseInitProvider starts Firebase); Robolectric's test runner creates none, so this does it
 * as App.onCreate begins (its super.onCreate()). A new process (each test's new application, a
 * new installation) also starts without Firebase's apps and without the instance id store that
 * firebase-iid keeps in a static field (of its class zzat), which the class statics under
 * Robolectric would otherwise carry over from the last test.
 */
@Implements(Application.class)
public class ShadowProcessStart extends ShadowApplication {
    @RealObject
    private Application _app;

    @Implementation
    protected void onCreate() throws Exception {
        FirebaseApp.clearInstancesForTest();
        for (Field store : FirebaseInstanceId.class.getDeclaredFields())
            if (store.getType().getName().equals("com.google.firebase.iid.zzat")) {
                store.setAccessible(true);
                store.set(null, null);
            }
        ProviderInfo[] providers = _app.getPackageManager().getPackageInfo(_app.getPackageName(),
                PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA).providers;
        // Providers with equal initOrder keep their manifest order, because Arrays.sort on objects
        // is stable.
        Arrays.sort(providers, Comparator.comparingInt((ProviderInfo p) -> p.initOrder).reversed());
        for (ProviderInfo info : providers)
            ((ContentProvider) Class.forName(info.name).getDeclaredConstructor().newInstance()).attachInfo(_app, info);
    }

    /**
     * The process's end (Robolectric ends each test's application so): a sync still running ends
     * first, so what it reports reaches only this process's main looper, which the next process
     * starts without.
     */
    @Implementation
    protected void onTerminate() {
        NativeCore.get().shutdown();
    }
}
