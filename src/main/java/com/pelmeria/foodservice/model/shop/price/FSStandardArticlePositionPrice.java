package com.pelmeria.foodservice.model.shop.price;

import android.support.annotation.NonNull;

import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.android.ifxcore.model.ResourceModelStateChangeListener;
import com.pelmeria.android.model.shop.price.DefaultPriceValue;
import com.pelmeria.android.model.shop.price.NestedPrice;
import com.pelmeria.android.model.shop.price.Price;
import com.pelmeria.android.model.shop.price.PriceValue;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.model.user.position.PositionObserver;
import com.pelmeria.android.model.user.position.StandardArticlePosition;
import com.pelmeria.foodservice.component.model.shop.article.ArticleUnit;
import com.pelmeria.foodservice.component.model.shop.article.ArticleUnitObserver;
import com.pelmeria.foodservice.resources.FSPositionFields;
import com.pelmeria.utils.common.IfxAssert;

/**
 * Position price that scales the base price by the conversion factor of the unit chosen in the
 * position. For example, a unit price of 2.50 with factor 6 gives 15.00.
 */
public class FSStandardArticlePositionPrice extends Price implements ResourceModelStateChangeListener, NestedPrice, PositionObserver, ArticleUnitObserver {

  private static final boolean LOG_DEBUG = false;

  public static class Observable extends Price.Observable {
    public Observable(FSStandardArticlePositionPrice model) {
      super(model);
    }
  }

  private Price.Observable _basePriceObservable;
  private Observable _observable;

  private Price _price;
  private float _conversionFactor;

  private StandardArticlePosition _position;

  private ArticleUnit _selectedArticleUnit;
  private Price _selectedPrice;

  public FSStandardArticlePositionPrice(Price.Observable basePrice) {
    // Store BasePriceObservable
    _basePriceObservable = basePrice;

    // Listen for BasePrice State Changes
    basePrice.addStateChangeListener(this, true);
  }

  /**
   * Gets the ID of the Price
   */
  @Override
  public Ident getId() {
    return _basePriceObservable.getId();
  }

  /**
   * Gets the Observable of the Price
   */
  @Override
  public Observable getObservable() {
    if (_observable == null) {
      _observable = new Observable(this);
    }
    return _observable;
  }

  /**
   * Gets the Base Price
   */
  @Override
  public Price getBasePrice() {
    return _price;
  }

  /**
   * Gets the Total Value for this Price
   */
  @Override
  public PriceValue getTotalValue(int quantity) {
    // Reads zero until a unit has been resolved, not the unscaled base price.
    return _selectedPrice != null ? _selectedPrice.getTotalValue(quantity * _conversionFactor) : DefaultPriceValue.zero();
  }

  /**
   * Gets the Value for this Price
   */
  @Override
  public PriceValue getValue() {
    return _selectedPrice != null ? _selectedPrice.getValue().multiply(_conversionFactor) : DefaultPriceValue.zero();
  }

  /**
   * Method that is called when an ArticleUnit has an error
   */
  @Override
  public void onArticleUnitUnavailable(int articleUnitId, int state, int error) {

  }

  /**
   * Method that is called when a ArticleUnit is updated
   */
  @Override
  public void onArticleUnitUpdated(ArticleUnit model) {
    updatePriceValue();
  }

  /**
   * Called when the Position could not be requested or has become unavailable
   */
  @Override
  public void onPositionUnavailable(Ident positionId, int state, int error) {

  }

  /**
   * Called when the Position has been updated
   */
  @Override
  public void onPositionUpdated(Position model) {
    // Get the UnitId
    Ident32 unitId = ((FSPositionFields)model.getFields()).getUnitId();

    // Do we already Have a Unit?
    if (_selectedArticleUnit != null) {
      // Stop Observing
      _selectedArticleUnit.removeObserver(this);
    }

    // Do we have a Unit ID?
    if (unitId != null) {
      // Set the Selected Article Unit
      _selectedArticleUnit = ArticleUnit.load(unitId);
      _selectedArticleUnit.addObserver(this, true);
    }

    // Update the Price Values
    updatePriceValue();
  }

  /**
   * Called when the State of the BasePrice is changing
   */
  @Override
  public void onStateChanged(@NonNull ResourceModel<?> model, @NonNull ResourceModelState state) {
    // IfxAssert checks the listener is attached only to price models before the cast below.
    IfxAssert.assertTrue(model instanceof Price, "Not a Price");

    // Store the new Price Model
    _price = (Price)model;

    // Update our current State
    setState(state);

    // Update the Visible Property
    if(_price != null) {
      setVisible(_price.isVisible());
    }

    // Update the Price Value
    updatePriceValue();
  }

  @NonNull
  @Override
  public String toString() {
    StringBuilder buffer = new StringBuilder();
    buffer.append("FSStandardArticlePositionPrice: conversionFactor=").append(_conversionFactor);
    return buffer.toString();
  }

  public void setPosition(StandardArticlePosition position) {
    // Is we already have a Position?
    if (_position != null) {
      // Stop Observing
      _position.removeObserver(this);
    }

    // Store Position
    _position = position;

    // Do we have a Position?
    if (position != null) {
      // Start Observing
      position.addObserver(this, true);
    }
  }

  private void updatePriceValue() {
    // Did we have a Selected Article Unit?
    if(_selectedArticleUnit != null && _selectedArticleUnit.isAvailable()) {
      // Yes, Set the Conversion Factor
      _conversionFactor = _selectedArticleUnit.getConversionFactor();

      // Check if the BasePrice is an ArticleUnitPrice Instance
      if (_price instanceof ArticleUnitPrice && _price.isAvailable()) {
        // Get the ArticleUnitPrice for the Selected ArticleUnit
        _selectedPrice = ((ArticleUnitPrice)_price).getPriceForArticleUnit(_selectedArticleUnit);
      } else {
        // Set the Selected Price to the Base Price
        _selectedPrice = _price;
      }

      // Fired only when the selection was recomputed.
      dispatchOnStateChanged();
    }
  }

  @Override
  public synchronized boolean isAvailable() {
    // Availability comes from the selected price, not from this price's own state.
    return _selectedPrice != null && _selectedPrice.isAvailable();
  }
}
