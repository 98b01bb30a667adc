/*
 * An adapter backed directly by a list of items, where each item builds its own view. Replacing
 * the list through setListItems notifies attached views so they redraw.
 */
package com.pelmeria.android.common.lists;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.pelmeria.android.common.lists.items.ListItem;

import java.util.List;

public class ListItemAdapter extends BaseAdapter {
    protected Context _context;
    protected List<ListItem> _items;

    public ListItemAdapter(Context context) {
        _context = context;
    }

    public ListItemAdapter(Context context, List<ListItem> items) {
        _items = items;
        _context = context;
    }

    @Override
    public int getCount() {
        // A null list, as the context-only constructor leaves it, counts as empty. The other
        // accessors expect a list to have been set first.
        if (_items != null) { return _items.size(); }
        else { return 0; }
    }

    @Override
    public ListItem getItem(int index) {
        return _items.get(index);
    }

    @Override
    public long getItemId(int i) {
        return _items.get(i).getId();
    }

    @Override
    public int getItemViewType(int position) {
        // Every item reports view type -1, which the framework treats as a view not to be
        // recycled.
        return -1;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        // The recycled view is ignored. Each item supplies its own view, which is then enabled or
        // disabled to match isEnabled.
        View result = _items.get(i).getView();
        result.setEnabled(isEnabled(i));
        return result;
    }

    @Override
    public boolean isEnabled(int position) {
        // Positions outside the list count as disabled instead of throwing.
        return ((position >= 0) && (position < _items.size()) ?
                _items.get(position).isEnabled() : false);
    }

    public void setListItems(List<ListItem> items) {
        _items = items;
        notifyDataSetChanged();
    }

    protected Context getContext() {
        return _context;
    }
}
