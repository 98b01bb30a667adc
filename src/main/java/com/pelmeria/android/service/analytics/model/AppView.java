/*
 * A Hit subclass for page views, adding only an optional page id to the fields inherited from Hit.
 * getType returns 0, while Event returns 1 and Transaction 2, so each concrete message class
 * reports its own value. The no-argument constructor lets the serializer create instances, and
 * toString builds a readable description of the set fields.
 */
package com.pelmeria.android.service.analytics.model;

import android.support.annotation.NonNull;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;

/**
 * A <b>AppView</b> is the Analytics Message used for tracking app/page views.
 */
public class AppView extends Hit {
    /**
     * Marked optional, so it may stay null.
     */
    @SerializableField(position = 0, type = 13, optional = true)
    private String _pageId;

    /**
     * Constructor for empty <b>AppView</b>. Required for the serialization.
     */
    public AppView() {
    }

    /**
     * Constructor for <b>AppView</b>.
     *
     * @param category Track category.
     */
    public AppView(@NonNull final TrackCategory category) {
        // This constructor never calls setTrackContext, so the context stays null and its int
        // stays 0 rather than the -1 that setTrackContext(null) would give.
        super(category);
    }

    /**
     * Constructor for <b>AppView</b>.
     *
     * @param category     Track category.
     * @param trackContext Track context.
     */
    public AppView(@NonNull final TrackCategory category, @NonNull final TrackContext trackContext) {
        super(category, trackContext);
    }

    /**
     * Category and context are always printed, each with its int id in parentheses; the other
     * fields appear only when non-null. Example: "AppView [category=X(3), context=null(0),
     * pageId=p1]".
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("AppView [");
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
        if (getName() != null) {
            builder.append(", name=");
            builder.append(getName());
        }
        if (getArticleId() != null) {
            builder.append(", articleId=");
            builder.append(getArticleId());
        }
        if (getDepartmentId() != null) {
            builder.append(", departmentId=");
            builder.append(getDepartmentId());
        }
        if (_pageId != null) {
            builder.append(", pageId=");
            builder.append(_pageId);
        }
        if (getNewsId() != null) {
            builder.append(", newsId=");
            builder.append(getNewsId());
        }
        if (getSource() != null) {
            builder.append(", source=");
            builder.append(getSource());
        }
        builder.append("]");
        return builder.toString();
    }

    public String getPageId() {
        return _pageId;
    }

    @Override
    public int getType() {
        return 0;
    }

    public void setPageId(final String pageId) {
        _pageId = pageId;
    }
}
