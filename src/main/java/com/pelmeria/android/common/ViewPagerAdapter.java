package com.pelmeria.android.common;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * An adapter for a {@link android.support.v4.view.ViewPager}.
 */
public class ViewPagerAdapter extends PagerAdapter {

    /**
     * The list is held as given, not copied; changing it later needs notifyDataSetChanged before
     * the pager sees it.
     */
    private List<View> _views;

    /**
     * Constructor, takes the list of views to display with this adapter in its pages.
     *
     * @param views The list of views.
     */
    public ViewPagerAdapter(List<View> views) {
        _views = views;
    }

    @Override
    public int getCount() {
        return _views.size();
    }

    /**
     * The page object returned is the view itself, which is why isViewFromObject compares by
     * identity.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = _views.get(position);
        // A view can have only one parent, so each list entry must not already be attached
        // elsewhere.
        container.addView(view);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object item) {
        container.removeView((View) item);
    }

    @Override
    public boolean isViewFromObject(View view, Object item) {
        return view == item;
    }
}
