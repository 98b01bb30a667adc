/*
 * Writes an article's name into a TextView, or a localized unavailable message when the article
 * cannot be shown. The context is injected, and assemble sets the default unavailable message.
 * setView supplies the target, and setArticle moves the observer registration; after that, article
 * callbacks update the text.
 */
package com.pelmeria.foodservice.component.catalog.tableviewcells.article;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.widget.TextView;

import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.ValidationUtil;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

/**
 *  Controller to show the name of an article in a TextView
 */
@Product(path= "commerce/foodservice", productId = FSArticleNameController.class)
public class FSDefaultArticleNameController implements FSArticleNameController {

    @Inject
    private Context _context;

    /**
     * Set by assemble and replaceable through setArticleUnavailableStringId; a value set before
     * assemble runs is overwritten.
     */
    @StringRes
    private int _articleUnavailableStringId;

    @Nullable
    private TextView _nameView;

    private Article.Observable _articleObservable;

    @Override
    public void setArticle(@NonNull Article.Observable articleObservable) {
        if (_articleObservable != null) {
            _articleObservable.removeObserver(this);
        }

        reset();

        _articleObservable = articleObservable;

        // A null observable, despite the annotation, shows the unavailable text instead of
        // observing.
        if (_articleObservable != null) {
            _articleObservable.addObserver(this, true);
        } else {
            setUnavailableName();
        }
    }

    @Override
    public void setView(@NonNull TextView nameView) {
        ValidationUtil.validateNotNull(nameView, "nameView");
        _nameView = nameView;
    }

    @Override
    public void onArticleUnavailable(Ident32 articleId, int state, int error) {
        setUnavailableName();
    }

    @Override
    public void onArticleUpdated(Article article) {
        setName(article.getName());
    }

    @Override
    public void assemble(@NonNull ComponentFactory componentFactory, @NonNull AssemblyContext assemblyContext) {
        // Must run before any unavailable text is shown: the id stays 0 until then, and getString
        // with 0 throws Resources.NotFoundException.
        _articleUnavailableStringId = R.string.mobile_not_available;
    }

    public void setArticleUnavailableStringId(@StringRes int articleUnavailableStringId) {
        _articleUnavailableStringId = articleUnavailableStringId;
    }

    private void reset() {
        setName(null);
    }

    /**
     * Without a view, the text is dropped rather than kept, so call setView before setArticle or
     * the first update is lost.
     */
    private void setName(@Nullable String aName) {
        // Set text
        if(_nameView != null) {
            _nameView.setText(aName);
        }
    }

    private void setUnavailableName() {
        setName(_context.getString(_articleUnavailableStringId));
    }
}
