/*
 * Wraps one position as a list item that renders through a CellFactory cell and opens the article
 * when a standard article position is clicked. Construction accepts only standard article and text
 * positions, and pairs the position with its selection state in a PositionCellModel. getView
 * reuses a recycled row when its stored view type matches the factory's type for that model;
 * otherwise it creates a new cell.
 */
package com.pelmeria.android.component.common.positionlists;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.component.catalog.event.OpenArticleEvent;
import com.pelmeria.android.component.common.tableviewcells.Cell;
import com.pelmeria.android.component.common.tableviewcells.CellFactory;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.cell.PositionCellModel;
import com.pelmeria.android.model.selection.SelectionModel;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.model.user.position.StandardArticlePosition;
import com.pelmeria.android.model.user.position.TextPosition;
import com.pelmeria.ifxshop.R;

import java.util.Objects;

public class PositionListItem extends ListItem {

    /**
     * Tag key under which each row stores the view type its cell was created for; the cell itself
     * is kept in the view's default tag.
     */
    private final static int VIEW_TYPE_TAG_KEY = R.id.itemViewType;

    private Position _position;

    private PositionCellModel _positionCellModel;

    private CellFactory _cellFactory;

    private EventHandler _eventHandler;

    public PositionListItem(Context context, Position position, SelectionModel<Position> selection, CellFactory cellFactory, EventHandler eventHandler) {

        super(context);

        init(position, selection);

        _cellFactory = cellFactory;
        _eventHandler = eventHandler;
    }

    public Position getPosition() {

        return _position;
    }

    public PositionCellModel getPositionCellModel() {

        return _positionCellModel;
    }

    @Override
    public View getView(View convertView, ViewGroup parent) {

        Integer viewType = _cellFactory.getItemViewType(_positionCellModel);

        Cell cell;
        // A recycled view is reused only if its stored view type equals the one needed now;
        // Objects.equals also handles views without that tag, which then get a fresh cell.
        boolean createCell = convertView == null ||
                !Objects.equals(convertView.getTag(VIEW_TYPE_TAG_KEY), viewType);

        View view = null;
        if (createCell) {
            cell = _cellFactory.createCell(viewType);
            view = cell.getView();
            // FrameLayout cells get the indicator plus the plain normal background, while any
            // other view only gets the menu_item_background drawable.
            if (view instanceof FrameLayout) {
                // The touch indicator is set as the frame's foreground, not its background
                Drawable indicator = ContextCompat.getDrawable(getContext(), R.drawable.touch_indicator);
                ((FrameLayout) view).setForeground(indicator);
                view.setBackgroundResource(R.drawable.menu_item_background_normal);
            } else {
                view.setBackgroundResource(R.drawable.menu_item_background);
            }
            view.setTag(cell);
            view.setTag(VIEW_TYPE_TAG_KEY, viewType);
        } else {
            cell = (Cell) convertView.getTag();
            view = convertView;
        }

        // The model is bound on every call, whether the cell is new or reused, so a reused cell
        // shows this item's position.
        cell.setCellModel(_positionCellModel);

        setView(view);

        return view;
    }

    @Override
    protected void onClick() {
        // Only standard article positions open anything; clicks on text positions do nothing.
        if (_position instanceof StandardArticlePosition) {
            Ident32 articleId = ((StandardArticlePosition) _position).getArticleId();
            OpenArticleEvent openArticleEvent = new OpenArticleEvent(articleId);
            _eventHandler.handleEvent(openArticleEvent);
        }
    }

    private void init(Position position, SelectionModel<Position> selection) {

        boolean validPositionFound = false;
        if ((position instanceof StandardArticlePosition) ||
                (position instanceof TextPosition)) {
            validPositionFound = true;
        }
        // Any other position type fails here with a RuntimeException, before a cell model is
        // built.
        if (!validPositionFound) {
            throw new RuntimeException("Unsupported position type: " + position.getClass().getCanonicalName());
        }

        _position = position;
        _positionCellModel = new PositionCellModel(_position, selection);
    }
}
