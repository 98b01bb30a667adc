/*
 * Mutable holder for the analytics values of one search change: category, context, action, the
 * changed attribute and whether to commit at once. The model may overwrite the attribute before
 * the search runs, and the tracking listener reads all values once the result arrives.
 */
package com.pelmeria.android.component.search.attribute.model;

import android.support.annotation.Nullable;

import com.pelmeria.android.service.analytics.TrackAction;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;

public class AttributeTrackingInformation {
    private Attribute _attribute;
    private TrackAction _trackAction;
    private TrackCategory _trackCategory;
    private TrackContext _trackContext;
    private boolean _commitNow;

    /**
     * The action may be null; the context is assigned through its setter, which has the same
     * effect as a direct assignment.
     */
    public AttributeTrackingInformation(TrackCategory trackCategory, TrackContext trackContext, @Nullable TrackAction trackAction, Attribute attribute, boolean commitNow) {
         _trackCategory = trackCategory;
         setTrackContext(trackContext);
         _trackAction = trackAction;
         _attribute = attribute;
         _commitNow = commitNow;
    }

    public Attribute getAttribute() { return _attribute; }
    public @Nullable TrackAction getTrackAction() { return _trackAction; }
    public TrackCategory getTrackCategory() { return _trackCategory; }
    public TrackContext getTrackContext() { return _trackContext; }
    public boolean isCommitNow() { return _commitNow; }

    /**
     * didChangeAttribute overwrites the attribute given at construction with the one that actually
     * changed.
     */
    public void setAttribute(Attribute attribute) { _attribute = attribute; }
    public void setTrackAction(@Nullable TrackAction trackAction) { _trackAction = trackAction; }
    public void setTrackCategory(TrackCategory trackCategory) { _trackCategory = trackCategory; }
    public void setTrackContext(TrackContext trackContext) { _trackContext = trackContext; }
}
