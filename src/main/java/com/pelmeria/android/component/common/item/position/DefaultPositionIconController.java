/*
 * Shows the article image of a position by passing that position's article to an inner
 * ArticleIconController, which supplies the UI component and receives the styles. The swapper is
 * built with this controller as its observer, so its callbacks push either the position's article
 * or null to the inner controller. assemble must run first, because it creates the inner
 * controller that every other method uses.
 */
package com.pelmeria.android.component.common.item.position;

import android.support.annotation.NonNull;

import com.pelmeria.android.component.common.item.article.ArticleIconController;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.util.ObservableSwapper;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.user.position.ArticlePosition;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.model.user.position.PositionObserver;
import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.ui.ComponentUI;

/**
 * Default implementation of the PositionIconController.
 *
 */
@Product(
        path = "commerce",
        productId = PositionIconController.class
)
public class DefaultPositionIconController implements PositionIconController, ComponentAssembly, PositionObserver {

    @NonNull
    private final ObservableSwapper<Position, PositionObserver> _positionSwapper = new ObservableSwapper<Position, PositionObserver>(this);

    /**
     * Owns the displayed image; getComponent and applyStyle simply forward to it.
     */
    private ArticleIconController _articleIconController;

    @Override
    @NonNull
    public ComponentUI getComponent() {
        return _articleIconController.getComponent();
    }

    @Override
    public void setPosition(@NonNull final Position position) {
        _positionSwapper.swapAndNotify(position);
    }

    @Override
    public void assemble(@NonNull final ComponentFactory componentFactory, @NonNull final AssemblyContext assemblyContext) {
        _articleIconController = componentFactory.create(ArticleIconController.class);
    }

    @Override
    public void applyStyle(@NonNull final ImageStyle imageStyle) {
        _articleIconController.applyStyle(imageStyle);
    }

    @Override
    public void onPositionUnavailable(Ident positionId, int state, int error) {
        // Clears the icon while the position is unavailable.
        _articleIconController.setArticle(null);
    }

    @Override
    public void onPositionUpdated(Position position) {
        Article article = null;
        // Only article positions carry an article; for any other kind of position the icon is
        // cleared with null.
        if (position instanceof ArticlePosition) {
            article = ((ArticlePosition) position).getArticleObservable().getUnsafeModel();
        }

        _articleIconController.setArticle(article);
    }
}
