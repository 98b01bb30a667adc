/*
 * Event holding one address string marked non-null, which the constructor sets and setAddress
 * replaces. toString quotes the value, so x gives OpenMapEvent{_address='x'}.
 */
package com.pelmeria.android.event.events;

import android.support.annotation.NonNull;

import com.pelmeria.android.event.Event;

public class OpenMapEvent implements Event {

    public OpenMapEvent(@NonNull String address) {
        super();
        _address = address;
    }

    @NonNull
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("OpenMapEvent{");
        sb.append("_address='").append(_address).append('\'');
        sb.append('}');
        return sb.toString();
    }

    @NonNull
    public String getAddress() {
        return _address;
    }
    public void setAddress(@NonNull String address) {
        _address = address;
    }



    /**
     * Declared after the methods, but that has no effect: the constructor still assigns it before
     * any getter can run.
     */
    @NonNull
    private String _address;

}
