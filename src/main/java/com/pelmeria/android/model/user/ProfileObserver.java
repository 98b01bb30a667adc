/*
 * Receives the Profile model as its only argument.
 */
package com.pelmeria.android.model.user;

/**
 * Told when the user's profile has been loaded or changed.
 */
public interface ProfileObserver {
    void onProfileUpdated(Profile profile);
}
