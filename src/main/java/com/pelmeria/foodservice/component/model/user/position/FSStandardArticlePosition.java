/*
 * Adds a selected article unit to the standard article position, stored as a unit id in the
 * food-service position fields. The unit is loaded on demand from that id. Setting a different id
 * notifies the position's observers. The default price is wrapped in a food-service price that is
 * linked back to this position.
 */
package com.pelmeria.foodservice.component.model.user.position;

import android.support.annotation.NonNull;

import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.price.Price;
import com.pelmeria.android.model.user.position.StandardArticlePosition;
import com.pelmeria.foodservice.component.model.shop.article.ArticleUnit;
import com.pelmeria.foodservice.model.shop.price.FSStandardArticlePositionPrice;
import com.pelmeria.foodservice.resources.FSPositionFields;

import java.util.Objects;

public class FSStandardArticlePosition extends StandardArticlePosition {
	@Override
	public FSPositionFields getFields()
	{
		// The cast relies on this position's fields being FSPositionFields.
		return (FSPositionFields) super.getFields();
	}

	@NonNull
	@Override
	public String toString()
	{
		return "FSStandardArticlePosition: " + super.toString();
	}

	public ArticleUnit getSelectedArticleUnit() {
		Ident32 selectedArticleUnitId = getUnitId();
		// A position with no unit id yields null, so callers must handle the case of no unit.
		if(selectedArticleUnitId!=null) {
			return ArticleUnit.load(selectedArticleUnitId);
		} else {
			return null;
		}
	}

	public Ident32 getUnitId() {
		return getFields().getUnitId();
	}

	public void setSelectedArticleUnitId(Ident32 selectedArticleUnitId)
	{
		// Objects.equals accepts null, so setting the same id again, including null over null,
		// posts nothing.
		if(!Objects.equals(getFields().getUnitId(), selectedArticleUnitId)) {
			getFields().setUnitId(selectedArticleUnitId);
			getObservable().postNotifyObservers(0);
		}
	}

	@Override
	protected Price.Observable loadDefaultPrice()
	{
		FSStandardArticlePositionPrice price = new FSStandardArticlePositionPrice(super.loadDefaultPrice());
		// The position is linked before the observable is returned, so the price can refer to it
		// from the start.
		price.setPosition(this);
		return price.getObservable();
	}
}
