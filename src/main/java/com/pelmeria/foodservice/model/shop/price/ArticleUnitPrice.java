/*
 * Price holding one sub-price per article unit, rebuilt from the resource each time its state
 * becomes available. onStateChanged copies the resource's unit prices into temporary Price models,
 * replaces the map and then notifies observers. getValue and the unit lookups read that map and
 * fall back to its first entry.
 */
package com.pelmeria.foodservice.model.shop.price;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.android.model.shop.price.Price;
import com.pelmeria.android.model.shop.price.PriceValue;
import com.pelmeria.foodservice.component.model.shop.article.ArticleUnit;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class ArticleUnitPrice extends Price {

  @NonNull
  private LinkedHashMap<Ident, Price> _prices = new LinkedHashMap<>();

  public ArticleUnitPrice() {

  }

  @Override
  public PriceValue getValue() {
    // A null ID selects the first unit's price. An empty map gives null, and then the superclass
    // value is used.
    Price selectedPrice = getPriceForArticleUnitId(null);
    if (selectedPrice != null) {
      return selectedPrice.getValue();
    }
    return super.getValue();
  }

  @Override
  protected void onStateChanged(ResourceModelState state) {
    super.onStateChanged(state);
    if (state.isAvailable()) {
      LinkedHashMap<Ident, Price> prices = new LinkedHashMap<>();
      com.pelmeria.foodservice.resources.ArticleUnitPrice article = getInstance();

      Map<Ident, com.pelmeria.android.resources.price.Price> instancePrices = java.util.Collections.unmodifiableMap(article.getPrices());
      Iterator<Map.Entry<Ident, com.pelmeria.android.resources.price.Price>> iter = instancePrices.entrySet().iterator();

      while (iter.hasNext()) {
        Map.Entry<Ident, com.pelmeria.android.resources.price.Price> entry = iter.next();
        com.pelmeria.android.resources.price.Price resource = entry.getValue();
        Price price = Price.createTemp(resource);
        prices.put(entry.getKey(), price);
      }

      // The map is swapped in whole rather than filled in place, so a reader holding the old
      // reference still sees a complete map. Observers are notified only after this assignment.
      _prices = prices;

      getObservable().notifyOnStateChanged(state);
    }
  }

  @Override
  @Nullable
  protected com.pelmeria.foodservice.resources.ArticleUnitPrice getInstance() {
    return (com.pelmeria.foodservice.resources.ArticleUnitPrice)super.getInstance();
  }

  @Nullable
  public Price getPriceForArticleUnit(@NonNull ArticleUnit articleUnit) {
    return getPriceForArticleUnitId(articleUnit.getId());
  }

  @Nullable
  public Price getPriceForArticleUnitId(@Nullable Ident unitId) {
    LinkedHashMap<Ident, Price> prices = _prices;

    if (prices.isEmpty()) {
      return null;
    }

    Price selectedPrice = null;
    if (unitId != null) {
      selectedPrice = prices.get(unitId);
    }
    if (selectedPrice == null) {
      // Unknown or null IDs fall back to the first entry: with {A: p1, B: p2}, ID B gives p2,
      // while ID C gives p1.
      selectedPrice = prices.entrySet().iterator().next().getValue();
    }
    return selectedPrice;
  }
}
