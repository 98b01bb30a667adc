package com.pelmeria.android.service.analytics.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;

/**
 * A <b>Hit</b> is an Analytics Message that has a category, a name and a track context.
 */
public abstract class Hit extends AnalyticsMessage {
    /**
     * Marker id stored when a category is null.
     */
    private static final int MISSING_TRACK_CATEGORY_ID = -1;
    private static final int MISSING_TRACK_CONTEXT_ID = -1;

    /**
     * Not serialized, so it is null after loading; only the int id is written.
     */
    private TrackCategory _category;

    /**
     * Like _category, null after loading; only _contextInt is stored.
     */
    private TrackContext _context;

    /**
     * Positions restart at 0 in each class of the hierarchy.
     */
    @SerializableField(position = 0, type = 6)
    private int _categoryInt;

    @SerializableField(position = 1, type = 6)
    private int _contextInt;

    @SerializableField(position = 2, type = 13, optional = true)
    private String _name;

    @SerializableField(position = 3, type = 22, optional = true)
    private Ident32 _departmentId;

    @SerializableField(position = 4, type = 22, optional = true)
    private Ident32 _articleId;

    @SerializableField(position = 5, type = 22, optional = true)
    private Ident32 _newsId;

    @SerializableField(position = 6, type = 13, optional = true)
    private String _source;

    /**
     * Constructor for empty <b>Hit</b>.
     */
    public Hit() {
    }

    /**
     * Constructor for <b>Hit</b>.
     * 
     * @param category
     *            Track category.
     */
    public Hit(@NonNull final TrackCategory category) {
        // Goes through the setter so the serialized id is set too.
        setCategory(category);
    }

    /**
     * Constructor for <b>Hit</b>.
     * 
     * @param category
     *            Track category.
     * @param trackContext
     *            Track context.
     */
    public Hit(@NonNull final TrackCategory category, @NonNull final TrackContext trackContext) {
        this(category);
        setTrackContext(trackContext);
    }

    /**
     * Returns the article id for this message.
     * 
     * @return The article id or <tt>null</tt>.
     */
    public Ident32 getArticleId() {
        return _articleId;
    }

    /**
     * Returns the category of this message.
     * 
     * @return The category.
     */
    public TrackCategory getCategory() {
        return _category;
    }

    /**
     * Returns the department id for this message.
     * 
     * @return The department id or <tt>null</tt>.
     */
    public Ident32 getDepartmentId() {
        return _departmentId;
    }

    /**
     * Returns the name of this message.
     * 
     * @return The name or <tt>null</tt>.
     */
    public String getName() {
        return _name;
    }

    /**
     * Returns the source for this message.
     * 
     * @return The source or <tt>null</tt>.
     */
    public String getSource() {
        return _source;
    }

    /**
     * Returns the track context of this message.
     * 
     * @return The track context or <tt>null</tt>.
     */
    public TrackContext getTrackContext() {
        return _context;
    }

    /**
     * Returns the news id for this message.
     * 
     * @return The news id or <tt>null</tt>.
     */
    public Ident32 getNewsId() {
        return _newsId;
    }

    /**
     * Exposed for toString so a loaded hit can still show its ids.
     */
    protected int getCategoryInt() {
        return _categoryInt;
    }

    protected int getContextInt() {
        return _contextInt;
    }

    /**
     * Sets the article id to this message.
     * 
     * @param articleId
     *            The article id.
     */
    public void setArticleId(final Ident32 articleId) {
        _articleId = articleId;
    }

    /**
     * Sets the category to this message.
     * 
     * @param category
     *            The category.
     */
    public void setCategory(@Nullable final TrackCategory category) {
        _category = category;
        // Writes -1 for null so the required int field is always valid.
        _categoryInt = category != null ? category.id() : MISSING_TRACK_CATEGORY_ID;
    }

    /**
     * Sets the department id to this message.
     * 
     * @param departmentId
     *            The department id.
     */
    public void setDepartmentId(final Ident32 departmentId) {
        _departmentId = departmentId;
    }

    /**
     * Sets the name to this message.
     * 
     * @param name
     *            The name.
     */
    public void setName(final String name) {
        _name = name;
    }

    /**
     * Sets the source to this message.
     * 
     * @param source
     *            The source.
     */
    public void setSource(final String source) {
        _source = source;
    }

    /**
     * Sets the track context to this message.
     * 
     * @param context
     *            The track context.
     */
    public void setTrackContext(@Nullable final TrackContext context) {
        _context = context;
        // Writes -1 for null so the required int field is always valid.
        _contextInt = context != null ? context.id() : MISSING_TRACK_CONTEXT_ID;
    }

    public void setNewsId(final Ident32 newsId) {
        _newsId = newsId;
    }
}
