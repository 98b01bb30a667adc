/*
 * Receives the About model as its only argument on each update.
 */
package com.pelmeria.android.model.shop.about;

/**
 * Told when the shop's about resource has been loaded or changed.
 */
public interface AboutObserver {

    void onAboutUpdated(About about);
}
