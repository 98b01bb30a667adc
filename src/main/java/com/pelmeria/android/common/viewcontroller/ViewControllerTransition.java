package com.pelmeria.android.common.viewcontroller;

/**
 * Why a view controller appears or disappears.
 */
public enum ViewControllerTransition {
    /** The activity holding it starts. */
    ACTIVITY_START,
    /** The activity holding it stops. */
    ACTIVITY_STOP,
    /** It is pushed onto a navigation stack. */
    ADDING,
    /** It is popped from a navigation stack. */
    REMOVING,
    /** Another controller is pushed on top of it. */
    COVERING,
    /** The controller on top of it is popped. */
    UNCOVERING,
    /** Another tab is selected. */
    SWITCHING_TAB
}
