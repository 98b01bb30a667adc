/*
 * Wraps another adapter and places one fixed header item in front of it. Every position past 0 is
 * shifted down by one before it is forwarded to the wrapped adapter.
 */
package com.pelmeria.android.common.lists;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.pelmeria.android.common.lists.items.ListItem;

public class HeaderListAdapter extends BaseAdapter {
    protected Context _context;
    protected BaseAdapter _adapter;
    protected ListItem _headerItem;

    public HeaderListAdapter(Context context, BaseAdapter adapter, ListItem headerItem) {
        _context = context;
        _adapter = adapter;
        _headerItem = headerItem;
    }

    @Override
    public int getCount() {
        return _adapter.getCount() + 1;
    }

    @Override
    public Object getItem(int i) {
        return (i == 0 ? _headerItem : _adapter.getItem(i - 1));
    }

    @Override
    public long getItemId(int i) {
        // The header gets id 0. Position 3 maps to position 2 of the wrapped adapter.
        return (i == 0 ? 0 : _adapter.getItemId(i - 1));
    }

    @Override
    public int getItemViewType(int i) {
        // View type 0 is reserved for the header, so wrapped types move up by one; a wrapped type
        // 2 becomes 3. This is why getViewTypeCount adds one.
        return (i == 0 ? 0 : 1 + _adapter.getItemViewType(i - 1));
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View result;
        if (i == 0) {
            // The header's own view is returned, and the recycled view passed in is ignored.
            result = _headerItem.getView();
        }
        else {
            result = _adapter.getView(i - 1, view, viewGroup);
        }

        if (result == null) {
            throw new NullPointerException("view cannot be null");
        }

        return result;
    }

    @Override
    public int getViewTypeCount() {
        return 1 + _adapter.getViewTypeCount();
    }

    @Override
    public boolean isEnabled(int i) {
        return (i == 0 ? _headerItem.isEnabled() : _adapter.isEnabled(i - 1));
    }
}
