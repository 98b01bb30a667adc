/*
 * Product id for a pager component. It takes a PagerAdapter and a style, reports and sets the
 * current page index, and turns swiping on or off.
 */
package com.pelmeria.android.ui.viewpager;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;

import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

/**
 * A view pager; its root is the pager view itself.
 */
@ProductId
public interface ViewPagerUI extends ComponentUI {

    void applyStyle(@NonNull ViewPagerStyle style);

    void setAdapter(PagerAdapter adapter);

    int getCurrentItem();

    /**
     * A page index into the adapter, passed to the pager as given.
     */
    void setCurrentItem(int item);

    /**
     * Whether the user may change pages by swiping; off by default.
     */
    void setSwipeEnabled(boolean swipeEnabled);
}
