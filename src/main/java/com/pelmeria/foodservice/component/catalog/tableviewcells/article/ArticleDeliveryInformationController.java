/*
 * Shows one line of text in a single TextView, picked by a mode flag. The line is either the
 * delivery information of an available article, or a position's delivered quantity, falling back
 * to its ordered quantity. Both models are held in swappers that were built with this controller
 * as their observer. Every observer callback and every mode change ends in updateView, which
 * builds the text for the current mode; updateText then shows it, or hides the view when the text
 * is null.
 */
package com.pelmeria.foodservice.component.catalog.tableviewcells.article;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.model.ModelObservable;
import com.pelmeria.android.ifxcore.util.ObservableSwapper;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ArticleObserver;
import com.pelmeria.android.model.shop.article.StandardArticle;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.model.user.position.PositionObserver;
import com.pelmeria.foodservice.component.model.user.position.FSStandardArticlePosition;
import com.pelmeria.foodservice.lib.R;
import com.pelmeria.foodservice.resources.FSArticleFields;
import com.pelmeria.foodservice.resources.FSPositionFields;
import com.pelmeria.utils.common.ValidationUtil;

import java.lang.ref.WeakReference;

/**
 * Controller to update a TextView with either the delivery information of an article or the
 * ordered/delivered quantity of a position.
 */
public class ArticleDeliveryInformationController implements ArticleObserver, PositionObserver {

    private final ObservableSwapper<Article, ArticleObserver> _articleSwapper =
            new ObservableSwapper<>(this);
    private final ObservableSwapper<Position, PositionObserver> _positionSwapper =
            new ObservableSwapper<>(this);

    /**
     * Held weakly so this controller does not keep the view alive; once the view is collected,
     * every update silently does nothing.
     */
    private final WeakReference<TextView> _weakDeliveryInformation;

    /**
     * Selects which model feeds the text. setArticle and setPosition read it at call time to pick
     * their swap, so set it before handing over models.
     */
    private boolean _showQuantityText;

    public ArticleDeliveryInformationController(TextView deliveryInformation) {
        ValidationUtil.validateNotNull(deliveryInformation, "deliveryInformation");
        _weakDeliveryInformation = new WeakReference<>(deliveryInformation);
    }

    @Override
    public void onArticleUnavailable(Ident32 articleId, int state, int error) {
        updateView();
    }

    @Override
    public void onArticleUpdated(Article article) {
        _articleSwapper.swapWithoutNotifying(article);
        updateView();
    }

    @Override
    public void onPositionUnavailable(Ident positionId, int state, int error) {
        updateView();
    }

    @Override
    public void onPositionUpdated(Position position) {
        _positionSwapper.swapWithoutNotifying(position);
        updateView();
    }

    /**
     * Re-renders at once for the new mode, but models already swapped in keep the swap kind that
     * was chosen under the old mode.
     */
    public void setShowQuantityText(boolean showQuantityText) {
        _showQuantityText = showQuantityText;
        updateView();
    }

    /**
     * In delivery mode the article feeds the text, so it is swapped with swapAndNotify and reset
     * as the callback; in quantity mode it is only stored.
     */
    public void setArticle(Article.Observable articleObservable) {
        if (_showQuantityText) {
            _articleSwapper.swapWithoutNotifying(articleObservable.getUnsafeModel());
        } else {
            _articleSwapper.swapAndNotify(articleObservable.getUnsafeModel(), this::reset);
        }
    }

    /**
     * Mirror of setArticle: the position gets swapAndNotify only in quantity mode, where it feeds
     * the text.
     */
    public void setPosition(Position position) {
        if (_showQuantityText) {
            _positionSwapper.swapAndNotify(position, this::reset);
        } else {
            _positionSwapper.swapWithoutNotifying(position);
        }
    }

    protected void updateView() {
        if (_showQuantityText) {
            updateText(getQuantityText());
        } else {
            updateText(getDeliveryInformationText());
        }
    }

    @Nullable
    private String getDeliveryInformationText() {
        String deliveryInformationText = null;
        Article article = _articleSwapper.get();

        // Text appears only for an available article; the casts assume it is a StandardArticle
        // with FSArticleFields, and any other type throws ClassCastException.
        if (article != null && article.isAvailable()) {
            deliveryInformationText =
                    ((FSArticleFields) ((StandardArticle) article).getFields()).getDeliveryInformation();
        }

        return deliveryInformationText;
    }

    @Nullable
    private String getQuantityText() {
        String quantityText = null;
        Position position = _positionSwapper.get();
        // Only an available FSStandardArticlePosition yields text; anything else returns null,
        // which hides the view.
        if (position instanceof FSStandardArticlePosition) {
            if (position.isAvailable()) {
                FSPositionFields fields = ((FSStandardArticlePosition)position).getFields();
                TextView deliveryInformation = _weakDeliveryInformation.get();

                if (deliveryInformation != null) {
                    String deliveredQuantity = fields.getDeliveredQuantityText();
                    // A delivered quantity takes precedence: delivered text 2 gives the delivered
                    // label plus ": 2". Without one, the ordered label is followed by the quantity
                    // text; both labels need the view's context, so a collected view yields null.
                    if (deliveredQuantity != null) {
                        quantityText = deliveryInformation.getContext().getString(R.string.delivered) + ": " + deliveredQuantity;
                    } else {
                        quantityText = deliveryInformation.getContext().getString(R.string.ordered) + ": " + fields.getQuantityText();
                    }
                }
            }
        }

        return quantityText;
    }

    private void updateText(@Nullable String aText) {
        TextView deliveryInformation = _weakDeliveryInformation.get();
        // Null hides the view with GONE; any non-null text, even an empty one, makes it visible.
        if (deliveryInformation != null) {
            // Set visibility
            deliveryInformation.setVisibility(aText == null ? View.GONE : View.VISIBLE);
            // Set text
            deliveryInformation.setText(aText);
        }
    }

    private void reset() {
        updateText(null);
    }
}
