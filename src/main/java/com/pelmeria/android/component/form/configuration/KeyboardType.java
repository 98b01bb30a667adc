package com.pelmeria.android.component.form.configuration;

import android.text.InputType;

public enum KeyboardType
{
    /**
     * TEXT, EMAIL and WEB each combine the TYPE_CLASS_TEXT bit with a flag or variation.
     */
    TEXT(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES),
    EMAIL(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS),
    WEB(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI),
    NUMERIC(InputType.TYPE_CLASS_NUMBER),
    PHONE(InputType.TYPE_CLASS_PHONE);


    private final int _inputType;


    KeyboardType(int uiKeyboardType)
    {
        // Stored as an Android InputType bit mask, passed unchanged to the text UI.
        _inputType = uiKeyboardType;
    }


    public int getInputType()
    {
        return _inputType;
    }
}
