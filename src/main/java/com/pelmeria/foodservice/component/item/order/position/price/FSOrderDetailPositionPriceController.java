/*
 * Scales the displayed price of an order position by the conversion factor of that position's
 * selected article unit. On each position update, the selected unit of a food-service standard
 * article position is handed to an ObservableSwapper that holds this controller as its observer,
 * and then the base controller handles the update. A unit update stores the unit's factor and
 * redraws. setPrice multiplies every price by the stored factor before passing it on. If the unit
 * becomes unavailable, the factor falls back to 1.
 */
package com.pelmeria.foodservice.component.item.order.position.price;

import android.support.annotation.NonNull;

import com.pelmeria.android.component.common.item.order.position.price.DefaultOrderDetailPositionPriceController;
import com.pelmeria.android.component.common.item.order.position.price.OrderDetailPositionPriceController;
import com.pelmeria.android.ifxcore.util.ObservableSwapper;
import com.pelmeria.android.model.shop.price.PriceValue;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.resources.price.PriceDetail;
import com.pelmeria.foodservice.component.model.shop.article.ArticleUnit;
import com.pelmeria.foodservice.component.model.shop.article.ArticleUnitObserver;
import com.pelmeria.foodservice.component.model.user.position.FSStandardArticlePosition;
import com.pelmeria.utils.componentfactory.Product;

import java.util.List;

@Product(path="commerce/foodservice", productId=OrderDetailPositionPriceController.class)
public class FSOrderDetailPositionPriceController extends DefaultOrderDetailPositionPriceController implements ArticleUnitObserver
{
	/**
	 * A factor of 1 leaves the price unchanged; it is the starting value and the fallback after a
	 * unit becomes unavailable.
	 */
	private static final float DEFAULT_CONVERSION_FACTOR = 1;

	@NonNull
	private final ObservableSwapper<ArticleUnit, ArticleUnitObserver> _articleUnitSwapper = new ObservableSwapper<>(this);
	private float _conversionFactor = DEFAULT_CONVERSION_FACTOR;

	@Override
	public void onPositionUpdated(Position positionModel) {
		// Other position types leave the swapper and the current factor as they are.
		if (positionModel instanceof FSStandardArticlePosition) {
			ArticleUnit articleUnit = ((FSStandardArticlePosition) positionModel).getSelectedArticleUnit();
			// The unit may be null when the position has no unit id set.
			_articleUnitSwapper.swapAndNotify(articleUnit);
		}
		super.onPositionUpdated(positionModel);
	}

	@Override
	public void onArticleUnitUnavailable(int articleUnitId, int state, int error)
	{
		// Only the factor is reset here; no redraw is triggered.
		_conversionFactor = DEFAULT_CONVERSION_FACTOR;
	}

	@Override
	public void onArticleUnitUpdated(ArticleUnit model)
	{
		_conversionFactor = model.getConversionFactor();
		updateView();
	}

	@Override
	protected void setPrice(@NonNull PriceValue price, @NonNull List<PriceDetail> priceDetails)
	{
		// For example, a price of 4.50 with a factor of 2.5 is passed on as 11.25, while the price
		// details are passed on unchanged.
		super.setPrice(price.multiply(_conversionFactor), priceDetails);
	}
}
