/*
 * Renders one order-detail position as a catalog cell inside a frame container. assemble must run
 * first: it builds the container, styled with ArticleItemStyle, and the initialised cell factory
 * that getView and setModel use. setModel wraps the position in a PositionCellModel and asks the
 * factory for its view type. It rebuilds the child cell only when that type changes and otherwise
 * reuses the current cell, passing in the new model.
 */
package com.pelmeria.foodservice.component.item.order.position;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.pelmeria.android.component.catalog.tableviewcells.CatalogCellFactory;
import com.pelmeria.android.component.common.cellgroup.cell.articles.ArticleItemStyle;
import com.pelmeria.android.component.common.item.order.position.OrderDetailPositionItemModel;
import com.pelmeria.android.component.common.tableviewcells.Cell;
import com.pelmeria.android.model.cell.PositionCellModel;
import com.pelmeria.android.ui.ComponentUIBase;
import com.pelmeria.android.ui.layout.frame.FrameLayoutStyle;
import com.pelmeria.android.ui.layout.frame.FrameLayoutUI;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

@Product(path = "commerce/foodservice", productId = FSOrderDetailPositionItem.class)
public class FSDefaultOrderDetailPositionItem implements  ComponentAssembly, FSOrderDetailPositionItem {

    @Inject
    private Context _context;

    private FrameLayoutUI _container;
    private CatalogCellFactory _cellFactory;

    /**
     * This is the view type of _cell. It starts at INVALID_POSITION, so a first model whose type
     * differs from it makes setModel create a cell.
     */
    private int _cellType = AdapterView.INVALID_POSITION;
    private Cell _cell;

    @Override
    public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext ctx) {
        _container = factory.create(FrameLayoutUI.class);
        final FrameLayoutStyle articleStyle =
                factory.create(ArticleItemStyle.class);
        _container.applyStyle(articleStyle);

        _cellFactory = factory.create(CatalogCellFactory.class);
        // The factory is set up here once. setModel relies on this setup for every getItemViewType
        // and createCell call.
        _cellFactory.init(_context, null);
        _cellFactory.setLayoutType(0);
        _cellFactory.setListType(16);
    }

    @NonNull
    @Override
    public View getView() {
        return _container.getRoot();
    }

    @Override
    public void setModel(@NonNull final OrderDetailPositionItemModel model) {
        final PositionCellModel cellModel = new PositionCellModel(model.position, null);
        final int viewType = _cellFactory.getItemViewType(cellModel);
        // Consecutive models with the same view type keep the existing cell and only receive the
        // new cell model. A type change drops the old child and builds a fresh cell.
        if (_cellType != viewType) {
            _cellType = viewType;
            _container.removeAllChildren();
            final Cell cell = _cellFactory.createCell(_cellType);
            final View view = cell.getView();
            if (view instanceof FrameLayout) {
                ((FrameLayout)view).setForeground(null);
            }
            _container.addChild(new ComponentUIBase(view));
            _cell = cell;
        }
        _cell.setCellModel(cellModel);
        // The enabled state is applied on every call, including when the cell is reused.
        _container.getRoot().setEnabled(model.clickable);
    }
}
