/*
 * Shows a position's quantity converted into the article's base unit, with the base unit name
 * beside it. It inflates its layout into the given parent. It observes the article for the unit
 * name, the position for its selected article unit, and that unit for its conversion factor. Each
 * of these callbacks calls updateText, which writes only once the article, the position and an
 * available selected unit are all present.
 */
package com.pelmeria.foodservice.component.catalog.tableviewcells.articlebutton;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ArticleObserver;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.model.user.position.PositionObserver;
import com.pelmeria.foodservice.component.common.positionedit.ArticleUnitUtil;
import com.pelmeria.foodservice.component.model.shop.article.ArticleUnit;
import com.pelmeria.foodservice.component.model.shop.article.ArticleUnitObserver;
import com.pelmeria.foodservice.component.model.user.position.FSStandardArticlePosition;
import com.pelmeria.foodservice.lib.R;
import com.pelmeria.utils.common.IfxAssert;

/**
 * Controller to show a position's quantity converted to the article's base unit.
 */
public class FSQuantityBaseUnitController
        implements ArticleObserver, PositionObserver, ArticleUnitObserver {

    @Nullable
    private Article.Observable _articleObservable;

    @Nullable
    private Article _article;

    private TextView _quantityView;

    private TextView _unitView;

    private View _view;

    @Nullable
    private Position _position;

    @Nullable
    private ArticleUnit _selectedArticleUnit;

    @SuppressLint("InflateParams")
    public FSQuantityBaseUnitController(@NonNull Context context, @NonNull ViewGroup parent) {
        int layoutResourceId = R.layout.food_service_quantity_with_unit;
        // With attachToRoot true, inflate returns the parent, so the two lookups search the whole
        // parent.
        _view = LayoutInflater.from(context).inflate(layoutResourceId, parent, true);
        _quantityView = (TextView) _view.findViewById(R.id.quantity);
        _unitView = (TextView) _view.findViewById(R.id.unit);
    }

    @Override
    public void onArticleUnavailable(Ident32 articleId, int state, int error) {
    }

    @Override
    public void onArticleUpdated(Article article) {
        _article = article;
        updateText();
    }

    @Override
    public void onPositionUnavailable(Ident positionId, int state, int error) {
    }

    @Override
    public void onPositionUpdated(Position position) {
        // Checks the stored position, not the argument; a non-FS position only triggers a debug
        // failure and leaves the text untouched.
        if (_position instanceof FSStandardArticlePosition) {
            setSelectedArticleUnit(((FSStandardArticlePosition)_position).getSelectedArticleUnit());
            updateText();
        } else {
            IfxAssert.debugFail("Unsupported position: " + position);
        }
    }

    @Override
    public void onArticleUnitUnavailable(int articleUnitId, int state, int error) {
    }

    @Override
    public void onArticleUnitUpdated(ArticleUnit articleUnit) {
        updateText();
    }

    public void setArticle(@NonNull Article.Observable articleObservable) {
        if (_articleObservable != null) {
            _articleObservable.removeObserver(this);
        }

        // Clears only the quantity text; the unit text and the stored article stay until the new
        // article reports.
        reset();

        _articleObservable = articleObservable;
        _articleObservable.addObserver(this, true);
    }

    public void setPosition(@Nullable Position position) {
        if (_position != null) {
            _position.removeObserver(this);
        }

        // Passing null only unregisters; the selected unit and the shown text are kept.
        _position = position;

        if (position != null) {
            position.addObserver(this, true);
        }
    }

    private void reset() {
        _quantityView.setText(null);
    }

    private void setSelectedArticleUnit(@Nullable ArticleUnit articleUnit) {
        // The identity check keeps the same unit from being unregistered and registered again on
        // every position update.
        if ((_selectedArticleUnit != articleUnit)) {
            if (_selectedArticleUnit != null) {
                _selectedArticleUnit.removeObserver(this);
            }

            _selectedArticleUnit = articleUnit;
            if (_selectedArticleUnit != null) {
                _selectedArticleUnit.addObserver(this, true);
            }
        }
    }

    private void updateText() {
        // If the article, the position or an available selected unit is missing, the previous text
        // stays.
        if (_article != null && _position != null) {
            if (_selectedArticleUnit != null && _selectedArticleUnit.isAvailable()) {
                // Example: quantity 4 with conversion factor 0.5 gives 2, formatted by
                // ArticleUnitUtil and shown beside the article's base unit.
                float quantity = _position.getQuantity() * _selectedArticleUnit.getConversionFactor();
                String quantityText = ArticleUnitUtil.formatBaseUnitQuantity(quantity);

                _quantityView.setText(quantityText);
                _unitView.setText(_article.getBaseUnit());
            }
        }
    }

}
