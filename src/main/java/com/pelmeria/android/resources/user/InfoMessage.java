/*
 * Holds a message severity and its text, set either through the two-argument constructor or by
 * deserialization into the annotated fields at positions 0 and 1.
 */
package com.pelmeria.android.resources.user;

import android.support.annotation.NonNull;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

@SuppressWarnings("FieldCanBeLocal")
public class InfoMessage
{
    /**
     * Neither field has a default, so an instance from the no-argument constructor returns null
     * from both getters until it is deserialized.
     */
    @SerializableField(position = 0, type = 28)
    private RemarkType _type;

    @SerializableField(position = 1, type = 13)
    private String _text;

    public InfoMessage()
    {
        // Required for deserialization
    }

    public InfoMessage(@NonNull RemarkType type, @NonNull String text)
    {
        _type = type;
        _text = text;
    }

    @Override
    public String toString()
    {
        return "InfoMessage [_type=" + _type + ", _text=" + _text + "]";
    }

    /**
     * @return The severity of the message.
     */
    @NonNull
    public RemarkType getType()
    {
        return _type;
    }

    /**
     * @return The text of the message.
     */
    @NonNull
    public String getText()
    {
        return _text;
    }
}
