package com.pelmeria.android.common;

import android.content.res.Configuration;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;

import com.pelmeria.android.common.viewcontroller.ViewControllerTransition;
import com.pelmeria.android.util.ActionBarUtil;

import java.util.List;

/**
 * Shows a list of action bar tabs that are kept in sync with a view pager.
 */
public class ActionBarTabHost {

    //
    // Private Constants
    // -----------------------------------------------------------------------
    private static final boolean LOG_DEBUG = false;

    //
    // Private Variables
    // -----------------------------------------------------------------------
    private ActionBar _actionBar;
    private ViewPager _viewPager;
    private List<ActionBar.Tab> _tabs;
    private int _currentItem;
    private ViewPager.OnPageChangeListener _pageChangeListener;
    private ViewPager.OnPageChangeListener _viewPagerListener;

    /**
     * Constructor.
     *
     * @param actionBar Action bar to associate with.
     * @param viewPager View pager to associate with.
     */
    public ActionBarTabHost(ActionBar actionBar, ViewPager viewPager) {
        _actionBar = actionBar;
        _viewPager = viewPager;
    }

    /**
     * Rebuilds the tabs from scratch on every appearance, so the action bar never holds stale or
     * duplicate tabs. setTabs must be called before this, since a null tab list throws here.
     */
    public void onAppear(ViewControllerTransition transition) {
        ActionBarUtil.setHasEmbeddedTabs(_actionBar, true);
        _actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

        // Remove all tabs.
        _actionBar.removeAllTabs();

        // Add tabs.
        addViewPagerTabs(_actionBar, _tabs, _viewPager);

        // Clamps a saved index that no longer fits the current tab list, such as -1 from an empty
        // bar or 3 after the list shrank to two tabs.
        if (_currentItem < 0 || _currentItem >= _tabs.size()) {
            _currentItem = 0;
        }
        _actionBar.setSelectedNavigationItem(_currentItem);
    }

    /**
     * Call this method in the
     * {@link Activity#onConfigurationChanged(Configuration)}.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        ActionBarUtil.setHasEmbeddedTabs(_actionBar, true);
    }

    /**
     * The saved index is restored in onAppear, after the tabs have been added again.
     */
    public void onDisappear(ViewControllerTransition transition) {
        // Save current tab for future use.
        _currentItem = _actionBar.getSelectedNavigationIndex();

        // Restore standard navigation mode.
        _actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
    }

    public void setOnPageChangeListener(
            ViewPager.OnPageChangeListener pageChangeListener) {
        _pageChangeListener = pageChangeListener;
    }

    public void setTabs(List<ActionBar.Tab> tabs) {
        _tabs = tabs;
    }

    /**
     * Each call replaces the page change listener previously added to the view pager, so every
     * page selection is forwarded to _pageChangeListener once.
     */
    private void addViewPagerTabs(final ActionBar actionBar, List<ActionBar.Tab> tabs,
            final ViewPager viewPager) {
        // Set the tab listener.
        ActionBar.TabListener tabListener = new ActionBar.TabListener() {
            @Override
            public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
                // Drives the pager from a tab tap, and the page listener below drives the tab from
                // a swipe. Together they keep both sides on the same position.
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
                // NOP.
            }

            @Override
            public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
                // NOP.
            }
        };

        // Add tabs.
        for (ActionBar.Tab tab : tabs) {
            tab.setTabListener(tabListener);
            // Passing false stops the first added tab from being auto-selected. Selection is
            // applied once afterwards from _currentItem.
            actionBar.addTab(tab, false);
        }

        // Listen for viewpager page changes.
        if (_viewPagerListener != null) {
            viewPager.removeOnPageChangeListener(_viewPagerListener);
        }
        _viewPagerListener = new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                actionBar.setSelectedNavigationItem(position);

                // The listener is read when the page event fires, so a listener set after onAppear
                // still receives events.
                if (_pageChangeListener != null) {
                    _pageChangeListener.onPageSelected(position);
                }
            }

        };
        viewPager.addOnPageChangeListener(_viewPagerListener);
    }

}
