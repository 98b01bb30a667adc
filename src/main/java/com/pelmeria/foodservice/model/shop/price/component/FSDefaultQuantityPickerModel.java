/*
 * Plain quantity picker for entries with no article or position, so both FSQuantityPickerModel
 * getters always return null. The limit and button flags pass straight to the superclass.
 */
package com.pelmeria.foodservice.model.shop.price.component;

import android.support.annotation.Nullable;

import com.pelmeria.android.model.component.quantity_picker.DefaultQuantityPickerModel;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.user.position.Position;

public class FSDefaultQuantityPickerModel extends DefaultQuantityPickerModel implements FSQuantityPickerModel {

  public FSDefaultQuantityPickerModel(int maxQuantity, boolean showMinusButton, boolean showDeleteButton) {
    super(maxQuantity, showMinusButton, showDeleteButton);
  }

  @Nullable
  public Article getArticle() {
    return null;
  }

  @Nullable
  public Position getPosition() {
    return null;
  }
}
