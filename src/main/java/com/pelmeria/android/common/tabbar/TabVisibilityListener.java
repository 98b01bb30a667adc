/*
 * Callback that receives a tab and whether it should now be shown.
 */
package com.pelmeria.android.common.tabbar;

import com.pelmeria.android.common.tabbar.tab.Tab;

public interface TabVisibilityListener {

    void onTabVisibilityChanged(Tab tab, boolean showTab);
}
