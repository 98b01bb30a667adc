/*
 * Implements the circle indicator as a data-bound layout. assemble inflates the layout with the
 * injected context, registers it as this component's binding, hands it the style created by the
 * factory and listens for page selections. setViewPager then links the indicator to a pager's
 * view. Each selected page is sent to whichever event handler is current at that moment, as a
 * PageSelectedEvent with its position.
 */
package com.pelmeria.android.ui.viewpager.indicator;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;

import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.event.technical.PageSelectedEvent;
import com.pelmeria.android.ui.ComponentUIBase;
import com.pelmeria.android.ui.viewpager.ViewPagerUI;
import com.pelmeria.ifxshop.databinding.CircleViewPagerIndicatorUiBinding;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

/**
 * Circle indicator bound to the pager's view; a page selection goes to the event handler as a
 * PageSelectedEvent.
 */
@Product(path = "commerce", productId = CircleViewPagerIndicatorUI.class)
public class DefaultCircleViewPagerIndicatorUI extends ComponentUIBase
        implements CircleViewPagerIndicatorUI, ComponentAssembly {

    /**
     * Must be injected before assemble runs, because assemble takes the LayoutInflater from it.
     */
    @Inject
    private Context _context;

    private CircleViewPagerIndicatorUiBinding _binding;
    /**
     * May be null; page selections that happen while it is null are dropped.
     */
    private EventHandler _eventHandler;

    @Override
    public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext context) {
        _binding = CircleViewPagerIndicatorUiBinding.inflate(LayoutInflater.from(_context));
        setBinding(_binding);
        _binding.setStyle(factory.create(CircleViewPagerIndicatorStyle.class));
        // The listener reads _eventHandler at each selection, so a handler set after assembly
        // still receives later pages.
        _binding.circleIndicator.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (_eventHandler != null) {
                    _eventHandler.handleEvent(new PageSelectedEvent(position));
                }
            }
        });
    }

    @Override
    public void setEventHandler(EventHandler eventHandler) {
        _eventHandler = eventHandler;
    }

    /**
     * The pager's root view is its ViewPager.
     */
    @Override
    public void setViewPager(ViewPagerUI viewPager) {
        // Requires assemble to have run, since _binding is created there. Also requires a pager
        // whose root view really is a ViewPager; any other root fails the cast.
        _binding.circleIndicator.setViewPager((ViewPager) viewPager.getRoot());
    }
}
