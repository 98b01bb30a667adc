/*
 * Describes one news item with title, text, optional icon and image identifiers, actions and an
 * optional label. As a SerializationListener it turns the label color string into a parsed color
 * integer after deserialization. getLabelColor returns only that parsed value, so it stays null
 * until onPostDeserialize has run with a non-null color.
 */
package com.pelmeria.android.resources.news;

import android.support.annotation.Nullable;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.serialization.SerializationListener;
import com.pelmeria.android.resources.action.Action;
import com.pelmeria.utils.common.ColorUtil;

import java.util.Arrays;

public class NewsEntry implements SerializationListener {

    @SerializableField(position = 0, type = 13)
    private String _title;
    @SerializableField(position = 1, type = 13)
    private String _text;
    @SerializableField(optional = true, position = 2, type = 22)
    private Ident32 _iconId;
    @SerializableField(optional = true, position = 3, type = 22)
    private Ident32 _imageId;
    @SerializableField(position = 4, type = 23)
    private Action[] _actions;
    @SerializableField(optional = true, position = 5, type = 13)
    private String _label;
    @SerializableField(optional = true, position = 6, type = 13)
    private String _labelColor;

    /**
     * Parsed form of _labelColor; carries no SerializableField annotation and is set only in
     * onPostDeserialize.
     */
    private Integer _labelColorInt;

    public NewsEntry() {

    }

    @Override
    public String toString() {
        return "NewsEntry{" +
                "title='" + _title + '\'' +
                ", text='" + _text + '\'' +
                ", iconId=" + _iconId +
                ", imageId=" + _imageId +
                ", actions=" + Arrays.toString(_actions) +
                ", label='" + _label + '\'' +
                ", labelColor='" + _labelColor + '\'' +
                '}';
    }

    /**
     * Has nothing to prepare before serialization.
     */
    @Override
    public void onPreSerialize() {

    }

    @Override
    public void onPostDeserialize() {
        // A null color leaves the parsed value as it was, which is null for a fresh entry, so
        // getLabelColor then reports no color.
        if (_labelColor != null) {
            _labelColorInt = ColorUtil.parseColor(_labelColor);
        }
    }

    /**
     * Returns the stored array itself, so edits to it change this entry.
     */
    public Action[] getActions() {
        return _actions;
    }

    @Nullable
    public Ident32 getIconId() {
        return _iconId;
    }

    @Nullable
    public Ident32 getImageId() {
        return _imageId;
    }

    @Nullable
    public String getLabel() {
        return _label;
    }

    /**
     * Returns the integer parsed during deserialization, not the stored string; setLabel does not
     * change it.
     */
    @Nullable
    public Integer getLabelColor() {
        return _labelColorInt;
    }

    public String getText() {
        return _text;
    }

    public String getTitle() {
        return _title;
    }

    public void setActions(Action[] actions) {
        this._actions = actions;
    }

    public void setIconId(Ident32 iconId) {
        this._iconId = iconId;
    }

    public void setImageId(Ident32 imageId) {
        this._imageId = imageId;
    }

    public void setLabel(String label) {
        this._label = label;
    }

    public void setText(String text) {
        this._text = text;
    }

    public void setTitle(String title) {
        this._title = title;
    }
}
