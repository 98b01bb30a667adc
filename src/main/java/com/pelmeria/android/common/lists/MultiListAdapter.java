/*
 * Joins several adapters into one long list. Each position is mapped to the adapter that owns it
 * through stored start offsets. Each adapter's local view types get global numbers keyed by
 * adapter class name plus local type. Counts and offsets are captured only in setAdapters, so a
 * change in a child's size shows up only after setAdapters is called again.
 */
package com.pelmeria.android.common.lists;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class MultiListAdapter extends BaseAdapter {
    protected Context _context;
    protected ArrayList<BaseAdapter> _adapters;
    /**
     * This is the sum of the child counts at the time setAdapters last ran.
     */
    protected int _totalCount;
    /**
     * Holds the start offset of each adapter. For child counts 3, 0 and 5 it holds 0, 3 and 3.
     */
    protected int[] _adapterStartPositions;
    /**
     * Maps adapter class name plus local type to a global type number, numbered from 0 in the
     * order first seen.
     */
    protected HashMap<String, Integer> _viewTypes;

    public MultiListAdapter(Context context, ArrayList<BaseAdapter> adapters) {
        _context = context;
        setAdapters(adapters);
    }

    @Override
    public int getCount() {
        return _totalCount;
    }

    @Override
    public Object getItem(int i) {
        AdapterItem adapterItem = getAdapterItem(i);
        return adapterItem.adapter.getItem(adapterItem.position);
    }

    @Override
    public long getItemId(int i) {
        AdapterItem adapterItem = getAdapterItem(i);
        return adapterItem.adapter.getItemId(adapterItem.position);
    }

    @Override
    public int getItemViewType(int i) {
        AdapterItem adapterItem = getAdapterItem(i);
        int localViewType = adapterItem.adapter.getItemViewType(adapterItem.position);
        String key = getViewTypeKey(adapterItem.adapter, localViewType);
        Integer result = _viewTypes.get(key);
        // A local type that was never registered comes back as -1. This includes the -1 that
        // ListItemAdapter reports, since the registration loop only covers 0 up to the type count.
        return (result != null ? result : -1);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        AdapterItem adapterItem = getAdapterItem(i);
        View result = adapterItem.adapter.getView(adapterItem.position, view, viewGroup);
        if (result == null) {
            throw new NullPointerException("view cannot be null");
        }

        return result;
    }

    @Override
    public int getViewTypeCount() {
        return _viewTypes.size();
    }

    @Override
    public boolean isEnabled(int i) {
        AdapterItem adapterItem = getAdapterItem(i);
        return adapterItem.adapter.isEnabled(adapterItem.position);
    }

    /**
     * A null argument leaves the previous adapters, offsets and counts unchanged.
     */
    public void setAdapters(ArrayList<BaseAdapter> value) {
        if (value != null) {
            _adapters = value;
            _viewTypes = new HashMap<>();

            int count = 0;
            _adapterStartPositions = new int[value.size()];
            for (int adapterIndex = 0; adapterIndex < value.size(); ++adapterIndex) {
                BaseAdapter adapter = value.get(adapterIndex);
                _adapterStartPositions[adapterIndex] = count;
                count += adapter.getCount();

                int localViewTypesCount = adapter.getViewTypeCount();
                for (int localViewType = 0; localViewType < localViewTypesCount; ++localViewType) {
                    String key = getViewTypeKey(adapter, localViewType);
                    // Keys depend on the class, so two children of the same class share global
                    // types. Two such adapters with two types each create only two global types.
                    if (!_viewTypes.containsKey(key)) {
                        Log.d("IFXShop", "MultiListAdapter() adding viewType: " + key);
                        _viewTypes.put(key, _viewTypes.size());
                    }
                }
            }
            _totalCount = count;
        }
    }

    private AdapterItem getAdapterItem(int i) {
        AdapterItem result = null;
        // Scans from the last adapter backwards and takes the first start offset not above i. With
        // offsets 0, 3 and 3 and i = 4, adapter 2 is chosen with local position 1, and the empty
        // adapter 1 is never picked. A negative i matches nothing, so null is returned.
        for (int adapterIndex = _adapterStartPositions.length - 1; adapterIndex >= 0;
             --adapterIndex) {
            if (i >= _adapterStartPositions[adapterIndex]) {
                result = new AdapterItem();
                result.adapter = _adapters.get(adapterIndex);
                result.position = i - _adapterStartPositions[adapterIndex];
                break;
            }
        }

        return result;
    }

    private String getViewTypeKey(BaseAdapter adapter, int localViewType) {
        return adapter.getClass().getName() + localViewType;
    }

    private static class AdapterItem {
        BaseAdapter adapter;
        int position;
    }
}
