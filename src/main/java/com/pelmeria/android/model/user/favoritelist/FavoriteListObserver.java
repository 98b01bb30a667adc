/*
 * Receives the FavoriteList model as its only argument.
 */
package com.pelmeria.android.model.user.favoritelist;

/**
 * Told when the favorite list has changed.
 */
public interface FavoriteListObserver {

    void onFavoriteListUpdated(FavoriteList favoriteList);
}
