/*
 * Adapts the shared barcode scanner screen for the food-service app. When a result row is tapped
 * and its item is a StandardArticle, a food-service event handler is built and handles an
 * OpenArticleEvent tagged with the scanner track context. Rows holding other item types are
 * ignored. After the base setup, onCreate shows an up button with a clear icon and, when the
 * inherited search engine is a TextSearch, limits its results to articles.
 */
package com.pelmeria.foodservice.component.scanner;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pelmeria.android.common.navigation.DefaultNavigationController;
import com.pelmeria.android.component.catalog.event.OpenArticleEvent;
import com.pelmeria.android.component.search.TextSearchResultContent;
import com.pelmeria.android.component.search.attribute.text.TextSearch;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.model.shop.article.StandardArticle;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.foodservice.event.FSEventHandlerFactory;
import com.pelmeria.foodservice.lib.R;
import com.pelmeria.scanner.zxing.ZXingActivity;
import com.pelmeria.utils.componentfactory.Factory;

public class FSZXingActivity extends ZXingActivity {

    /*
     * Implement AdapterView.OnItemClickListener
     */

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter is read through a ListView cast, so the clicked view's parent must be a
        // ListView.
        Object item = ((ListView)parent).getAdapter().getItem(position);
        if (item instanceof StandardArticle) {
            StandardArticle article = (StandardArticle) item;
            // A new handler is built on each article tap, with this activity passed both as its
            // context and as a further argument.
            EventHandler eventHandler = Factory.instance.create(FSEventHandlerFactory.class)
                .createEventHandler(this, new DefaultNavigationController(false), this, null);
            OpenArticleEvent openArticleEvent = new OpenArticleEvent(article);
            // The scanner track context lets analytics attribute the opened article to a scan.
            openArticleEvent.setTrackContext(DefaultTrackContext.SoftwareScanner);
            eventHandler.handleEvent(openArticleEvent);
        }
    }

    /*
     * Override ZXingActivity
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base setup runs first; the engine check below reads the inherited _searchEngine
        // field.
        super.onCreate(savedInstanceState);

        /*
         * Change UI
         */

        ActionBar actionBar = getActionBar();
        // getActionBar returns null when the window has no action bar, and then the UI change is
        // skipped.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.abc_ic_clear_material);
        }

        /*
         * Configure SearchEngine
         */

        if (_searchEngine instanceof TextSearch) {
            ((TextSearch) _searchEngine).setTextSearchResultContent(TextSearchResultContent.ARTICLE);
        }
    }
}
