/*
 * Contract for a tab bar component whose tabs display other ComponentUI views. Tabs are added at
 * the end or at an index and are selected or removed by component or by position. The bar can also
 * be linked to a ViewPagerUI, restyled, and enabled or disabled.
 */
package com.pelmeria.android.ui.tabbar;

import android.support.design.widget.TabLayout;

import com.pelmeria.android.ui.viewpager.ViewPagerUI;
import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

@ProductId
public interface TabBarUI extends ComponentUI {
    void addListener(TabLayout.OnTabSelectedListener onTabSelectedListener);

    void removeListener(TabLayout.OnTabSelectedListener onTabSelectedListener);

    void setupWithViewPager(ViewPagerUI viewPagerUI);

    void selectTab(ComponentUI uic);

    void selectPosition(int position);

    void applyStyle(TabBarStyle tabBarStyle);

    void addTab(ComponentUI uic);

    void addTab(ComponentUI uic, int index);

    void removeTab(int index);

    void removeTab(ComponentUI uic);

    void setEnabled(boolean enabled);
}
