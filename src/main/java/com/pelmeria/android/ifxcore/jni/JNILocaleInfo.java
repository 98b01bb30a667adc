/*
 * Java proxy that forwards language and country codes to its native locale object.
 */
package com.pelmeria.android.ifxcore.jni;

public class JNILocaleInfo extends JNIObject implements LocaleInfo
{
    protected JNILocaleInfo(long peer)
    {
        super(peer);
    }

    @Override
    public native void setLanguageCode(String languageCode);

    @Override
    public native void setCountryCode(String countryCode);
}
