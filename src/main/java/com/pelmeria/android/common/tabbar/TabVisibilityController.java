/*
 * Contract for objects that are handed a tab and a listener for reporting visibility changes to
 * that tab.
 */
package com.pelmeria.android.common.tabbar;

import android.support.annotation.NonNull;

import com.pelmeria.android.common.tabbar.tab.Tab;

public interface TabVisibilityController {

    void init(@NonNull TabVisibilityListener tabVisibilityListener, @NonNull Tab tab);
}
