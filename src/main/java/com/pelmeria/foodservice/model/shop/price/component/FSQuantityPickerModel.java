/*
 * Quantity picker that can also expose the article and position it was built for; each is null
 * when there is none.
 */
package com.pelmeria.foodservice.model.shop.price.component;

import android.support.annotation.Nullable;

import com.pelmeria.android.model.component.quantity_picker.QuantityPickerModel;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.user.position.Position;

public interface FSQuantityPickerModel extends QuantityPickerModel {

  @Nullable
  Article getArticle();

  @Nullable
  Position getPosition();
}
