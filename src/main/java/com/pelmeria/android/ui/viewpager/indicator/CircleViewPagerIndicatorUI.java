/*
 * Contract of a page indicator component. setViewPager attaches it to a ViewPagerUI, and it
 * reports page selections to the EventHandler passed to setEventHandler.
 */
package com.pelmeria.android.ui.viewpager.indicator;

import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.ui.viewpager.ViewPagerUI;
import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

/**
 * Circles showing the pages of a ViewPagerUI; the selected page is told to the event handler.
 */
@ProductId
public interface CircleViewPagerIndicatorUI extends ComponentUI {

    void setEventHandler(EventHandler eventHandler);

    void setViewPager(ViewPagerUI viewPager);
}
