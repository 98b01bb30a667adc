/*
 * An item adapter with two view types, section headers and entries. It also supports fast-scroll
 * section indexing through an AlphabetIndexer over text extracted from each item, with sections
 * for space and A to Z.
 */
package com.pelmeria.android.common.lists;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AlphabetIndexer;
import android.widget.SectionIndexer;

import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.common.lists.items.SectionListItem;
import com.pelmeria.android.model.text.TextExtractor;

import java.util.ArrayList;

public class SectionListItemAdapter extends ListItemAdapter implements SectionIndexer {
    private AlphabetIndexer _indexer;

    private static final int TYPE_SECTION = 0;
    private static final int TYPE_ENTRY = 1;

    public SectionListItemAdapter(Context context, ArrayList<ListItem> items,
                                  TextExtractor<ListItem> textExtractor) {
        super(context, items);

        // The indexer reads column 0 of a cursor built over the items given here. Replacing the
        // items later through setListItems does not rebuild it. Its sections are the characters of
        // this alphabet string, with space first.
        _indexer = new AlphabetIndexer(new TextItemCursor<>(items, textExtractor), 0,
                " ABCDEFGHIJKLMNOPQRSTUVWXYZ");
    }

    @Override
    public int getItemViewType(int position) {
        // Section items are recognised by type and everything else is an entry. This matches the
        // two types reported by getViewTypeCount.
        if (_items.get(position) instanceof SectionListItem)
            return TYPE_SECTION;
        return TYPE_ENTRY;
    }

    @Override
    public int getPositionForSection(int section) {
        return _indexer.getPositionForSection(section);
    }

    @Override
    public int getSectionForPosition(int position) {
        return _indexer.getSectionForPosition(position);
    }

    @Override
    public Object[] getSections() {
        return _indexer.getSections();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Unlike the base class, this passes the recycled view and the parent on to the item.
        return _items.get(position).getView(convertView, parent);
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }
}
