/*
 * Holds one page cell made of an optional title, a required text, and an optional action with an
 * optional icon. It is filled either through the empty constructor during serialization or
 * directly by the four-argument constructor. All four fields feed equals, hashCode and toString,
 * so two cells match only when every field matches, nulls included.
 */
package com.pelmeria.android.resources.page;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.resources.action.Action;

import java.util.Objects;

/**
 *  Represents a cell containing an optional title, text, and an action button.
 */
public class ActionCell extends Cell{

    @SerializableField(optional = true, position = 0, type = 13)
    private String _title;

    @SerializableField(position = 1, type = 13)
    private String _text;

    @SerializableField(optional = true, position = 2, type = 22)
    private Action _action;

    @SerializableField(optional = true, position = 3, type = 28)
    private ActionIcon _actionIcon;

    /**
     * Required empty constructor for serialization.
     */
    public ActionCell() {
    }

    /**
     * Constructor.
     */
    public ActionCell(@Nullable String title, @NonNull String text,
                      @Nullable Action action, @Nullable ActionIcon actionIcon) {
        // No null check is made on text; @NonNull only informs lint and tooling, so a null passed
        // here is stored as-is.
        _title = title;
        _text = text;
        _action = action;
        _actionIcon = actionIcon;
    }

    @Override
    public int getType() {
        // Reports the ACTION_CELL code from Cell, which tells this subclass apart from the other
        // cell classes listed there.
        return ACTION_CELL;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) { return true; }
        // Comparing exact classes means an ActionCell never equals an instance of a subclass, even
        // when the fields match.
        if (o == null || getClass() != o.getClass()) { return false; }
        ActionCell rhs = (ActionCell)o;
        return Objects.equals(_title, rhs._title) &&
                Objects.equals(_text, rhs._text) &&
                Objects.equals(_action, rhs._action) &&
                Objects.equals(_actionIcon, rhs._actionIcon);
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares, so equal cells always produce equal
        // hash codes.
        return Objects.hash(_title, _text, _action, _actionIcon);
    }

    @Override
    public String toString() {
        return "ActionCell{" +
                "_title='" + _title + '\'' +
                ", _text='" + _text + '\'' +
                ", _action=" + _action + '\'' +
                ", _actionIcon=" + _actionIcon +
                '}';
    }

    /**
     * Gets title - the cell's title or null if none.
     */
    @Nullable
    public String getTitle() {
        return _title;
    }

    /**
     * Gets text - the cell's descriptive text.
     */
    @NonNull
    public String getText() {
        return _text;
    }

    /**
     * Gets action - the cell's action.
     */
    @Nullable
    public Action getAction() {
        return _action;
    }

    /**
     * Gets actionIcon - the cell's action icon.
     */
    @Nullable
    public ActionIcon getActionIcon() {
        return _actionIcon;
    }

}
