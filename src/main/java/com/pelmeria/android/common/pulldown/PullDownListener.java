/*
 * Two callbacks, one for pulling down and one for pushing back up, each returning a boolean.
 */
package com.pelmeria.android.common.pulldown;

/**
 * Told when a list is pulled down past its top or pushed back up; returns whether it acted.
 */
public interface PullDownListener {

    boolean onPullDown();

    boolean onPullUp();
}
