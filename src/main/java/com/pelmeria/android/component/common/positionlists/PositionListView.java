/*
 * A ListView that shows one PositionList through a pluggable adapter and holds the
 * PositionListSelectionModel, edit mode, click handling and tracking info for it. init creates the
 * selection model and default tracking values. The owner must set a cell factory before
 * setPositionList, which binds the selection model to the list, sets the factory's mode and builds
 * the adapter through the adapter factory. Edit mode maps onto the cell factory's mode, and the
 * selection model is exposed for the edit toolbar.
 */
package com.pelmeria.android.component.common.positionlists;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import com.pelmeria.android.App;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.component.common.tableviewcells.CellFactory;
import com.pelmeria.android.model.user.lists.PositionList;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.utils.componentfactory.Factory;

public class PositionListView extends ListView {

    @SuppressWarnings("unused")
    private final static boolean LOG_DEBUG = false;

    protected App _app;

    protected boolean _editMode;

    protected Context _context;

    protected PositionClickListener _positionClickListener;

    protected CellFactory _cellFactory;

    protected PositionList _positionList;

    protected PositionListSelectionModel _selection;

    protected PositionAdapter _adapter;

    protected NavigationController _navController;

    protected PositionAdapterFactory _positionAdapterFactory;

    protected TrackContext _trackContext;
    protected TrackCategory _trackCategory;

    public PositionListView(Context context, AttributeSet attrs) {

        super(context, attrs);

        init(context);
    }

    public PositionListView(Context context) {

        super(context);

        init(context);
    }

    /**
     * Needs a cell factory to be set, since the list type is read from it.
     */
    public int getListType() {

        return _cellFactory.getListType();
    }

    /**
     * Converts a ListView row index, which counts header views, into an adapter index; with one
     * header, row 3 maps to adapter position 2.
     */
    public Position getPosition(int position) {

        int headerViewCount = getHeaderViewsCount();

        position = position - headerViewCount;

        return _adapter.getPosition(position);
    }

    /**
     * Lazily creates the default factory, which wraps the list in a PositionListEntityList and a
     * PositionListPositionAdapter sharing this view's selection model. A factory passed to
     * setPositionAdapterFactory is used instead, but only for adapters built after it is set.
     */
    public PositionAdapterFactory getPositionAdapterFactory() {

        if (_positionAdapterFactory == null) {

            _positionAdapterFactory = new PositionAdapterFactory() {

                @Override
                public PositionAdapter buildPositionAdapter(Context context, PositionList positionList, CellFactory cellFactory) {

                    PositionListEntityList positionEntityList = new PositionListEntityList(positionList);

                    PositionListPositionAdapter positionListPositionAdapter = new PositionListPositionAdapter(context, positionEntityList, _selection, cellFactory);

                    return positionListPositionAdapter;
                }
            };
        }

        return _positionAdapterFactory;
    }

    public PositionList getPositionList() {
        return _positionList;
    }

    public PositionListSelectionModel getSelectionModel() {

        return _selection;
    }

    public TrackCategory getTrackCategory() {
        return _trackCategory;
    }

    public TrackContext getTrackContext() {
        return _trackContext;
    }

    /**
     * Returns whether this list is currently in edit mode.
     */
    public boolean isEditMode() {

        return _editMode;
    }

    /**
     * Requires a position list to have been set.
     */
    public boolean isEmpty() {

        return _positionList.count() == 0;
    }

    public void setCellFactory(CellFactory cellFactory) {

        _cellFactory = cellFactory;
    }

    /**
     * Mode 1 is edit mode and 0 is normal. The adapter is notified and reinstalled so rows are
     * recreated with the new mode and row enablement.
     */
    public void setEditMode(boolean editMode) {

        _editMode = editMode;

        if (_cellFactory != null) {
            _cellFactory.setMode(_editMode ? 1 : 0);
        }

        if (_adapter != null) {
            _adapter.notifyDataSetChanged();
            setAdapter(_adapter);
        }
    }

    /**
     * A new long-click listener is created on each call and given the tracking info stored at that
     * moment, so setTrackInfo must come first for it to apply to long clicks.
     */
    public void setNavigationController(NavigationController navController) {

        _navController = navController;

        getPositionClickListener().setNavigationController(navController);

        setOnItemClickListener(getPositionClickListener());

        PositionLongClickListener listener =
                Factory.instance.create(PositionLongClickListener.class, _context);
        listener.setTrackCategory(_trackCategory);
        listener.setTrackContext(_trackContext);
        listener.init(_context);
        setOnItemLongClickListener(listener);
    }

    public void setPositionAdapterFactory(PositionAdapterFactory positionAdapterFactory) {

        _positionAdapterFactory = positionAdapterFactory;
    }

    public void setPositionClickListener(PositionClickListener positionClickListener) {

        _positionClickListener = positionClickListener;
    }

    /**
     * Setting the same list again does nothing; a new list rebinds the selection model and
     * replaces the adapter. The cell factory must already be set, since its mode is set here.
     */
    public void setPositionList(PositionList positionList) {

        if (positionList != _positionList) {

            _positionList = positionList;

            _selection.setPositionList(positionList);

            Context context = getContext();
            CellFactory cellFactory = _cellFactory;
            cellFactory.setMode(_editMode ? 1 : 0);

            PositionAdapterFactory positionAdapterFactory = getPositionAdapterFactory();
            PositionAdapter adapter = positionAdapterFactory.buildPositionAdapter(context, positionList, cellFactory);

            _adapter = adapter;

            setAdapter(adapter);

            setEnabled(true);
        }
    }

    public void setTrackInfo(TrackCategory trackCategory, TrackContext trackContext) {
        _trackCategory = trackCategory;
        _trackContext = trackContext;

        // Only an already-created click listener is updated; one created later picks up the stored
        // track context when it is built.
        if (_positionClickListener != null) {
            _positionClickListener.setTrackContext(trackContext);
        }
    }

    protected App getApp() {
        return _app;
    }

    /**
     * Lazily created with the app, context, navigation controller and track context current at
     * first use.
     */
    protected PositionClickListener getPositionClickListener() {

        if (_positionClickListener == null) {
            _positionClickListener = new PositionClickListener(_app, _context, _navController, _trackContext);
        }

        return _positionClickListener;
    }

    protected void init(Context context) {

        _app = App.getInstance();

        _context = context;

        _selection = new PositionListSelectionModel();

        _trackContext = DefaultTrackContext.List;
        _trackCategory = DefaultTrackCategory.List;

        addOnAttachStateChangeListener(new OnAttachStateChangeListener() {

            @Override
            public void onViewAttachedToWindow(View v) {
                // force another layout pass
                v.requestLayout();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }

        });
    }
}
