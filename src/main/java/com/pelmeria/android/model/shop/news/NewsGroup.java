/*
 * Wraps a news group resource model, which holds a title, fields and the ids of its news entries.
 * Static load methods get one group, or the list of all groups, from the app's resource model
 * manager. State changes are forwarded to a lazily created Observable that maps them onto
 * NewsGroupObserver callbacks.
 */
package com.pelmeria.android.model.shop.news;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelList;
import com.pelmeria.android.ifxcore.model.ResourceModelObservable;
import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.android.resources.ResourceId;
import com.pelmeria.android.resources.news.NewsGroupFields;

public class NewsGroup extends ResourceModel<com.pelmeria.android.resources.news.NewsGroup> {
    /**
     * Created on the first getObservable call and then shared by all observers of this group.
     */
    private Observable _observable;

    public void addObserver(NewsGroupObserver observer, boolean notifyImmediately) {
        getObservable().addObserver(observer, notifyImmediately);
    }

    //-------------------------------
    // region [instance]

    public NewsGroupFields getFields() {
        return getInstance().getFields();
    }

    /**
     * Returns the entry ids only; NewsEntry.load turns them into entry Observables, as
     * NewsGroupEntityList does on each update.
     */
    public Ident32[] getNewsEntryIds() {
        return getInstance().getNewsEntryIds();
    }

    public Observable getObservable() {
        if (_observable == null) {
            _observable = new Observable(this);
        }

        return _observable;
    }

    public String getTitle() {
        return getInstance().getTitle();
    }

    public void removeObserver(NewsGroupObserver observer) {
        getObservable().removeObserver(observer);
    }

    // endregion

    //--------------------------------
    // region [static]

    public static Observable load(Ident32 newsGroupId) {
        NewsGroup newsGroup =
                App.getInstance()
                        .getResourceModelManager()
                        .getModel(ResourceId.NEWS_GROUP, newsGroupId);
        // Attaches no observer; the two-argument overload adds one with notifyImmediately set to
        // true.
        return newsGroup.getObservable();
    }

    public static void load(Ident32 newsGroupId, NewsGroupObserver initialObserver) {
        Observable observable = load(newsGroupId);
        observable.addObserver(initialObserver, true);
    }

    /**
     * Returns the manager's list of all news group models; observers are added on that list, not
     * through this class.
     */
    public static ResourceModelList<NewsGroup> loadAll() {
        return App.getInstance()
                .getResourceModelManager()
                .getAllModels(ResourceId.NEWS_GROUP);
    }

    // endregion

    @Override
    protected void onStateChanged(ResourceModelState state) {
        getObservable().notifyOnStateChanged(state);
    }

    public static class Observable
            extends ResourceModelObservable<NewsGroup, NewsGroupObserver> {
        public Observable(NewsGroup container) {
            super(container);
        }

        @Override
        protected void notifyModelUnavailable(NewsGroupObserver observer, Ident id,
                                              int state, int error) {
            // Cast to Ident32 to match NewsGroupObserver, since groups are loaded by Ident32 ids.
            observer.onNewsGroupUnavailable((Ident32) id, state, error);
        }

        @Override
        public void notifyModelUpdated(NewsGroupObserver observer, NewsGroup modelContainer) {
            observer.onNewsGroupUpdated(modelContainer);
        }
    }
}
