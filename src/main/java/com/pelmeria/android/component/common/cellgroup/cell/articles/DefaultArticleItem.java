/*
 * Renders one article row for a recycler list. assemble builds a styled frame container and a
 * catalog cell factory. setModel subscribes to the article that the model's id refers to. Each
 * update callback then picks a cell view type for the article and places a matching cell inside
 * the container. It fills that cell with the article's data. The observable, the cell and its view
 * type are kept across calls, so a reused row swaps its subscription when it is bound to a
 * different article.
 */
package com.pelmeria.android.component.common.cellgroup.cell.articles;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;

import com.pelmeria.android.component.catalog.tableviewcells.CatalogCellFactory;
import com.pelmeria.android.component.common.tableviewcells.Cell;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ArticleObserver;
import com.pelmeria.android.ui.ComponentUIBase;
import com.pelmeria.android.ui.layout.frame.FrameLayoutStyle;
import com.pelmeria.android.ui.layout.frame.FrameLayoutUI;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

import java.util.Objects;

@Product(path = "commerce", productId = ArticleItem.class)
public class DefaultArticleItem implements ArticleItem, ComponentAssembly, ArticleObserver {
    private FrameLayoutUI _container;
    private CatalogCellFactory _cellFactory;
    private Cell _cell;
    @Inject
    private Context _context;
    private Article.Observable _articleObservable;
    /**
     * Because -1 never equals a view type from the factory, the first update always builds a cell.
     */
    private int _cellType = -1; // indicate no cell added yet

    @Override
    public void assemble(@NonNull ComponentFactory componentFactory, @NonNull AssemblyContext assemblyContext) {
        // The container and its style are created once per item. Only the child cell inside the
        // container is later replaced.
        _container = componentFactory.create(FrameLayoutUI.class);
        FrameLayoutStyle style = componentFactory.create(ArticleItemStyle.class);
        _container.applyStyle(style);

        // The cell factory is configured once, before any cell is requested from it, with the
        // layout and list types fixed to the values set below.
        _cellFactory = componentFactory.create(CatalogCellFactory.class);
        _cellFactory.init(_context, null);
        _cellFactory.setLayoutType(0);
        _cellFactory.setListType(4);
    }
    @NonNull
    @Override
    public View getView() {
        return _container.getRoot();
    }

    @Override
    public void setModel(@NonNull ArticleIdItemModel model) {
        // Rebinding only happens when there is no subscription yet or the article id differs.
        // Binding the same id again leaves the current observer and cell untouched.
        if (_articleObservable == null || !Objects.equals(_articleObservable.getArticleId(), model.articleId)) {
            if (_articleObservable != null) {
                // Detaching from the previous article stops its late updates from overwriting this
                // reused row.
                _articleObservable.removeObserver(this);
            }
            _articleObservable = Article.load(model.articleId);
            _cellType = -1; // force re-create cell
            // Tracking info is set before subscribing, so any cell built by the first update
            // already carries this row's category and context.
            _cellFactory.setTrackInfo(model.trackCategory, model.trackContext);
            _articleObservable.addObserver(this, true);
        }
    }

    @Override
    public void onArticleUpdated(Article article) {
        // A new cell is built only when the view type changes. Otherwise the existing cell is
        // reused, and only its model is updated.
        int type = _cellFactory.getItemViewType(article);
        if (_cellType != type) {
            _cellType = type;
            // The old cell view is cleared first, so the container holds at most one cell.
            _container.removeAllChildren();
            Cell cell = _cellFactory.createCell(_cellType);
            View cellView = cell.getView();

            // drop the cell's own foreground drawable; the container draws the highlight
            if (cellView instanceof FrameLayout) {
                ((FrameLayout) cellView).setForeground(null);
            }

            _container.addChild(new ComponentUIBase(cellView));
            _cell = cell;
        }
        // Runs on every update, including the first. For example, a new article moves _cellType
        // from -1 to its view type, a cell is built, and that cell is then filled here.
        _cell.setCellModel(article);
    }

    @Override
    public void onArticleUnavailable(Ident32 articleId, int state, int error) {
        // ignore
    }
}
