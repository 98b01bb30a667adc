package com.pelmeria.android.service.analytics.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.service.analytics.TrackAction;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.utils.common.ArrayUtil;
import com.pelmeria.utils.common.IfxAssert;

import java.util.Arrays;

/**
 * A <b>Event</b> is the Analytics Message used for tracking interactions.
 */
public class Event extends Hit {
    /**
     * Stored in place of an action id when the action is null.
     */
    private static final int MISSING_TRACK_ACTION_ID = -1;

    /**
     * Not serialized; only _actionInt survives storage, so this is null on a loaded Event.
     */
    private TrackAction _action;

    @SerializableField(position = 0, type = 6)
    private int _actionInt;

    @SerializableField(position = 1, type = 13, optional = true)
    private String _searchToken;

    @SerializableField(position = 2, type = 6, optional = true)
    private Integer _attributeId;

    /**
     * Starts as an empty array and setArticleIds keeps it non-null.
     */
    @SerializableField(position = 3, type = 23)
    private Ident32[] _articleIds = new Ident32[0];

    @SerializableField(position = 4, type = 6)
    private int _error;

    @SerializableField(position = 5, type = 6, optional = true)
    private Integer _quantity;

    /**
     * Constructor for empty <b>Event</b>. Required for the serialization.
     */
    public Event() {
    }

    /**
     * Constructor for <b>Event</b>.
     * 
     * @param category
     *            Track category.
     * @param trackContext
     *            Track context.
     * @param action
     *            Track action.
     */
    public Event(@NonNull final TrackCategory category, @NonNull final TrackContext trackContext,
            @NonNull final TrackAction action) {
        super(category, trackContext);
        // Only a debug check; setAction still accepts null and stores -1.
        IfxAssert.debugAssertNotNull(action, "TrackAction cannot be null.");
        setAction(action);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("Event [");
        builder.append("category=");
        builder.append(getCategory());
        builder.append("(");
        builder.append(getCategoryInt());
        builder.append(")");
        builder.append(", context=");
        builder.append(getTrackContext());
        builder.append("(");
        builder.append(getContextInt());
        builder.append(")");
        builder.append(", action=");
        // Shows null for loaded events, while the id in brackets remains.
        builder.append(getAction());
        builder.append("(");
        builder.append(_actionInt);
        builder.append(")");
        if (getName() != null) {
            builder.append(", name=");
            builder.append(getName());
        }
        if (getArticleId() != null) {
            builder.append(", articleId=");
            builder.append(getArticleId());
        }
        if (_quantity != null) {
            builder.append(", quantity=");
            builder.append(_quantity);
        }
        if (_articleIds != null) {
            builder.append(", articleIds=");
            builder.append(Arrays.toString(_articleIds));
        }
        if (getDepartmentId() != null) {
            builder.append(", departmentId=");
            builder.append(getDepartmentId());
        }
        if (_searchToken != null) {
            builder.append(", searchToken=");
            builder.append(_searchToken);
        }
        if (_attributeId != null) {
            builder.append(", attributeId=");
            builder.append(_attributeId);
        }
        if (getSource() != null) {
            builder.append(", source=");
            builder.append(getSource());
        }
        builder.append(", error=");
        builder.append(getError());
        builder.append("]");
        return builder.toString();
    }

    /**
     * Returns the track action used to log this message.
     * 
     * @return The track action or <tt>null</tt>.
     */
    public TrackAction getAction() {
        return _action;
    }

    /**
     * Returns the ids for multiple articles.
     * 
     * @return The article ids or an empty array.
     */
    public Ident32[] getArticleIds() {
        return _articleIds;
    }

    /**
     * Returns the attribute of this message.
     * 
     * @return The attribute or <tt>null</tt>.
     */
    public Integer getAttributeId() {
        return _attributeId;
    }

    /**
     * Returns the error code of this message.
     * 
     * @return The error code.
     */
    public int getError() {
        return _error;
    }

    /**
     * Returns the quantity of this message.
     * 
     * @return The quantity.
     */
    public Integer getQuantity() {
        return _quantity;
    }

    /**
     * Returns the search token of this message.
     * 
     * @return The search token or <tt>null</tt>.
     */
    public String getSearchToken() {
        return _searchToken;
    }

    @Override
    public int getType() {
        // Type code 1 marks an event.
        return 1;
    }

    /**
     * Sets the track action for this message.
     * 
     * @param trackAction
     *            The tracking action.
     */
    public void setAction(@Nullable final TrackAction trackAction) {
        _action = trackAction;
        // Keeps the serialized id in step with the object; null maps to -1.
        _actionInt = trackAction != null ? trackAction.id() : MISSING_TRACK_ACTION_ID;
    }

    /**
     * Sets the ids for multiple articles.
     * 
     * @param articleIds
     *            The article ids.
     */
    public void setArticleIds(final Ident32[] articleIds) {
        // Null input becomes an empty array so getArticleIds never returns null.
        _articleIds = ArrayUtil.emptyArrayIfNull(articleIds);
    }

    /**
     * Sets the attribute id for this message.
     * 
     * @param attributeId
     *            The attribute.
     */
    public void setAttributeId(final Integer attributeId) {
        _attributeId = attributeId;
    }

    /**
     * Sets the error code of this message.
     * 
     * @param error
     *            The error code.
     */
    public void setError(final int error) {
        _error = error;
    }

    /**
     * Sets the quantity of this message.
     * 
     * @param quantity
     *            The quantity.
     */
    public void setQuantity(final Integer quantity) {
        _quantity = quantity;
    }

    /**
     * Sets the search token for this message.
     * 
     * @param token
     *            The search token.
     */
    public void setSearchToken(final String token) {
        _searchToken = token;
    }
}
