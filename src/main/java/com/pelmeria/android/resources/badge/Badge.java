/*
 * Holds a badge's name and its two colours as strings, and turns each colour string into a colour
 * int with ColorUtil once the strings are set. Deserialization fills the three annotated strings
 * and then calls onPostDeserialize. The three-argument constructor sets the strings and makes the
 * same call. Either way, the int getters read the cached values.
 */
package com.pelmeria.android.resources.badge;

import android.support.annotation.ColorInt;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.serialization.SerializationListener;
import com.pelmeria.utils.common.ColorUtil;

public class Badge implements SerializationListener {

    /**
     * Cached results of parsing the string colours; they stay null until onPostDeserialize runs.
     */
    private Integer _backgroundColorInt;
    private Integer _textColorInt;

    @SerializableField(position = 0, type = 13)
    private String _backgroundColor;
    @SerializableField(position = 1, type = 13)
    private String _name;
    @SerializableField(position = 2, type = 13)
    private String _textColor;

    public Badge() {
    }

    public Badge(String backgroundColor, String name, String textColor) {
        this._backgroundColor = backgroundColor;
        this._name = name;
        this._textColor = textColor;
        // Fills the cached colour ints just as deserialization would, so a badge built here is
        // usable right away.
        onPostDeserialize();
    }

    @Override
    public String toString() {
        return "Badge{" +
                "_backgroundColor='" + _backgroundColor + '\'' +
                ", _name='" + _name + '\'' +
                ", _textColor='" + _textColor + '\'' +
                '}';
    }

    public String getName() {
        return _name;
    }

    /**
     * Unboxes the cached Integer, so calling this before onPostDeserialize has run throws a
     * NullPointerException.
     */
    @ColorInt
    public int getBackgroundColor() {
        return _backgroundColorInt;
    }

    @ColorInt
    public int getTextColor() {
        return _textColorInt;
    }

    @Override
    public void onPreSerialize() {
        // NOP
    }

    /**
     * Reparses both strings on every call, so the cached ints follow the current string values.
     */
    @Override
    public void onPostDeserialize() {
        _backgroundColorInt = ColorUtil.parseColor(_backgroundColor);
        _textColorInt = ColorUtil.parseColor(_textColor);
    }
}
