/*
 * Two-step mapping used by a catalog list. getItemViewType classifies a model into a view type id,
 * picking a grid or list variant from the layout type, and createCell builds the matching cell for
 * that id. Standard and configurable articles, departments, and text or article positions are
 * covered. Subclasses supply the standard article cells and can override the other creators or the
 * registered view type set. init must run before the view type set or count is read, since only
 * init fills that set.
 */
package com.pelmeria.android.component.catalog.tableviewcells;

import android.content.Context;

import com.pelmeria.android.component.articleconfigurator.cells.ConfigArticleBasketPositionCell;
import com.pelmeria.android.component.articleconfigurator.cells.ConfigArticleCell;
import com.pelmeria.android.component.articleconfigurator.cells.ConfigArticleListPositionCell;
import com.pelmeria.android.component.common.tableviewcells.Cell;
import com.pelmeria.android.component.common.tableviewcells.CellFactoryBase;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.model.cell.PositionCellModel;
import com.pelmeria.android.model.shop.article.ConfigArticle;
import com.pelmeria.android.model.shop.article.StandardArticle;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.android.model.user.position.ConfigArticlePosition;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.model.user.position.StandardArticlePosition;
import com.pelmeria.android.model.user.position.TextPosition;
import com.pelmeria.android.model.user.position.validation.PositionValidity;
import com.pelmeria.ifxshop.R;

public abstract class DefaultCatalogCellFactory extends CellFactoryBase implements CatalogCellFactory {

    protected Context _context;
    protected EventHandler _eventHandler;
    /**
     * Filled by init from registerItemViewTypes; null until then.
     */
    protected int[] _itemViewTypes;

    // cell layouts: 0 = list, 1 = grid
    @Override
    public Cell createCell(int viewType) {
        // Each branch handles one of the nine ids registered in registerItemViewTypes; any other
        // id throws.
        if (viewType == R.id.itemViewTypeStandardArticle) {
            return createStandardArticleCell(0);
        } else if (viewType == R.id.itemViewTypeStandardArticleGrid) {
            return createStandardArticleCell(1);
        } else if (viewType == R.id.itemViewTypeStandardArticlePosition) {
            return createStandardArticlePositionCell();
        } else if (viewType == R.id.itemViewTypeConfigArticle) {
            return createConfigArticleCell();
        } else if (viewType == R.id.itemViewTypeConfigArticlePosition) {
            return createConfigArticlePositionCell();
        } else if (viewType == R.id.itemViewTypeDepartment) {
            return createDepartmentCell(0);
        } else if (viewType == R.id.itemViewTypeDepartmentGrid) {
            return createDepartmentCell(1);
        } else if (viewType == R.id.itemViewTypeInvalidPosition) {
            return createInvalidPositionCell();
        } else if (viewType == R.id.itemViewTypeTextPosition) {
            return createTextPositionCell();
        }else {
            throw new IllegalArgumentException("unsupported view type " + viewType);
        }
    }

    @Override
    public int getItemViewType(Object model) {
        // A layout type of 1 selects the grid variants and any other value the list variants. Only
        // standard articles and departments have grid variants.
        int listType = getLayoutType();

        if (model instanceof StandardArticle) {
            if (listType == 1)
                return R.id.itemViewTypeStandardArticleGrid;
            else
                return R.id.itemViewTypeStandardArticle;
        } else if (model instanceof ConfigArticle) {
            return R.id.itemViewTypeConfigArticle;
        } else if (model instanceof Department) {
            if (listType == 1)
                return R.id.itemViewTypeDepartmentGrid;
            else
                return R.id.itemViewTypeDepartment;
        } else if (model instanceof PositionCellModel) {
            Position position = ((PositionCellModel)model).getPosition();
            // Validity is checked before the position's class, so an invalid position of any kind
            // gets the invalid-position cell instead of its type-specific one.
            if (position != null && position.getValidity() != PositionValidity.VALID) {
                return R.id.itemViewTypeInvalidPosition;
            } else if (position instanceof StandardArticlePosition) {
                return R.id.itemViewTypeStandardArticlePosition;
            } else if (position instanceof ConfigArticlePosition) {
                return R.id.itemViewTypeConfigArticlePosition;
            } else if (position instanceof TextPosition) {
                return R.id.itemViewTypeTextPosition;
            } else {
                // Reached for a null position or for a valid position of an unrecognized class;
                // the message tells the two apart.
                if (position == null) {
                    throw new IllegalArgumentException("unsupported model: " + model.getClass().getName() + " position is null");
                } else {
                    throw new IllegalArgumentException("unsupported model: " + model.getClass().getName() + " " + position.getClass().getName());
                }
            }
        } else {
            // Models of any other class, for example a plain String, are rejected here.
            throw new IllegalArgumentException("unsupported model: " + model.getClass().getName());
        }
    }

    @Override
    public int[] getItemViewTypes() {
        return _itemViewTypes;
    }

    @Override
    public int getViewTypeCount() {
        // Equals the length of the registered array: nine with the default registration.
        return _itemViewTypes.length;
    }

    @Override
    public void init(Context context, EventHandler eventHandler) {
        _context = context;
        _eventHandler = eventHandler;

        // Registered once per init; overriding registerItemViewTypes changes both getItemViewTypes
        // and getViewTypeCount.
        _itemViewTypes = registerItemViewTypes();
    }

    /**
     * Called with 0 for the list layout or 1 for the grid layout, as chosen in createCell.
     */
    protected abstract Cell createStandardArticleCell(int listType);

    protected abstract Cell createStandardArticlePositionCell();

    protected Cell createConfigArticleCell() {
        return new ConfigArticleCell(_context, _eventHandler, getCellConfiguration());
    }

    protected Cell createConfigArticlePositionCell() {
        // list type 2: shopping basket
        if (getListType() != 2) {
            return new ConfigArticleListPositionCell(_context, _eventHandler, getCellConfiguration());
        } else {
            return new ConfigArticleBasketPositionCell(_context, _eventHandler, getCellConfiguration());
        }
    }

    protected Cell createDepartmentCell(int listType) {
        // Only 1 gives the grid cell; 0 or any other value gives the list cell.
        if (listType == 1)
            return new DepartmentGridCell(_context, _eventHandler, getCellConfiguration());
        else
            return new DepartmentCell(_context, _eventHandler, getCellConfiguration());
    }

    protected Cell createInvalidPositionCell() {
        return new InvalidPositionCell(_context, _eventHandler, getCellConfiguration());
    }

    protected Cell createTextPositionCell() {
        return new TextPositionCell(_context, _eventHandler, getCellConfiguration());
    }

    /**
     * The nine default ids match exactly the nine branches of createCell and the nine ids
     * getItemViewType can return.
     */
    protected int[] registerItemViewTypes() {
        return new int[] {
                R.id.itemViewTypeStandardArticle,
                R.id.itemViewTypeStandardArticleGrid,
                R.id.itemViewTypeStandardArticlePosition,
                R.id.itemViewTypeConfigArticle,
                R.id.itemViewTypeConfigArticlePosition,
                R.id.itemViewTypeDepartment,
                R.id.itemViewTypeDepartmentGrid,
                R.id.itemViewTypeTextPosition,
                R.id.itemViewTypeInvalidPosition
        };
    }
}
