/*
 * Shows a search result in a given panel. It makes the panel visible, sizes its list to at most
 * three rows, writes a match-count line prefixed with the query, and hands the result to the
 * adapter.
 */
package com.pelmeria.android.component.scanner;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmeria.android.component.search.CatalogSearchResultsAdapter;
import com.pelmeria.android.component.search.SearchResult;
import com.pelmeria.ifxshop.R;

public class SearchResultHandler {
    private final static boolean LOG_DEBUG = false;


    public void handle(SearchResult searchResult, String query, Context context, View parent, CatalogSearchResultsAdapter searchResultsAdapter) {
        // Nothing to show without a query
        if (query == null) {
            return;
        }

        int n = 0;
        if (searchResult != null) {
            // A null result is treated like zero matches.
            n = searchResult.getTotalResultCount();
        }

        ListView listView = (ListView) parent.findViewById(R.id.list);
        Resources res = context.getResources();

        parent.setVisibility(View.VISIBLE);
        // The list height is the row count times the cell height. For example, 7 results with
        // 48-pixel cells give 3 times 48 = 144 pixels, and with no results the list collapses to
        // zero height.
        int visibleRows = Math.min(n, 3);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (visibleRows * res.getDimension(R.dimen.articleCellHeight)));
        listView.setLayoutParams(params);

        TextView textView = (TextView) parent.findViewById(R.id.text);
        if (n == 0) {
            textView.setText(query +
                    ": " + res.getString(R.string.no_matching_articles));
        } else {
            textView.setText(
                    query + ": " + res.getString(R.string.n_matching_articles, n));
        }


        searchResultsAdapter.setSearchResult(searchResult);
    }
}
