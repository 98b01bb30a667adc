/*
 * Wraps a data-bound TabLayout whose tabs each show the root view of a ComponentUI. assemble must
 * run first, because it inflates the binding that every other method reads and applies the
 * TabBarStyle that the factory supplies. The _tabs map links each added ComponentUI to its tab, so
 * tabs can be selected, removed and dimmed by component.
 */
package com.pelmeria.android.ui.tabbar;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import com.pelmeria.android.ui.ComponentUIBase;
import com.pelmeria.android.ui.viewpager.ViewPagerUI;
import com.pelmeria.ifxshop.databinding.TabBarUiBinding;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.utils.ui.ComponentUI;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

@Product(productId = TabBarUI.class, path = "commerce")
public class DefaultTabBarUI extends ComponentUIBase implements TabBarUI, ComponentAssembly {

    @Inject
    private Context _context;

    private TabBarUiBinding _binding;
    /**
     * Filled only by the addTab overloads; each key is the component whose root is that tab's
     * custom view.
     */
    private Map<ComponentUI, TabLayout.Tab> _tabs = new HashMap<>();

    @Override
    public void addListener(TabLayout.OnTabSelectedListener onTabSelectedListener) {
        _binding.tabLayout.addOnTabSelectedListener(onTabSelectedListener);
    }

    @Override
    public void removeListener(TabLayout.OnTabSelectedListener onTabSelectedListener) {
        _binding.tabLayout.removeOnTabSelectedListener(onTabSelectedListener);
    }

    public void setupWithViewPager(ViewPagerUI pager) {
        // The pager's root view must be a ViewPager, or the cast throws ClassCastException. Tabs
        // that TabLayout builds from the pager's adapter are not entered in _tabs, so reach them
        // with selectPosition rather than selectTab.
        ViewPager viewPager = (ViewPager) pager.getRoot();
        _binding.tabLayout.setupWithViewPager(viewPager);
    }

    public void selectTab(ComponentUI ui) {
        // ui must have been passed to addTab beforehand so that the map holds its tab.
        TabLayout.Tab tab = _tabs.get(ui);
        tab.select();
    }

    public void selectPosition(int position) {
        TabLayout.Tab tab = _binding.tabLayout.getTabAt(position);
        // getTabAt returns null for an index outside 0..tabCount-1, so an out-of-range position
        // does nothing.
        if (tab != null) {
            tab.select();
        }
    }

    @Override
    public void assemble(@NonNull ComponentFactory componentFactory, @NonNull AssemblyContext assemblyContext) {
        LayoutInflater inflater = LayoutInflater.from(_context);
        _binding = TabBarUiBinding.inflate(inflater);
        setBinding(_binding);

        // DefaultBottomTabBarStyle declares itself the commerce product for TabBarStyle, so this
        // bar starts with the bottom style until applyStyle is called with another one.
        TabBarStyle style = componentFactory.create(TabBarStyle.class);
        applyStyle(style);
    }

    public void applyStyle(TabBarStyle style) {
        _binding.setStyle(style);
    }

    @Override
    public void addTab(ComponentUI uic) {
        TabLayout.Tab tab = _binding.tabLayout.newTab();
        tab.setCustomView(uic.getRoot());
        _tabs.put(uic, tab);

        _binding.tabLayout.addTab(tab);
    }

    @Override
    public void addTab(ComponentUI uic, int index) {
        TabLayout.Tab tab = _binding.tabLayout.newTab();
        tab.setCustomView(uic.getRoot());
        _tabs.put(uic, tab);

        _binding.tabLayout.addTab(tab, index);
    }

    @Override
    public void removeTab(int index) {
        _binding.tabLayout.removeTabAt(index);
    }

    @Override
    public void removeTab(ComponentUI uic) {
        TabLayout.Tab tab = _tabs.get(uic);
        _binding.tabLayout.removeTab(tab);
    }

    @Override
    public void setEnabled(boolean enabled) {
        TabLayout tabLayout = _binding.tabLayout;
        // Returning early skips re-applying enabled state and alpha to every tab when nothing
        // changes.
        if (tabLayout.isEnabled() == enabled) { // already set correctly
            return;
        }

        tabLayout.setEnabled(enabled);

        // Disabled tabs are drawn at 0.666 alpha, about two thirds opaque; enabling restores 1.0.
        float alpha = enabled ? 1.0f : 0.666f;
        Set<ComponentUI> uis = _tabs.keySet();
        for (ComponentUI ui : uis) {
            View tab = ui.getRoot();
            tab.setEnabled(enabled);
            tab.setAlpha(alpha);
        }
    }
}
