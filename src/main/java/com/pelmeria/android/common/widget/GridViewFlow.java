/*
 * Pages the items of any Adapter across the screens of a ViewFlow, putting each screen's slice of
 * items into its own GridView. setAdapter wraps the caller's adapter in GridViewFlowAdapter. That
 * adapter's count is the number of screens, and each of its views is a GridView fed by an
 * OffsetAdapterWrapper slice. On each measure, updateLayout derives columns and views per screen
 * from the measured size and the XML grid attributes. It stores them in fields the inner adapter
 * reads, and notifies that adapter when they change. The ListAdapter methods forward to the
 * wrapped adapter, so they only work once setAdapter has set _flowAdapter.
 */
package com.pelmeria.android.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.pelmeria.ifxshop.R;

import org.taptwo.android.widget.ViewFlow;

/**
 * A flow gallery view for grid view items
 */

public class GridViewFlow extends ViewFlow implements
        android.widget.ListAdapter {

    /**
     * Grid sizes in pixels read from XML; a column width or row height of 0 makes updateLayout use
     * a single column or row.
     */
    protected class GridLayoutAttributes {
        protected int columnWidth = 0;
        protected int horizontalSpacing = 0;
        protected int rowHeight = 0;
        protected int verticalSpacing = 0;
    }

    private GridViewFlowAdapter _flowAdapter;
    /**
     * Inflated once per grid screen and cast to GridView, so its root element must be a GridView;
     * the gridViewResource attribute can replace it.
     */
    private int _gridViewResource = R.layout.department_gridview;
    /**
     * Derived by updateLayout and read by the inner adapter on every paging and getView call. Both
     * start at 1, which is what updateLayout computes when no sizes are set, so that case never
     * triggers a notify.
     */
    private int _numberOfColumns = 1;
    private int _viewsPerScreen = 1;
    private GridLayoutAttributes _attrs = new GridLayoutAttributes();

    public GridViewFlow(Context context) {
        super(context);
    }

    public GridViewFlow(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.GridViewFlow);
        // Iterating only the indices present lets attributes missing from the XML keep their field
        // defaults.
        for (int i = 0, n = a.getIndexCount(); i < n; ++i) {
            int attr = a.getIndex(i);

            if (attr == R.styleable.GridViewFlow_columnWidth)
                _attrs.columnWidth = a.getDimensionPixelSize(attr, 0);
            else if (attr == R.styleable.GridViewFlow_rowHeight)
                _attrs.rowHeight = a.getDimensionPixelSize(attr, 0);
            else if (attr == R.styleable.GridViewFlow_horizontalSpacing)
                _attrs.horizontalSpacing = a.getDimensionPixelSize(attr, 0);
            else if (attr == R.styleable.GridViewFlow_verticalSpacing)
                _attrs.verticalSpacing = a.getDimensionPixelSize(attr, 0);
            else if (attr == R.styleable.GridViewFlow_gridViewResource)
                _gridViewResource = a.getResourceId(attr, _gridViewResource);
        }
        // A TypedArray must be recycled once it has been read.
        a.recycle();
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Adapter has no areAllItemsEnabled, so the wrapped adapter has to be a ListAdapter here
        // and in isEnabled, or the cast throws.
        return ((ListAdapter) _flowAdapter._adapter).areAllItemsEnabled();
    }

    @Override
    public Object getItem(int position) {
        return _flowAdapter._adapter.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return _flowAdapter._adapter.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        return _flowAdapter._adapter.getItemViewType(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return _flowAdapter._adapter.getView(position, convertView, parent);
    }

    @Override
    public int getViewTypeCount() {
        return _flowAdapter._adapter.getViewTypeCount();
    }

    @Override
    public boolean hasStableIds() {
        return _flowAdapter._adapter.hasStableIds();
    }

    @Override
    public boolean isEmpty() {
        return _flowAdapter._adapter.isEmpty();
    }

    @Override
    public boolean isEnabled(int position) {
        return ((ListAdapter) _flowAdapter._adapter).isEnabled(position);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        _flowAdapter._adapter.registerDataSetObserver(observer);
    }

    @Override
    public void setAdapter(Adapter adapter, int position) {
        // A new paging wrapper is made on each call. It reads layout fields shared with this view,
        // so a wrapper made before the first measure picks up the computed layout when
        // updateLayout notifies it.
        this._flowAdapter = new GridViewFlowAdapter(adapter);
        super.setAdapter(_flowAdapter, position);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        _flowAdapter._adapter.unregisterDataSetObserver(observer);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // when we measure, if we find a difference in the dimensions,
        // remeasure
        if (updateLayout()) {
            // the grid layout changed, we need to remeasure
            // all the children
            int childCount = getChildCount();

            for (int i = 0; i < childCount; i++) {
                View child = getChildAt(i);

                // Children get this view's own measure specs, so each grid screen is measured at
                // the flow's full size.
                child.measure(widthMeasureSpec, heightMeasureSpec);
            }
        }
    }

    protected boolean updateLayout() {
        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();
        // A column or row size of 0 means one column or row. With width 500, column 100 and
        // spacing 20, 500 / 120 gives 4 columns; a narrower view still gets at least 1 column and
        // 1 view per screen.
        int numberOfColumns = _attrs.columnWidth == 0 ? 1 : Math.max(1, measuredWidth
                / (_attrs.columnWidth + _attrs.horizontalSpacing));
        int numberOfRows = _attrs.rowHeight == 0 ? 1 : Math.max(1, measuredHeight
                / (_attrs.rowHeight + _attrs.verticalSpacing));
        int viewsPerScreen = numberOfColumns * numberOfRows;

        // Comparing views per screen also covers row changes, since rows enter only through that
        // product.
        if (numberOfColumns != _numberOfColumns
                || viewsPerScreen != _viewsPerScreen) {
            _numberOfColumns = numberOfColumns;
            _viewsPerScreen = viewsPerScreen;

            // Before setAdapter has been called there is no flow adapter to notify yet.
            if (_flowAdapter != null)
                _flowAdapter.notifyDataSetChanged();
            return true;
        } else
            return false;
    }

    private class GridViewFlowAdapter extends BaseAdapter implements
            AdapterView.OnItemClickListener {

        private Adapter _adapter;

        public GridViewFlowAdapter(Adapter adapter) {
            this._adapter = adapter;
        }

        @Override
        public int getCount() {
            // screenForPosition of the last index, plus one, gives the screen count: with 10 items
            // and 4 per screen, floor(9 / 4) + 1 = 3. An empty adapter gives floor(-1 / 4) + 1 = 0
            // screens. Flooring a double rounds -1 down, where int division would give 0 and so
            // one screen.
            return screenForPosition(_adapter.getCount() - 1) + 1;
        }

        @Override
        public Object getItem(int position) {
            // Returns an Object array holding the screen's items rather than a single item.
            int start = getFirstPositionOnScreen(position);
            Object[] result = new Object[getLastPositionOnScreen(position)
                    - start + 1];

            for (int i = 0; i < result.length; i++) {
                result[i] = _adapter.getItem(start + i);
            }

            return result;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            GridView listView = null;

            if (convertView != null && convertView instanceof GridView)
                listView = (GridView) convertView;
            else {
                listView = (GridView) LayoutInflater
                        .from(getContext()).inflate(_gridViewResource,
                                null);
            }

            // Layout values are set on every call because a recycled convertView may have been
            // built for an earlier column count.
            listView.setColumnWidth(_attrs.columnWidth);
            listView.setVerticalSpacing(_attrs.verticalSpacing);
            listView.setHorizontalSpacing(_attrs.horizontalSpacing);
            listView.setNumColumns(_numberOfColumns);

            // Screen 2 of 10 items at 4 per screen covers positions 8 to min(11, 9) = 9, so its
            // grid gets 2 items starting at offset 8.
            int start = getFirstPositionOnScreen(position);
            int count = getLastPositionOnScreen(position) - start + 1;
            listView.setAdapter(new OffsetAdapterWrapper(_adapter, start,
                    count));
            // The flow adapter handles clicks for every grid so it can turn grid-local positions
            // into positions in the wrapped adapter.
            listView.setOnItemClickListener(this);

            return listView;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                long id) {
            // The selected item position is used as a screen index here: with 4 per screen, screen
            // 2 and a click on grid position 1 report position 9. The id is passed on as the grid
            // gave it, which comes from the wrapped adapter through OffsetAdapterWrapper.
            int currentScreenStartPosition = getFirstPositionOnScreen(getSelectedItemPosition());
            OnItemClickListener listener = getOnItemClickListener();

            if (listener != null)
                listener.onItemClick(parent, view, currentScreenStartPosition
                        + position, id);
        }

        /**
         * Returns the index of the first view on the given screen
         */
        protected int getFirstPositionOnScreen(int position) {
            return position * _viewsPerScreen;
        }

        /**
         * Returns the index of the last view on the given screen
         */
        protected int getLastPositionOnScreen(int position) {
            // The last screen is cut short at the final item instead of running to a full screen.
            return Math.min(getFirstPositionOnScreen(position + 1) - 1,
                    _adapter.getCount() - 1);
        }

        /**
         * Returns which screen a view is on
         */
        protected int screenForPosition(int position) {
            // Relies on _viewsPerScreen being at least 1, which updateLayout guarantees.
            return (int) Math.floor((double) position / _viewsPerScreen);
        }

        /**
         * An adapter exposing a range of the wrapped adapter's items,
         * starting at an offset.
         */
        private class OffsetAdapterWrapper extends BaseAdapter {

            /**
             * Shadows the outer _adapter; getView passes the same wrapped adapter in.
             */
            private Adapter _adapter;
            private int _offset;
            private int _count;

            public OffsetAdapterWrapper(Adapter adapter, int offset, int count) {
                this._adapter = adapter;
                this._offset = offset;
                this._count = count;
            }

            @Override
            public int getCount() {
                return _count;
            }

            @Override
            public Object getItem(int position) {
                // Each local position is shifted by _offset, so grid position 0 maps to the
                // screen's first item.
                return _adapter.getItem(position + _offset);
            }

            @Override
            public long getItemId(int position) {
                return _adapter.getItemId(position + _offset);
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return _adapter.getView(position + _offset, convertView, parent);
            }
        }

        @Override
        public long getItemId(int position) {
            // Screens are identified by their index, matching the screen-level result of getItem.
            return position;
        }
    }

}
