package com.pelmeria.android.event.events;

import com.pelmeria.android.event.Event;

/**
 * Event to set "visibility" and "enabled"  state of the tab bar.
 */
public class TabBarEvent implements Event {

    /**
     * Both flags are fixed at construction; there are no setters.
     */
    private boolean _enabled;
    private boolean _visible;

    /**
     * Creates a new TabBar event with the given visibility; the enabled state defaults to true.
     *
     * @param visible Visibility state
     */
    public TabBarEvent(final boolean visible) {
        // A tab bar shown or hidden through this constructor is always enabled.
        this(visible, true);
    }

    /**
     * @param visible Visibility state
     * @param enabled Enabled state
     */
    public TabBarEvent(final boolean visible, final boolean enabled) {
        super();
        _visible = visible;
        _enabled = enabled;
    }

    public boolean isVisible() {
        return _visible;
    }

    public boolean isEnabled() {
        return _enabled;
    }

}
