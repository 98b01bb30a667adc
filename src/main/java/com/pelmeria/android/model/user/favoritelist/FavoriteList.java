/*
 * Wraps a favorites resource in a resource model holding an array of article ids, with static
 * helpers that create, test for or fetch the model by a byte-array id through the app's resource
 * model manager. Reads go through getArticleIds, which gives an empty array when no resource
 * instance is loaded. toggleArticleId adds or removes an id only while the model is available.
 * Each change replaces the stored array with a new one and then notifies observers. A lazily
 * created nested Observable relays both state changes and content updates to FavoriteListObserver
 * callbacks.
 */
package com.pelmeria.android.model.user.favoritelist;

import android.support.annotation.NonNull;
import android.util.Log;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.identifier.IdentByteArray;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelObservable;
import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.android.resources.ResourceId;

public class FavoriteList extends ResourceModel<com.pelmeria.android.resources.favorites.FavoriteList> {

    /**
     * Forwards each state transition to observers; getObservable creates the observable on first
     * use if no observer has been added yet.
     */
    @Override
    protected void onStateChanged(ResourceModelState state) {
        FavoriteList.Observable observable = getObservable();
        observable.notifyOnStateChanged(state);
    }


    /**
     * Wraps the raw id and registers a new model backed by a freshly constructed favorites
     * resource; the cast expects the manager to return this subclass for FAVORITE_LIST.
     */
    public static FavoriteList create(byte[] id) {
        IdentByteArray identByteArray = new IdentByteArray(id);
        return (FavoriteList) App.getInstance().getResourceModelManager().createModel(ResourceId.FAVORITE_LIST, identByteArray, new com.pelmeria.android.resources.favorites.FavoriteList());
    }
    /**
     * Uses the same kind and id key as create and load, but only asks whether a model is
     * registered.
     */
    public static boolean exists(byte[] id) {
        IdentByteArray identByteArray = new IdentByteArray(id);
        return App.getInstance().getResourceModelManager().existsModel(ResourceId.FAVORITE_LIST, identByteArray);
    }


    /**
     * Returns the model the manager holds for FAVORITE_LIST under this id, cast to this subclass.
     */
    @NonNull
    public static FavoriteList load(byte[] id) {
        IdentByteArray  identByteArray = new IdentByteArray(id);
        return (FavoriteList) App.getInstance().getResourceModelManager().getModel(ResourceId.FAVORITE_LIST, identByteArray);

    }

    /**
     * Passes the immediate flag through to the observable, which decides whether to call the
     * observer at once.
     */
    public void addObserver(FavoriteListObserver observer, boolean immediate) {
        FavoriteList.Observable observable = getObservable();
        observable.addObserver(observer, immediate);
    }

    /**
     * Linear scan calling equals on the argument, so a null articleId throws NullPointerException
     * once any id is stored; with no loaded instance the empty array makes this false.
     */
    public boolean containsArticleId(Ident32 articleId) {
        Ident32[] articleIds = getArticleIds();
        for (Ident32 id : articleIds) {
            if (articleId.equals(id)) {
                return true;
            }
        }
        return false;
    }

    public Ident32[] getArticleIds() {
        // When no resource instance is loaded, callers get this empty array rather than null.
        Ident32[] buffer = new Ident32[0];
        com.pelmeria.android.resources.favorites.FavoriteList readWrite= getInstance();
        com.pelmeria.android.resources.favorites.FavoriteList favoriteList = readWrite;

        if (favoriteList != null) {
            buffer = favoriteList.getArticleIds();
        }

        return buffer;
    }

    /**
     * The other members reach the observable through here, except clear, addArticleId and
     * removeArticleId, which read _observable directly and so need it created by an earlier call.
     */
    public Observable getObservable() {
        if (_observable == null) {
            this._observable = new Observable(this);
        }

        return this._observable;
    }

    public void removeObserver(FavoriteListObserver observer) {
        FavoriteList.Observable observable = getObservable();
        observable.removeObserver(observer);
    }

    /**
     * Example: with ids [A, B], toggling B leaves [A] and toggling C gives [A, B, C]; when
     * unavailable nothing changes and only a warning with the current state is logged.
     */
    public void toggleArticleId(Ident32 articleId) {
        if (isAvailable()) {
            if (containsArticleId(articleId)) {
                removeArticleId(articleId);
            } else {
                addArticleId(articleId);
            }
        } else {
            Log.w("IFXShop", "FavoriteList is not available, current state: " + getState());
        }
    }

    private Observable _observable;


    public void clear(){
        getInstance().setArticleIds(new Ident32[0]);
        _observable.notifyObservers();

    }

    /**
     * Copies into an array one longer and appends, so existing order is kept: [A, B] plus C gives
     * length 3 with C at index 2. An id already present is a no-op with no notification.
     */
    private void addArticleId(Ident32 articleId) {
        if (!containsArticleId(articleId)) {
            Ident32[] current = getArticleIds();
            int length = current.length;
            Ident32[] copy = new Ident32[length + 1];

            System.arraycopy(current, 0, copy, 0, length);

            copy[length] = articleId;

            getInstance().setArticleIds(copy);
            _observable.notifyObservers();
        }
    }

    /**
     * Builds an array one shorter holding every id not equal to the target, e.g. [A, B, C] without
     * B gives [A, C]; an absent id changes nothing and notifies no one.
     */
    private void removeArticleId(Ident32 articleId) {
        if (containsArticleId(articleId)) {
            Ident32[] current = getArticleIds();
            Ident32[] copy = new Ident32[current.length - 1];
            int idx = 0;

            for (Ident32 id : current) {
                if (!id.equals(articleId)) {
                    copy[idx++] = id;
                }
            }

            getInstance().setArticleIds(copy);
            _observable.notifyObservers();
        }
    }

    /**
     * Binds the generic resource-model observable to FavoriteListObserver, turning each model
     * update into an onFavoriteListUpdated call.
     */
    public static class Observable extends ResourceModelObservable<FavoriteList, FavoriteListObserver> {
        public Observable(FavoriteList favoriteList) {
            super(favoriteList);
        }

        @Override
        public void notifyModelUpdated(FavoriteListObserver observer, FavoriteList favoriteList) {
            observer.onFavoriteListUpdated(favoriteList);
        }
    }
}
