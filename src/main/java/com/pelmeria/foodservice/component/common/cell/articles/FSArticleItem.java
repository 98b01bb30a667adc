/*
 * Supplies the foodservice article cell as a component-factory product. Assembly creates an
 * icon-with-information controller and gives it the standard grid-cell layout and style. getView
 * returns that controller's root view. setModel looks up the article for the model's id and hands
 * it and the tracking data to the controller. assemble must run before getView or setModel, since
 * both use the controller it creates.
 */
package com.pelmeria.foodservice.component.common.cell.articles;

import android.support.annotation.NonNull;
import android.view.View;

import com.pelmeria.android.component.common.cellgroup.cell.articles.ArticleIdItemModel;
import com.pelmeria.android.component.common.cellgroup.cell.articles.ArticleItem;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.foodservice.component.catalog.article.FSArticleIconWithInformationController;
import com.pelmeria.foodservice.component.catalog.tableviewcells.grid.FSStandardArticleGridCellLayout;
import com.pelmeria.foodservice.component.catalog.tableviewcells.grid.FSStandardArticleGridCellStyle;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

/**
 * Defines the class FSArticleItem.
 */
@Product(path = "commerce/foodservice", productId = ArticleItem.class)
public class FSArticleItem implements ArticleItem, ComponentAssembly {
    private FSArticleIconWithInformationController _iconWithInformationController;

    @Override
    public void assemble(@NonNull ComponentFactory componentFactory, @NonNull AssemblyContext assemblyContext) {
        // This controller is the only state the item keeps; layout and style are applied to it
        // once, here.
        _iconWithInformationController = componentFactory.create(FSArticleIconWithInformationController.class);
        FSStandardArticleGridCellLayout layout = componentFactory.create(FSStandardArticleGridCellLayout.class);
        _iconWithInformationController.applyLayout(layout);
        FSStandardArticleGridCellStyle style = componentFactory.create(FSStandardArticleGridCellStyle.class);
        _iconWithInformationController.applyStyle(style);
    }

    @NonNull
    @Override
    public View getView() {
        return _iconWithInformationController.getComponent().getRoot();
    }

    @Override
    public void setModel(@NonNull ArticleIdItemModel articleIdItemModel) {
        Ident32 articleId = articleIdItemModel.articleId;
        // The article is looked up by the model's id, and its model is taken straight from the
        // load result and passed to the controller.
        Article article = Article.load(articleId).getUnsafeModel();
        _iconWithInformationController.setArticle(article);
        // Tracking category and context are forwarded unchanged from the item model.
        _iconWithInformationController.setTrackInfo(articleIdItemModel.trackCategory, articleIdItemModel.trackContext);        
    }
}
