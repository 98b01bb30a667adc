/*
 * Analytics track context with a single constant, MarketPlace, whose id() returns 100.
 */
package com.pelmeria.foodservice.service.analytics;

import com.pelmeria.android.service.analytics.TrackContext;

public enum FSTrackContext implements TrackContext {

    MarketPlace(100);

    private int _id;

    FSTrackContext(int id) {
        _id = id;
    }

    @Override
    public int id() {
        return _id;
    }
}
