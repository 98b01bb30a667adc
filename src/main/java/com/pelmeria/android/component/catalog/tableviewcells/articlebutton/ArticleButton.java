package com.pelmeria.android.component.catalog.tableviewcells.articlebutton;

import android.view.View;

import com.pelmeria.android.component.catalog.tableviewcells.articlebuttonclick.ArticleButtonClickStrategy;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.user.position.Position;

/**
 * General interface for ArticleButton views.
 */
public interface ArticleButton {

    /**
     * Set article data. The article must be loaded and updated by the implementing class.
     *
     * @param articleObservable the article as observable
     */
    void setArticle(Article.Observable articleObservable);

    /**
     * Set position data. Only applicable and needed for position buttons.
     *
     * @param position current position or null
     */
    void setPosition(Position position);

    /**
     * Returns the view of the button.
     */
    View getView();

    /**
     * Set the click strategy that is called if the button is pressed.
     * Position may be null.
     *
     * @param clickStrategy click strategy
     */
    void setClickStrategy(ArticleButtonClickStrategy clickStrategy);

}
