/*
 * Commerce view pager component. assemble inflates the data-binding layout, hands the binding to
 * the base class and applies a default style made by the factory. The remaining methods forward to
 * the bound viewPager, so assemble must run before any of them.
 */
package com.pelmeria.android.ui.viewpager;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;

import com.pelmeria.android.ui.ComponentUIBase;
import com.pelmeria.ifxshop.databinding.ViewPagerUiBinding;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

@Product(path = "commerce", productId = ViewPagerUI.class)
public class DefaultViewPagerUI extends ComponentUIBase implements ViewPagerUI, ComponentAssembly {

    /**
     * Source of the LayoutInflater that assemble uses to inflate the binding.
     */
    @Inject
    private Context _context;

    /**
     * Null until assemble has run; every other method reads it.
     */
    private ViewPagerUiBinding _binding;

    @Override
    public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext context) {
        _binding = ViewPagerUiBinding.inflate(LayoutInflater.from(_context));
        setBinding(_binding);
        // Gives the pager a default style at once; callers may apply a different style later.
        applyStyle(factory.create(ViewPagerStyle.class));
    }

    @Override
    public void applyStyle(@NonNull ViewPagerStyle style) {
        _binding.setStyle(style);
        // As in the other UIs: bind now when attached, otherwise on the next binding pass.
        if (hasParent()) {
            _binding.executePendingBindings();
        } else {
            _binding.invalidateAll();
        }
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        _binding.viewPager.setAdapter(adapter);
    }

    @Override
    public int getCurrentItem() {
        return _binding.viewPager.getCurrentItem();
    }

    @Override
    public void setCurrentItem(int item) {
        _binding.viewPager.setCurrentItem(item);
    }

    @Override
    public void setSwipeEnabled(boolean swipeEnabled) {
        // setSwipeEnabled belongs to the bound pager's own view class, since the platform
        // ViewPager has no such method.
        _binding.viewPager.setSwipeEnabled(swipeEnabled);
    }
}
