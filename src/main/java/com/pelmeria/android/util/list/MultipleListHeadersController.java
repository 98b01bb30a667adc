/*
 * Wraps a vertical LinearLayout that is registered once as a ListView header. Views added to or
 * removed from it change the header area without touching the list's own header list.
 */
package com.pelmeria.android.util.list;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

/**
 * Keeps any number of header views of a list in one vertical container, which is the list's only
 * header, so headers can be removed and added again while the list has its adapter.
 */
public class MultipleListHeadersController {

    private LinearLayout _container;

    public MultipleListHeadersController(Context context, ListView listView) {
        _container = new LinearLayout(context);
        _container.setOrientation(LinearLayout.VERTICAL);
        _container.setLayoutParams(new ListView.LayoutParams(ListView.LayoutParams.MATCH_PARENT, ListView.LayoutParams.WRAP_CONTENT));
        // The container carries no data (null) and is not selectable (false).
        listView.addHeaderView(_container, null, false);
    }

    /**
     * Adds the view below the headers added before.
     */
    public void addHeaderView(View view) {
        // Each view fills the container's width and wraps its height.
        _container.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    public void removeAllHeaderViews() {
        _container.removeAllViews();
    }
}
