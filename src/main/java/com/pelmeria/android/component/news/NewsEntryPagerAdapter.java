/*
 * Pages through a list of news entries, making each page from a NewsEntryPage cell built by
 * NewsEntryCellFactory. instantiateItem binds a new cell to the entry's observable and returns the
 * cell's root view, which then serves as the page key compared in isViewFromObject. setNewsEntries
 * replaces the list and, since getItemPosition always returns POSITION_NONE, the pager drops and
 * rebuilds every page. On tablets each page takes only a fraction of the pager's width.
 */
package com.pelmeria.android.component.news;

import android.content.Context;
import android.graphics.Point;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.pelmeria.android.App;
import com.pelmeria.android.component.common.tableviewcells.Cell;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.model.shop.news.NewsEntry;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class NewsEntryPagerAdapter extends PagerAdapter
{
    // Fields

    protected Context _context;
    protected NewsEntryPage.NewsEntryCellFactory _cellFactory;

    @NonNull
    protected final List<NewsEntry> _newsEntryList = new ArrayList<NewsEntry>();

    // Operations

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object)
    {
        // The object is the view returned by instantiateItem, so it can be removed directly.
        container.removeView((View)object);
    }

    @Override
    public int getCount()
    {
        return _newsEntryList.size();
    }

    @Override
    public float getPageWidth(int position)
    {
        App app = App.getInstance();

        if (app.isTablet())
        {
            int maxWidth = (int) _context.getResources().getDimension(R.dimen.news_entry_width);
            Point displaySize = new Point();
            DisplayUtil.getDisplaySize(_context, displaySize);

            // Converts the maximum page width into a fraction of the display: a 600 px width on a
            // 1280 px display gives 0.46875, and anything wider than the display is capped at 1.
            float percent =  (float) maxWidth / displaySize.x;
            if (percent > 1)
            {
                return 1.0f;
            }

            return percent;
        }
        return 1.0f;
    }

    @Override
    @NonNull
    public Object instantiateItem(@NonNull ViewGroup container, int position)
    {
        View view = null;

        // Out-of-range positions add nothing and return null.
        if (position >= 0 && position < getCount())
        {
            NewsEntry newsEntry = _newsEntryList.get(position);

            // The cell factory ignores the view type, so any value works.
            Cell cell = _cellFactory.createCell(0 /* does not matter */);
            view = cell.getView();
            // Binding happens after the view is taken from the cell, so that view is the one reset
            // and filled by the entry's updates.
            cell.setCellModel(newsEntry.getObservable());

            container.addView(view);
        }

        return view;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object)
    {
        // Identity comparison works because instantiateItem returns the page view itself as the
        // key.
        return view == object;
    }

    public NewsEntry getItem(int position)
    {
        if (position >= 0 && position < getCount())
        {
            return _newsEntryList.get(position);
        }

        return null;
    }

    public void setNewsEntries(List<NewsEntry> newsEntryList)
    {
        _newsEntryList.clear();
        // The entries are copied into the adapter's own list, so later changes to the caller's
        // list do not affect the pages until this is called again.
        _newsEntryList.addAll(newsEntryList);
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(@NonNull Object object)
    {
        // Marking every page as gone makes notifyDataSetChanged re-create all pages instead of
        // trying to keep the existing ones.
        return POSITION_NONE;
    }

    // Construction

    public NewsEntryPagerAdapter(Context context, EventHandler eventHandler)
    {
        _context = context;
        _cellFactory = new NewsEntryPage.NewsEntryCellFactory(context, eventHandler);
    }
}
