/*
 * Binds items to a ListView. Each setItems call builds a fresh adapter and installs listeners that
 * pass taps and long presses to the items themselves.
 */
package com.pelmeria.android.common.lists;

import android.content.Context;
import android.widget.ListView;

import com.pelmeria.android.common.lists.items.ListItem;

import java.util.ArrayList;

public class ListController {
    private ListView _listView;
    private ListItemAdapter _adapter;
    private Context _context;

    public ListController(Context context, ListView listView) {
        this._listView = listView;
        this._context = context;
    }

    public ListView getListView() {
        return _listView;
    }

    public void setItems(ArrayList<ListItem> items) {
        ListItemAdapter adapter = new ListItemAdapter(_context, items);
        _listView.setAdapter(adapter);
        // Two separate listener instances are installed. The listener keeps no state, so each one
        // behaves the same.
        _listView.setOnItemClickListener(new ListItemClickListener());
        _listView.setOnItemLongClickListener(new ListItemClickListener());
        _adapter = adapter;
    }

}
