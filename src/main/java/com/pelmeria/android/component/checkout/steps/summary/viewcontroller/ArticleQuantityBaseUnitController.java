/*
 * Keeps a TextView showing an item quantity, followed by the article's base unit once article data
 * has arrived. setArticle moves the observer registration from the old Article.Observable to the
 * new one and clears the text. Article updates and setQuantity both rebuild the text from the last
 * article and quantity, while an unavailable article blanks it.
 */
package com.pelmeria.android.component.checkout.steps.summary.viewcontroller;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ArticleObserver;
import com.pelmeria.utils.common.StringUtil;
import com.pelmeria.utils.common.ValidationUtil;

public class ArticleQuantityBaseUnitController implements ArticleObserver {

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //// CONSTRUCTION & SETUP
    ////////////////////////////////////////////////////////////////////////////////////////////////
    public ArticleQuantityBaseUnitController(Context context, TextView unitView) {

        // A null view fails here rather than later in setUnit; the Context argument is not used.
        ValidationUtil.validateNotNull(unitView, "unitView");
        _unitView = unitView;
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //// MEMBERS
    ////////////////////////////////////////////////////////////////////////////////////////////////
    private TextView _unitView;
    private Article.Observable _articleObservable;
    private Article _article;
    /**
     * Starts at 0, so an article update that arrives before setQuantity shows the quantity 0.
     */
    private int _quantity;

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //// OVERRIDE ArticleObserver
    ////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public void onArticleUnavailable (Ident32 articleId, int state, int error) {
        // Only the text is cleared; the stored article and quantity remain for the next update.
        setUnit(null);
    }

    @Override
    public void onArticleUpdated(Article article) {
        _article = article;
        updateView();
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //// PUBLIC
    ////////////////////////////////////////////////////////////////////////////////////////////////
    public void setArticle(@Nullable Article.Observable articleObservable) {

        // Unregistering first stops the old observable from updating this view after the switch.
        if (_articleObservable != null)
            _articleObservable.removeObserver(this);

        reset();

        _articleObservable = articleObservable;
        if (_articleObservable != null)
            _articleObservable.addObserver(this, true);
    }

    public void setQuantity (int quantity) {
        _quantity = quantity;
        updateView();
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //// PRIVATE
    ////////////////////////////////////////////////////////////////////////////////////////////////
    private void reset () {
        setUnit(null);
    }

    private void setUnit (String unit) {
        _unitView.setText(unit);
    }

    private void updateView() {
        // With no article the text is just the quantity, so 3 gives "3". With an article, the
        // quantity and its base unit go to StringUtil.joinNonEmpty with a single space as
        // separator.
        String unitText = _article != null
                ? StringUtil.joinNonEmpty (" ", String.valueOf (_quantity), _article.getBaseUnit())
                : String.valueOf (_quantity);

        setUnit(unitText);
    }
}
