/*
 * Two setters that carry the user interface's language code and country code as separate strings.
 */
package com.pelmeria.android.ifxcore.jni;

/**
 * Interface implemented by {@link JNILocaleInfo} for declaring the locale of the user interface
 * to the native library.
 */
public interface LocaleInfo
{
    void setLanguageCode(String languageCode);

    void setCountryCode(String countryCode);
}
