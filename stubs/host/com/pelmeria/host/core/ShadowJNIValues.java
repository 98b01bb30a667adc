package com.pelmeria.host.core;

import android.content.res.AssetManager;

import com.pelmeria.android.ifxcore.jni.JNIAndroidEnvironment;
import com.pelmeria.android.ifxcore.jni.JNIApplicationInfo;
import com.pelmeria.android.ifxcore.jni.JNIAutoSyncConfig;
import com.pelmeria.android.ifxcore.jni.JNIDevice;
import com.pelmeria.android.ifxcore.jni.JNIDomainKey;
import com.pelmeria.android.ifxcore.jni.JNIDomainQualifier;
import com.pelmeria.android.ifxcore.jni.JNIDomainQualifierBuilder;
import com.pelmeria.android.ifxcore.jni.JNILocaleInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Host stand-in for the native core (libifxcore): the small value proxies (environment, device,
 * locale, application info, domain keys and qualifiers, auto-sync configs).
 */
public class ShadowJNIValues {

    @Implements(value = JNIAndroidEnvironment.class, isInAndroidSdk = false)
    public static class Environment extends ShadowJNIObject {
        @Implementation
        protected static JNIAndroidEnvironment instance() {
            return proxy(JNIAndroidEnvironment.class, "environment");
        }

        @Implementation
        protected void setAssetManager(AssetManager assetManager) {
            NativeCore.get()._assets = assetManager;
        }

        @Implementation
        protected void setTmpDir(String value) {
            NativeCore.get()._tmpDir = value;
        }

        // Only stored: the host core never connects to this address.
        @Implementation
        protected void setIPAddress(String value) {
            NativeCore.get()._ipAddress = value;
        }
    }

    @Implements(value = JNIDevice.class, isInAndroidSdk = false)
    public static class Device extends ShadowJNIObject {
        @Implementation
        protected static JNIDevice withValues(String unitName, String designName, String manufacturer,
                                              String deviceType, String cpu, String distribution, int retinaDisplayRatio) {
            return proxy(JNIDevice.class, Arrays.asList(unitName, designName, manufacturer, deviceType, cpu,
                    distribution, String.valueOf(retinaDisplayRatio)));
        }
    }

    @Implements(value = JNILocaleInfo.class, isInAndroidSdk = false)
    public static class LocaleInfo extends ShadowJNIObject {
        @Implementation
        protected void setLanguageCode(String languageCode) {
            NativeCore.get()._language = languageCode;
        }

        @Implementation
        protected void setCountryCode(String countryCode) {
            NativeCore.get()._country = countryCode;
        }
    }

    @Implements(value = JNIApplicationInfo.class, isInAndroidSdk = false)
    public static class ApplicationInfo extends ShadowJNIObject {
        @Implementation
        protected void setApplicationVersion(String version) {
            NativeCore.get()._appVersion = version;
        }
    }

    /** Native key: id and qualifier string (null when unqualified). */
    @Implements(value = JNIDomainKey.class, isInAndroidSdk = false)
    public static class DomainKey extends ShadowJNIObject {
        @Implementation
        protected static JNIDomainKey withId(int id) {
            return proxy(JNIDomainKey.class, NativeCore.keyName(id, null));
        }

        @Implementation
        protected static JNIDomainKey withIdAndQualifier(int id, JNIDomainQualifier qualifier) {
            return proxy(JNIDomainKey.class, NativeCore.keyName(id, qualifier == null ? null : qualifier.stringRepresentation()));
        }

        @Implementation
        public int getId() {
            return NativeCore.keyId((String) _native);
        }

        @Implementation
        public JNIDomainQualifier getDomainQualifier() {
            String q = NativeCore.keyQualifier((String) _native);
            return q == null ? null : proxy(JNIDomainQualifier.class, q);
        }
    }

    /** Native qualifier: its canonical string "comp:value,comp:value". */
    @Implements(value = JNIDomainQualifier.class, isInAndroidSdk = false)
    public static class DomainQualifier extends ShadowJNIObject {
        @Implementation
        protected static JNIDomainQualifier withString(String stringRepresentation) {
            return proxy(JNIDomainQualifier.class, stringRepresentation);
        }

        @Implementation
        public String[] getComponents() {
            return components((String) _native).keySet().toArray(new String[0]);
        }

        @Implementation
        public String getValueForComponent(String component) {
            return components((String) _native).get(component);
        }

        @Implementation
        public String stringRepresentation() {
            return (String) _native;
        }

        static Map<String, String> components(String s) {
            Map<String, String> map = new LinkedHashMap<>();
            for (String part : s.isEmpty() ? new String[0] : s.split(",")) {
                int colon = part.indexOf(':');
                map.put(part.substring(0, colon), part.substring(colon + 1));
            }
            return map;
        }
    }

    @Implements(value = JNIDomainQualifierBuilder.class, isInAndroidSdk = false)
    public static class DomainQualifierBuilder extends ShadowJNIObject {
        @Implementation
        protected static JNIDomainQualifierBuilder init() {
            return proxy(JNIDomainQualifierBuilder.class, new StringBuilder());
        }

        @Implementation
        public JNIDomainQualifierBuilder add(String component, String value) {
            StringBuilder sb = (StringBuilder) _native;
            sb.append(sb.length() > 0 ? "," : "").append(component).append(':').append(value);
            return (JNIDomainQualifierBuilder) _real;
        }

        @Implementation
        public JNIDomainQualifier build() {
            return proxy(JNIDomainQualifier.class, _native.toString());
        }
    }

    /** Native auto-sync config: domain keys, intervals and triggers. */
    @Implements(value = JNIAutoSyncConfig.class, isInAndroidSdk = false)
    public static class AutoSyncConfig extends ShadowJNIObject {
        @Implementation
        protected static JNIAutoSyncConfig withDomains(JNIDomainKey[] domains, boolean collectLogs) {
            return proxy(JNIAutoSyncConfig.class, new NativeCore.AutoSync(domains));
        }

        @Implementation
        public void setSyncInterval(double minimumInterval, double maximumInterval) {
            ((NativeCore.AutoSync) _native)._interval = minimumInterval;
        }

        @Implementation
        public void setSyncOnLocalChangeTrigger(double minimumInterval, double maximumInterval) {
            ((NativeCore.AutoSync) _native)._onLocalChange = minimumInterval;
        }

        @Implementation
        public void setSyncWhenAppIsInBackground() {
            ((NativeCore.AutoSync) _native)._inBackground = true;
        }
    }
}
