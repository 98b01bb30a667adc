/*
 * Wraps a news entry resource model with its title, text, optional label and colour, actions, and
 * optional icon and image ids. Static load methods get entries from the app's resource model
 * manager, singly or in one batch, and return their Observables. loadIcon and loadImage go on to
 * fetch the entry's icon or image through Icon.load and Image.load. State changes from the base
 * model are forwarded to one lazily created Observable, which maps them onto NewsEntryObserver
 * callbacks.
 */
package com.pelmeria.android.model.shop.news;

import android.support.annotation.Nullable;

import com.pelmeria.android.App;
import com.pelmeria.android.component.common.ImageSize;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelsLoad;
import com.pelmeria.android.ifxcore.model.ResourceModelObservable;
import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.android.model.shop.icon.Icon;
import com.pelmeria.android.model.shop.icon.IconObserver;
import com.pelmeria.android.model.shop.image.Image;
import com.pelmeria.android.model.shop.image.ImageObserver;
import com.pelmeria.android.resources.ResourceId;
import com.pelmeria.android.resources.action.Action;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NewsEntry extends ResourceModel<com.pelmeria.android.resources.news.NewsEntry> {
    //------------------------------
    // region [fields]

    private com.pelmeria.android.model.shop.news.NewsEntry.Observable _observable;

    // endregion

    public void addObserver(NewsEntryObserver observer, boolean notifyImmediately) {
        getObservable().addObserver(observer, notifyImmediately);
    }

    @Override
    protected void onStateChanged(ResourceModelState state) {
        getObservable().notifyOnStateChanged(state);
    }

    //------------------------------
    // region [instance]

    public Action[] getActions() {
        return getInstance().getActions();
    }

    @Nullable
    public Ident32 getIconId() {
        // May be null when the entry has no icon; loadIcon checks for that case.
        return getInstance().getIconId();
    }

    public Ident32 getNewsEntryId() {
        // Cast straight to Ident32, so the id must be of that type.
        return (Ident32) getId();
    }

    @Nullable
    public Ident32 getImageId() {
        return getInstance().getImageId();
    }

    @Nullable
    public String getLabel() {
        return getInstance().getLabel();
    }

    @Nullable
    public Integer getLabelColor() {
        return getInstance().getLabelColor();
    }

    public Observable getObservable() {
        if (_observable == null) {
            _observable = new Observable(this);
        }

        return _observable;
    }

    public String getText() {
        return getInstance().getText();
    }

    public String getTitle() {
        return getInstance().getTitle();
    }

    /**
     * Returns null instead of an Observable when the entry has no icon id, so callers must check;
     * initialObserver is then never attached or notified.
     */
    public Icon.Observable loadIcon(ImageSize imageSize, IconObserver initialObserver) {
        Ident32 iconId = getIconId();
        if (iconId != null) {
            return Icon.load(iconId, imageSize, initialObserver);
        } else {
            return null;
        }
    }

    /**
     * Follows the same rule as loadIcon: with no image id it returns null and initialObserver is
     * never notified.
     */
    public Image.Observable loadImage(ImageSize imageSize, ImageObserver initialObserver) {
        Ident32 imageId = getImageId();
        if (imageId != null) {
            return Image.load(imageId, imageSize, initialObserver);
        } else {
            return null;
        }
    }

    public void removeObserver(NewsEntryObserver observer) {
        getObservable().removeObserver(observer);
    }

    // endregion

    //-------------------------------
    // region [static]

    public static Observable load(Ident32 id) {
        // Only fetches the model and returns its Observable; unlike the two-argument overload, it
        // attaches no observer.
        NewsEntry entry =
                App.getInstance()
                        .getResourceModelManager()
                        .<NewsEntry>getModel(
                                ResourceId.NEWS_ENTRY,
                                id);
        return entry.getObservable();
    }

    public static void load(Ident32 id, NewsEntryObserver observer) {
        Observable observable = load(id);
        // The Observable is not returned, so to detach, a caller uses removeObserver on the entry
        // or on the result of load(id).
        observable.addObserver(observer, true);
    }

    public static List<Observable> load(Ident32[] newsEntriesIds) {
        ArrayList<Observable> result = new ArrayList<Observable>();
        // Null or empty input returns an empty list without calling the manager.
        if (newsEntriesIds != null && newsEntriesIds.length > 0) {
            // All ids go to the manager in a single getModels call; the result is cast to
            // ResourceModelsLoad so its models can be read.
            ResourceModelsLoad<NewsEntry> entries = (ResourceModelsLoad<NewsEntry>)
                    App.getInstance()
                            .getResourceModelManager()
                            .<NewsEntry>getModels(
                                    ResourceId.NEWS_ENTRY,
                                    Arrays.asList(newsEntriesIds));
            // Results follow the order of entries.getModels(), and no observer is attached to any
            // of them.
            for (NewsEntry entry : entries.getModels()) {
                result.add(entry.getObservable());
            }
        }
        return result;
    }

    // endregion

    public static class Observable
            extends ResourceModelObservable<NewsEntry, NewsEntryObserver> {
        public Observable(NewsEntry container) {
            super(container);
        }

        @Override
        protected void notifyModelUnavailable(NewsEntryObserver observer, Ident id,
                                              int state, int error) {
            // The generic ident is cast to Ident32 to fit the NewsEntryObserver signature.
            observer.onNewsEntryUnavailable((Ident32) id, state, error);
        }

        @Override
        public void notifyModelUpdated(NewsEntryObserver observer, NewsEntry modelContainer) {
            observer.onNewsEntryUpdated(modelContainer);
        }
    }
}
