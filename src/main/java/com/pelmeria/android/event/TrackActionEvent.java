/*
 * Carries the data of one analytics action call as a mutable TrackableEvent: a required
 * TrackAction plus an optional category, context, login error code, name, article id with
 * quantity, and news id. The four- and five-argument constructors each delegate to the
 * three-argument one and then set their own extra payload. Any field that no constructor or setter
 * has filled stays null. The news id can only be set through its setter, and the nullability
 * annotations are not checked anywhere in this class.
 */
package com.pelmeria.android.event;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.service.analytics.TrackAction;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.android.service.analytics.model.LoginErrorCode;

/**
 * Action tracking calls.
 *
 */
public class TrackActionEvent implements TrackableEvent {

    /**
     * Each payload field stays null until a matching constructor or setter fills it, and its
     * getter then returns null.
     */
    private Ident32                                 _articleId;
    private LoginErrorCode                          _errorCode;
    private String                                  _name;
    private Ident32                                 _newsId;
    private Integer                                 _quantity;
    private TrackAction                             _trackAction;
    private TrackCategory                           _trackCategory;
    private TrackContext                            _trackContext;


    /**
     * Leaves category and context null; a caller that needs them has to set them afterwards with
     * setTrackCategory and setTrackContext.
     */
    public TrackActionEvent(@NonNull TrackAction trackAction) {
        super();
        _trackAction = trackAction;
    }

    public TrackActionEvent(@NonNull TrackCategory trackCategory,
                            @NonNull TrackContext trackContext,
                            @NonNull TrackAction trackAction) {
        super();
        _trackCategory = trackCategory;
        _trackContext = trackContext;
        _trackAction = trackAction;
    }

    public TrackActionEvent(@NonNull TrackCategory trackCategory,
                            @NonNull TrackContext trackContext,

                            @NonNull TrackAction trackAction,
                            @NonNull LoginErrorCode loginErrorCode) {
        // Delegating first fills category, context and action; only the error code is added on
        // top, so name, article id and quantity stay null.
        this(trackCategory, trackContext, trackAction);
        _errorCode = loginErrorCode;
    }

    public TrackActionEvent(@NonNull TrackCategory trackCategory,
                            @NonNull TrackContext trackContext,
                            @NonNull TrackAction trackAction,
                            @Nullable String name) {
        this(trackCategory, trackContext, trackAction);
        _name = name;
    }

    /**
     * Article id and quantity are set together here; the quantity may be null while the article id
     * is still set.
     */
    public TrackActionEvent(@NonNull TrackCategory trackCategory,
                            @NonNull TrackContext trackContext,
                            @NonNull TrackAction trackAction,
                            @NonNull Ident32 articleId,
                            @Nullable Integer quantity) {
        this(trackCategory, trackContext, trackAction);
        _articleId = articleId;
        _quantity = quantity;
    }

    @Override
    public TrackContext getTrackContext() {
        return _trackContext;
    }

    @Override
    public void setTrackContext(@NonNull TrackContext newContext) {
        _trackContext = newContext;
    }

    public void setTrackCategory(@NonNull TrackCategory trackCategory) {
        _trackCategory = trackCategory;
    }

    public TrackCategory getTrackCategory() {
        return _trackCategory;
    }

    public String getName() {
        return _name;
    }

    public Integer getQuantity() {
        return _quantity;
    }

    public TrackAction getTrackAction() {
        return _trackAction;
    }

    public LoginErrorCode getErrorCode() {
        return _errorCode;
    }

    public Ident32 getArticleId() {
        return _articleId;
    }

    /**
     * No constructor takes a news id, so this returns null unless setNewsId has been called.
     */
    public Ident32 getNewsId() {
        return _newsId;
    }

    public void setArticleId(@NonNull Ident32 articleId) {
        _articleId = articleId;
    }

    public void setErrorCode(@NonNull LoginErrorCode errorCode) {
        _errorCode = errorCode;
    }

    /**
     * Unlike the other setters this one carries no nullability mark, and passing null simply
     * clears the name.
     */
    public void setName(String name) {
        _name = name;
    }

    public void setNewsId(@NonNull Ident32 newsId) {
        _newsId = newsId;
    }

    public void setTrackAction(@NonNull TrackAction trackAction) {
        _trackAction = trackAction;
    }

    /**
     * Passing null clears only the quantity and leaves any article id in place.
     */
    public void setQuantity(@Nullable Integer quantity) {
        _quantity = quantity;
    }
}
