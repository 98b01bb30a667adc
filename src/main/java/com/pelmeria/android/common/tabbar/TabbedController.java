/*
 * Operations of a controller that hosts switchable tabs. It covers adding and removing tabs,
 * showing, hiding and enabling the tab bar, selecting by tab or position, back handling, styling
 * and teardown. It also extends the appear and disappear lifecycle through Transitionable.
 */
package com.pelmeria.android.common.tabbar;

import android.support.annotation.NonNull;
import android.view.View;

import com.pelmeria.android.common.tabbar.tab.Tab;
import com.pelmeria.android.common.viewcontroller.Transitionable;

public interface TabbedController extends Transitionable {

    void addTab(Tab tab);

    void addTab(Tab tab, int position);

    void removeTab(Tab tab);

    void removeAllTabs();

    void hideTabBar();

    void showTabBar();

    void onDestroy();

    @NonNull
    View getRoot();

    boolean onBackPressed();

    void enableTabBar(boolean enable);

    void applyStyle(@NonNull TabbedControllerStyle style);

    void selectTab(Tab tab);

    void selectPosition(int position);

    int getSelectedPosition();
}
