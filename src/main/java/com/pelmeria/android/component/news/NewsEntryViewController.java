/*
 * Shows news entries as swipeable pages, with the entry IDs and the starting page read from the
 * launching intent. onCreateView builds the adapter and pager, binds the circle indicator, and
 * starts observing an entity list built from those IDs. The first list update fills the adapter
 * and jumps to the starting page. After that, page selections reach onPageSelected, which
 * refreshes the title and records an analytics view. Tapping the root view navigates back.
 */
package com.pelmeria.android.component.news;

import android.support.annotation.Nullable;
import android.support.v4.view.NewsEntryViewPager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.entitylist.EntityList;
import com.pelmeria.android.model.entitylist.EntityListObserver;
import com.pelmeria.android.model.shop.news.NewsEntry;
import com.pelmeria.android.model.shop.news.NewsEntryEntityList;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.IntentUtil;
import com.viewpagerindicator.CirclePageIndicator;

public class NewsEntryViewController extends ViewControllerBase implements ViewPager.OnPageChangeListener, EntityListObserver<NewsEntry> {
    public static final String NEWS_ENTRY_INITIAL_INDEX = "newEntryInitialIndex";
    public static final String NEWS_ENTRY_IDS = "newEntryIDs";

    private NewsEntryPagerAdapter _adapter;
    private NewsEntryViewPager _viewPager;
    private CirclePageIndicator _flowIndicator;
    private int _initialIndex;

    @Override
    public View onCreateView(final LayoutInflater inflater) {
        _adapter = new NewsEntryPagerAdapter(getContext(), this);
        // init initial news entry index
        _initialIndex = IntentUtil.getInt(getIntent(), NEWS_ENTRY_INITIAL_INDEX, 0);
        // A missing extra yields an empty array, so the entity list is built with no IDs.
        Ident32[] ids = IntentUtil.getSerializableExtra(getIntent(), NEWS_ENTRY_IDS, new Ident32[0]);

        final View view = LayoutInflater.from(getContext()).inflate(R.layout.news_entry_view_pager, null);
        _viewPager = (NewsEntryViewPager) view.findViewById(R.id.viewpager);
        // Keeps up to six pages on each side of the current one alive, so nearby entries are not
        // rebuilt while swiping.
        _viewPager.setOffscreenPageLimit(6);
        _viewPager.setAdapter(_adapter);

        // Bind the indicator to the view pager
        _flowIndicator = (CirclePageIndicator) view.findViewById(R.id.circleIndicator);
        // setViewPager makes the indicator the pager's page listener, and the indicator forwards
        // page callbacks to this listener, so this class is not registered on the pager directly.
        _flowIndicator.setOnPageChangeListener(this);
        _flowIndicator.setViewPager(_viewPager);

        NewsEntryEntityList entityList = new NewsEntryEntityList(ids);
        // The list's update arrives in onEntityListUpdated, which applies its entities to the
        // adapter.
        entityList.addObserver(this, true);

        view.setOnClickListener(view1 -> getNavigationController().back());
        return view;
    }

    @Override
    public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
        // do nothing
    }

    @Override
    public void onPageSelected(final int position) {
        updateTitle(position);
        trackAppView(position);
    }

    @Override
    public void onPageScrollStateChanged(final int state) {
        // nothing to do
    }

    @Override
    public void onEntityListUpdated(final EntityList<NewsEntry> entityList) {
        // Unregistering first means only the first update is applied; later changes to the list
        // are not shown.
        entityList.removeObserver(this);
        _adapter.setNewsEntries(entityList.getEntities());
        // Jumps to the starting page without animation, e.g. index 2 opens on the third entry.
        _viewPager.setCurrentItem(_initialIndex, false);
        // The title is set directly because moving to the page already shown, such as index 0,
        // fires no onPageSelected.
        updateTitle(_initialIndex);
    }

    private void trackAppView(final int position) {
        // The analytics view is recorded only when the adapter returns an entry for the position.
        final NewsEntry entry = _adapter.getItem(position);
        if (entry != null) {
            getApp().getTracker().trackAppViewForNews(DefaultTrackCategory.News, DefaultTrackContext.News, entry.getNewsEntryId());
        }
    }

    @Nullable
    private String getNewsEntryTitleForPosition(final int position) {
        // Returns null when the pager has no adapter, no entry exists for the position, or the
        // entry is not available; setTitle then receives that null.
        final NewsEntryPagerAdapter adapter = (NewsEntryPagerAdapter) _viewPager.getAdapter();
        if (adapter != null) {
            final NewsEntry newsEntry = adapter.getItem(position);
            if (newsEntry != null && newsEntry.isAvailable()) {
                return newsEntry.getTitle();
            }
        }
        return null;
    }

    private void updateTitle(final int position) {
        // Only phones show the entry title; tablets leave the title unchanged.
        if (!getApp().isTablet()) {
            setTitle(getNewsEntryTitleForPosition(position));
        }
    }
}
