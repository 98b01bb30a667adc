package com.pelmeria.android.common.lists;

import android.os.Build;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

public class ListViewUtil {

    private ListViewUtil() {
    }

    /**
     * Returns the {@link ListAdapter} set on the given list view, unwrapping a
     * {@link HeaderViewListAdapter}. Throws if the adapter is not a {@link ListAdapter}.
     */
    public static ListAdapter getAdapter(AdapterView<?> listView) {
        Adapter adapter = listView.getAdapter();
        ListAdapter result;
        if (adapter == null) {
            result = null;
        }
        else if (adapter instanceof HeaderViewListAdapter) {
            // Header-wrapped adapters are unwrapped so callers see the adapter they set.
            result = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        else if (adapter instanceof ListAdapter) {
            result = (ListAdapter) adapter;
        }
        else {
            throw new IllegalArgumentException("Adapter is not a ListAdapter: " + adapter.getClass().getName());
        }

        return result;
    }

    /**
     * Adds the given header view to the given list view. For api levels below 19 the adapter
     * is detached before adding the header view and reattached afterwards.
     */
    public static void addHeaderView(ListView listView, View headerView) {
        // Below API 19 the adapter is detached while the header is added and reattached
        // afterwards.
        if (Build.VERSION.SDK_INT < 19) {
            // Detach the adapter while adding the header view, then attach it again.
            ListAdapter adapter = getAdapter(listView);

            listView.setAdapter(null);

            listView.addHeaderView(headerView);

            listView.setAdapter(adapter);
        }
        else {
            listView.addHeaderView(headerView);
        }
    }
}
