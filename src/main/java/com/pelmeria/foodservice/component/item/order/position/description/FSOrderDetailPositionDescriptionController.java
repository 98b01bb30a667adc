/*
 * Shows an order position's quantity multiplied by the selected article unit's conversion factor,
 * followed by the article's base unit. When a position update carries an
 * FSStandardArticlePosition, its selected unit goes to the swapper, which is built with this
 * controller as its ArticleUnitObserver. The unit callbacks store the unit's factor, or reset it
 * to 1 when the unit is unavailable, and then redraw the quantity through updateQuantity. For
 * other position types the swapper is not touched, so the last factor stays in use.
 */
package com.pelmeria.foodservice.component.item.order.position.description;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;

import com.pelmeria.android.component.common.item.order.position.description.DefaultOrderDetailPositionDescriptionController;
import com.pelmeria.android.component.common.item.order.position.description.OrderDetailPositionDescriptionController;
import com.pelmeria.android.ifxcore.util.ObservableSwapper;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.foodservice.component.common.positionedit.ArticleUnitUtil;
import com.pelmeria.foodservice.component.model.shop.article.ArticleUnit;
import com.pelmeria.foodservice.component.model.shop.article.ArticleUnitObserver;
import com.pelmeria.foodservice.component.model.user.position.FSStandardArticlePosition;
import com.pelmeria.utils.common.StringUtil;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce/foodservice", productId = OrderDetailPositionDescriptionController.class)
public class FSOrderDetailPositionDescriptionController extends DefaultOrderDetailPositionDescriptionController implements ArticleUnitObserver {

    /**
     * A factor of 1 leaves the quantity unchanged. It is the starting value and the value used
     * after a unit becomes unavailable.
     */
    private static final float DEFAULT_CONVERSION_FACTOR = 1F;

    @NonNull
    private final ObservableSwapper<ArticleUnit, ArticleUnitObserver> _articleUnitSwapper = new ObservableSwapper<>(this);

    /**
     * Kept across position updates; only the two unit callbacks change it.
     */
    private float _conversionFactor = DEFAULT_CONVERSION_FACTOR;


    @Override
    public void onPositionUpdated(Position position) {
        if (position instanceof FSStandardArticlePosition) {
            FSStandardArticlePosition sp = (FSStandardArticlePosition) position;
            ArticleUnit articleUnit = sp.getSelectedArticleUnit();

            // Runs before the base handling of the same update.
            _articleUnitSwapper.swapAndNotify(articleUnit);
        }
        super.onPositionUpdated(position);
    }

    @Override
    public void onArticleUnitUnavailable(int articleUnitId, int state, int error) {
        _conversionFactor = DEFAULT_CONVERSION_FACTOR;
        updateQuantity();
    }

    @Override
    public void onArticleUnitUpdated(ArticleUnit articleUnit) {
        _conversionFactor = articleUnit.getConversionFactor();
        updateQuantity();
    }

    @Override
    @SuppressLint("DefaultLocale")
    protected void updateQuantity() {
        String quantity;
        Position position = getPosition();
        if (position != null && position.isAvailable()) {
            String baseUnit = getBaseUnit();
            // For example, a quantity of 3 with a factor of 0.5 formats 1.5, which is joined with
            // the base unit by a space.
            quantity = StringUtil.joinNonEmpty(" ",
                    ArticleUnitUtil.formatBaseUnitQuantity(position.getQuantity()*_conversionFactor),
                    baseUnit);
        } else {
            // A missing or unavailable position clears the first line.
            quantity = null;
        }
        setFirstLineText(quantity);
    }

    private String getBaseUnit() {
        // Stays null when there is no article or the article is unavailable.
        String baseUnit = null;
        Article article = getArticle();
        if (article != null && article.isAvailable()) {
            baseUnit = article.getBaseUnit();
        }
        return baseUnit;
    }
}
