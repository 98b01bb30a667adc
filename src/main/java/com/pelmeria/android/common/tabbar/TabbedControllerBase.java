/*
 * Builds a vertical layout that holds a ViewPager and a tab bar, and keeps the two in step through
 * a single ordered list of tabs. Tab bar selection callbacks move the pager, record the selected
 * tab and forward appear and disappear events to it, but only while the controller itself has
 * appeared. Adding or removing a tab updates the list, refreshes the pager adapter and then
 * updates the bar. assemble must run before any other method, because every view and style field
 * is created there. Subclasses choose the bar's placement and supply its style.
 */
package com.pelmeria.android.common.tabbar;

import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import com.pelmeria.android.common.tabbar.tab.Tab;
import com.pelmeria.android.common.viewcontroller.ViewControllerTransition;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI;
import com.pelmeria.android.ui.tabbar.TabBarStyle;
import com.pelmeria.android.ui.tabbar.TabBarUI;
import com.pelmeria.android.ui.viewpager.ViewPagerStyle;
import com.pelmeria.android.ui.viewpager.ViewPagerUI;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;

import java.util.ArrayList;
import java.util.List;

public abstract class TabbedControllerBase implements TabbedController, ComponentAssembly,
        TabLayout.OnTabSelectedListener {

    /**
     * Order here defines both the pager page order and the tab bar positions, and the adapter
     * reads this list directly.
     */
    private List<Tab> _tabs = new ArrayList<>();

    private LinearLayoutUI _layout;

    private LinearLayoutStyle _layoutStyle;

    private ViewPagerUI _viewPager;

    private TabBarUI _tabBar;

    /**
     * The layout already holds the pager at index 0 when the bar is inserted, so 0 places the bar
     * above the pager and 1 places it below.
     */
    private @NonNull final TabBarPosition _tabBarPosition;

    /**
     * Null between onTabUnselected and the following onTabSelected, and before any tab is
     * selected.
     */
    private Tab _selectedTab;

    /**
     * Set between onAppear and onDisappear, so a tab switch while the controller is hidden does
     * not fire lifecycle events.
     */
    private boolean _isAppeared;

    private PagerAdapter _pagerAdapter;

    public TabbedControllerBase(@NonNull TabBarPosition tabBarPosition) {
        _tabBarPosition = tabBarPosition;
    }

    @Override
    public void applyStyle(@NonNull TabbedControllerStyle style) {
        // Reuses the style object created in assemble, so orientation is kept and only the
        // background is replaced.
        _layoutStyle.setBackgroundColor(style.getBackground());
        _layout.applyStyle(_layoutStyle);
    }

    @Override
    public void assemble(@NonNull ComponentFactory componentFactory, @NonNull AssemblyContext context) {
        _layout = componentFactory.create(LinearLayoutUI.class);
        TabbedControllerStyle style = componentFactory.create(TabbedControllerStyle.class);
        _layoutStyle = componentFactory.create(LinearLayoutStyle.class);
        _layoutStyle.setOrientation(LinearLayout.VERTICAL);
        _layoutStyle.setBackgroundColor(style.getBackground());
        _layout.applyStyle(_layoutStyle);

        _viewPager = componentFactory.create(ViewPagerUI.class);
        ViewPagerStyle viewPagerStyle = componentFactory.create(ViewPagerStyle.class);
        // With weight 1 and height 0, the pager takes all the vertical space the tab bar leaves
        // free.
        viewPagerStyle.setWeight(1);
        viewPagerStyle.setHeight(0);
        viewPagerStyle.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        _viewPager.applyStyle(viewPagerStyle);
        _pagerAdapter = new TabbedViewPagerAdapter();
        _viewPager.setAdapter(_pagerAdapter);
        _layout.addElement(_viewPager);

        _tabBar = componentFactory.create(TabBarUI.class);
        // Makes bar selection the single source of truth, since the pager and _selectedTab are
        // updated only from these callbacks.
        _tabBar.addListener(this);
        _layout.addElementAtPosition(_tabBar, _tabBarPosition.index);
        _tabBar.applyStyle(createTabBarStyle(componentFactory));
    }

    protected abstract @NonNull TabBarStyle createTabBarStyle(ComponentFactory componentFactory);

    @NonNull
    @Override
    public View getRoot() {
        return _layout.getRoot();
    }

    @Override
    public boolean onBackPressed() {
        return _selectedTab.onBackPressed();
    }

    @Override
    public synchronized void addTab(Tab tab) {
        addTabInternally(tab, _tabs.size());
    }

    @Override
    public synchronized void addTab(Tab tab, int position) {
        addTabInternally(tab, position);
    }

    @Override
    public void removeTab(Tab tab) {
        removeTabInternally(tab);
    }

    @Override
    public synchronized void removeAllTabs() {
        // iterate over a copy, removeTabInternally modifies _tabs
        for (Tab tab : new ArrayList<>(_tabs)) {
            removeTabInternally(tab);
        }
    }

    @Override
    public void hideTabBar() {
        _tabBar.getRoot().setVisibility(View.GONE);
    }

    @Override
    public void selectTab(Tab tab) {
        _tabBar.selectTab(tab.getTabItem()); // this will trigger TabLayout.OnTabSelectedListener.onTabSelected(tab), which will notify ViewPager.
    }

    @Override
    public void selectPosition(int position) {
        _tabBar.selectPosition(position);
    }

    @Override
    public void showTabBar() {
        _tabBar.getRoot().setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        // Forwards destruction to every tab but leaves them in the list and in the bar.
        for (Tab tab : _tabs) {
            tab.onDestroy();
        }
    }

    @Override
    public void enableTabBar(boolean enable){
        _tabBar.setEnabled(enable);
    }

    @Override
    public void onAppear(ViewControllerTransition transition) {
        _isAppeared = true;

        if (_selectedTab != null) _selectedTab.onAppear(transition);
    }

    @Override
    public void onDisappear(ViewControllerTransition transition) {
        _isAppeared = false;

        if (_selectedTab != null) _selectedTab.onDisappear(transition);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The bar position is used as an index into _tabs. For example, tapping the third tab
        // gives position 2, moves the pager to page 2 and makes _tabs.get(2) the selected tab.
        int position = tab.getPosition();
        _viewPager.setCurrentItem(position);
        _selectedTab = _tabs.get(position);
        if (_isAppeared && _selectedTab != null) _selectedTab.onAppear(ViewControllerTransition.SWITCHING_TAB);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // Runs before the next onTabSelected, so the old tab gets onDisappear before the new tab
        // gets onAppear.
        if (_isAppeared && _selectedTab != null) _selectedTab.onDisappear(ViewControllerTransition.SWITCHING_TAB);
        _selectedTab = null;
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        int position = tab.getPosition();
        // Tapping the already selected tab asks that tab to reset itself rather than switch.
        if (position >= 0 && position < _tabs.size()) {
            _selectedTab.reset();
        }
    }

    @Override
    public int getSelectedPosition() {
        // Read from the pager, whose current item onTabSelected keeps equal to the bar position.
        return _viewPager.getCurrentItem();
    }

    public View getView() {
        return _layout.getRoot();
    }


    private void addTabInternally(Tab tab, int position) {

        int tabViewPosition = position;
        // Throws IndexOutOfBoundsException when the position is negative or greater than the tab
        // count. The list and adapter are updated before the bar, so any selection callback the
        // bar fires can already find the tab.
        _tabs.add(tabViewPosition, tab);
        _pagerAdapter.notifyDataSetChanged();
        _tabBar.addTab(tab.getTabItem(), position);

    }

    private void removeTabInternally(Tab tab) {
        // Removes by equality. A tab that is not in the list still triggers an adapter refresh, a
        // bar removal and an onDisappear with REMOVING.
        _tabs.remove(tab);
        _pagerAdapter.notifyDataSetChanged();
        _tabBar.removeTab(tab.getTabItem());
        tab.onDisappear(ViewControllerTransition.REMOVING);
    }

    public enum TabBarPosition {
        TOP(0), BOTTOM(1);

        public final int index;

        TabBarPosition(int index) {
            this.index = index;
        }
    }

    private class TabbedViewPagerAdapter extends PagerAdapter {

        @Override
        public @NonNull Object instantiateItem(@NonNull ViewGroup container, int position) {
            Tab tab = _tabs.get(position);

            // The content root is detached from any previous parent first, because Android rejects
            // adding a view that already has a parent. The returned key is the Tab itself.
            View root = tab.getContent().getRoot();

            ViewParent parent = root.getParent();
            if (parent instanceof ViewGroup){
                ((ViewGroup)parent).removeView(root);
            } 

            container.addView(root);

            return tab;
        }

        @Override
        public int getCount() {
            return _tabs.size();
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // The tab's current index is reported so that surviving pages move rather than
            // rebuild. After removing the tab at index 0, the tab that was at 1 reports 0, and the
            // removed tab reports POSITION_NONE so its page is destroyed.
            int index = _tabs.indexOf(object);
            return index >= 0 ? index : POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // A page matches its key only when the view is that tab's content root.
            return object instanceof Tab && view.equals(((Tab) object).getContent().getRoot());
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        	if(object instanceof Tab) {
        		Tab tab = (Tab) object;
        		// Only the view is detached. The Tab object stays alive and can be shown again.
        		container.removeView(tab.getContent().getRoot());
        	}
        }
    }

}
