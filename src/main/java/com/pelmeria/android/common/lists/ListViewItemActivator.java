package com.pelmeria.android.common.lists;

import android.database.DataSetObserver;
import android.support.annotation.Nullable;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.pelmeria.utils.common.DisplayUtil;

/**
 * Handles the activation of items in a {@link android.widget.ListView}.
 */
public class ListViewItemActivator extends DataSetObserver {
    private ListView _listView;
    /**
     * Boxed so null can mean no active id yet; data changes re-apply it.
     */
    private Long _activeId;
    private ListAdapter _listAdapter;
    private boolean _registered;

    public ListViewItemActivator(ListView listView) {
        _listView = listView;
    }

    @Override
    public void onChanged() {
        super.onChanged();

        activateId(_activeId);
    }

    @Override
    public void onInvalidated() {
        super.onInvalidated();

        activateId(_activeId);
    }

    /**
     * Activates the item with the given id in the list view.
     * @param id the id of the data item which should be activated. The id value has to match
     *           the adapter's return value in
     *           {@link ListAdapter#getItemId(int)}. If you use an adapter which returns stable
     *           ids via {@link ListAdapter#hasStableIds()}, the id should be stable, as well.
     */
    public void setActiveId(long id) {
        // Registers lazily with the list view's current adapter; an active id cannot be set before
        // an adapter is attached.
        if (!_registered) {
            ListAdapter listAdapter = ListViewUtil.getAdapter(_listView);
            if (listAdapter != null) {
                setAdapter(listAdapter);
            }
            else {
                throw new IllegalStateException("List view has no adapter");
            }
        }

        _activeId = id;
        activateId(_activeId);
    }

    public void setAdapter(ListAdapter listAdapter) {
        // Switching adapters moves the registration, so only one adapter notifies this observer at
        // a time.
        if (_listAdapter != listAdapter) {
            if (_listAdapter != null) {
                _listAdapter.unregisterDataSetObserver(this);
                _registered = false;
            }

            _listAdapter = listAdapter;

            if (_listAdapter != null) {
                _listAdapter.registerDataSetObserver(this);
                _registered = true;
            }

            activateId(_activeId);
        }
    }

    private void activateId(@Nullable Long id) {
        // Skips the update when the tracked adapter is no longer the list view's own, so a stale
        // adapter never drives the checked state.
        if ((id != null) && (_listAdapter != null) &&
                (_listAdapter == ListViewUtil.getAdapter(_listView))) {
            int count = _listAdapter.getCount();
            for (int index = 0; index < count; ++index) {
                // Linear scan over all items: cost grows with the adapter count on every data
                // change.
                if (_listAdapter.getItemId(index) == id) {
                    activateIndex(index);
                    return;
                }
            }
            // NOTE: no item matches the active id, so the checked state is left untouched.
        }
    }

    private void activateIndex(int index) {
        if (index != -1) {
            // Header views sit before the adapter rows, so the index is shifted by their count,
            // e.g. index 3 with one header becomes position 4.
            int position = index + _listView.getHeaderViewsCount();
            _listView.setItemChecked(position, true);

            // Visibility is compared using the unshifted index while the list positions include
            // headers.
            if (index < _listView.getFirstVisiblePosition() ||
                    index > _listView.getLastVisiblePosition()) {
                // Scrolls only when the row is off screen, placing it 50 dip below the top.
                final int OFFSET = 50; // Dips from top of listview.
                int offsetPx = DisplayUtil.dipToPixel(_listView.getContext(), OFFSET);
                _listView.setSelectionFromTop(position, offsetPx);
            }
        }
    }
}
