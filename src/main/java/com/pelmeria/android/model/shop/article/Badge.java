/*
 * Badge resource model, looked up by ResourceId.BADGE, that exposes the badge name and its text
 * and background colors from the resource instance. A nested Observable, created on first use,
 * receives every state change. That Observable turns unavailability into onBadgeUnavailable and
 * updates into onBadgeUpdated. load returns the observable rather than the model, so callers
 * register observers on it.
 */
package com.pelmeria.android.model.shop.article;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelObservable;
import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.android.resources.ResourceId;

public class Badge extends ResourceModel<com.pelmeria.android.resources.badge.Badge>
{

    private Observable _observable;

    @Override
    protected void onStateChanged(ResourceModelState state)
    {
        // Forwards every state, including unavailable ones, to the observers.
        getObservable().notifyOnStateChanged(state);
    }

    public static Observable load(Ident32 badgeId)
    {
        // The cast assumes the manager returns a Badge for ResourceId.BADGE.
        Badge badge = (Badge)App.getInstance().getResourceModelManager().getModel(ResourceId.BADGE, badgeId);
        return badge.getObservable();
    }

    public void addObserver(BadgeObserver observer, boolean notifyAdded)
    {
        getObservable().addObserver(observer, notifyAdded);
    }

    public int getBackgroundColor()
    {
        return getInstance().getBackgroundColor();
    }

    public String getName()
    {
        return getInstance().getName();
    }

    public Observable getObservable()
    {
        if (_observable == null)
        {
            _observable = new Observable(this);
        }
        return _observable;
    }

    public int getTextColor()
    {
        return getInstance().getTextColor();
    }

    public void removeObserver(BadgeObserver observer)
    {
        getObservable().removeObserver(observer);
    }

    public static class Observable extends ResourceModelObservable<Badge, BadgeObserver>
    {

        public Observable(Badge model)
        {
            super(model);
        }

        @Override
        public void notifyModelUnavailable(BadgeObserver observer, Ident id, int state, int error)
        {
            // Casts the generic id to Ident32 before calling onBadgeUnavailable.
            observer.onBadgeUnavailable((Ident32)id, state, error);
        }

        @Override
        public void notifyModelUpdated(BadgeObserver observer, Badge model)
        {
            observer.onBadgeUpdated(model);
        }

        public Ident32 getBadgeId()
        {
            // Assumes the observed model's id is an Ident32.
            return (Ident32)super.getId();
        }
    }
}
