/*
 * Controller for a screen that shows one Page. onCreate reads the page, an article id and a track
 * context from the intent extras, and onCreateView passes those fields to a new PageView. setPage
 * can swap the page later: it updates the title when the page has one and reloads the view if it
 * has already been created. onDestroy releases the view's web view before the base class cleans
 * up.
 */
package com.pelmeria.android.component.common.pages;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.TrackActionEvent;
import com.pelmeria.android.resources.page.Page;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.utils.common.IntentUtil;

public class PageViewController extends ViewControllerBase {

    //
    // Constants
    //
    public static final boolean LOG_DEBUG = false;

    /**
     * Extra keys read by initPage; the page and the article id are read as serializable values.
     */
    public static final String EXTRA_ARTICLE_ID = "articleId";
    public static final String EXTRA_PAGE = "page";
    public static final String EXTRA_TRACK_CONTEXT = "trackContext";

    //
    // Variables
    //
    protected TrackContext _trackContext;
    protected Integer _articleId;
    protected PageView _pageView;
    protected Page _page;


    @Override
    public boolean handleEvent(Event event) {
        // TrackActionEvents count as handled with no further action; every other event goes to the
        // base class.
        boolean isHandled = event instanceof TrackActionEvent;

        if (!isHandled)
            isHandled = super.handleEvent(event);
        return isHandled;
    }

    /**
     * Called when the view controller appears.
     */
    @Override
    public void onAppear() {
        super.onAppear();
    }

    /**
     * Called when view controller is created.
     */
    @Override
    public void onCreate() {
        // Fills _page and _trackContext, which onCreateView later passes to the PageView.
        initPage();
    }

    /**
     * Called when view controller view is created.
     *
     * @param layoutInflater The layout inflater.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater) {
        Context context = getContext();
        NavigationController navController = getNavigationController();
        // If the intent had no extras, _page is null and the PageView stays empty until setPage is
        // called.
        _pageView = new PageView(context, navController, this, _page, _trackContext);
        return _pageView;
    }

    /**
     * Called when view controller is destroyed.
     */
    @Override
    public void onDestroy() {
        // Guards against a destroy with no view, when onCreateView never ran.
        if (_pageView != null) {
            _pageView.destroy();
        }
        super.onDestroy();
    }


    //*****************************************************************************
    // region [Properties]

    public Integer getArticleId() {
        return _articleId;
    }

    public Page getPage() {
        return _page;
    }

    public void setPage(Page page) {
        _page = page;
        // The page must not be null. An empty or null title leaves the current title in place.
        String title = _page.getTitle();
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        // Before the view exists, only the field is updated, and onCreateView picks it up.
        if (_pageView != null) {
            _pageView.setPage(_page);
        }
    }

    // endregion

    //*****************************************************************************
    // region [Protected Interface]

    /**
     * Init data from the bundle.
     */
    protected void initPage() {

        // With no extras, all three fields keep their current values.
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            // Init page, article id and track context from the intent
            _page = (Page) extras.getSerializable(EXTRA_PAGE);
            _articleId = (Integer) extras.getSerializable(EXTRA_ARTICLE_ID);
            // DefaultTrackContext.Assortment is passed as the default argument for when the extra
            // is missing.
            _trackContext = IntentUtil.getSerializableExtra(intent, EXTRA_TRACK_CONTEXT, DefaultTrackContext.Assortment);
        }
    }

    // endregion
}
