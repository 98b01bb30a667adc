/*
 * Quantity picker for one article that also tracks the position holding that article, refreshing
 * its listeners each time the position is updated.
 */
package com.pelmeria.foodservice.model.shop.price.component;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.model.component.quantity_picker.ArticleQuantityPickerModel;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.model.user.position.PositionObserver;

public class FSArticleQuantityPickerModel extends ArticleQuantityPickerModel implements FSQuantityPickerModel, PositionObserver {

  private Article _article;
  private Position _position;

  public FSArticleQuantityPickerModel(@NonNull Article article, @Nullable Position position) {
    super(article, false, false);

    _article = article;
    // The position is only observed here, not stored, so getPosition returns null until
    // onPositionUpdated has run.
    if(position != null) {
      position.addObserver(this, true);
    }
  }

  @Nullable
  public Article getArticle() {
    return _article;
  }

  @Nullable
  public Position getPosition() {
    return _position;
  }

  @Override
  public void onPositionUnavailable(Ident positionId, int state, int error) {

  }

  @Override
  public void onPositionUpdated(Position position) {
    _position = position;
    // Notifies after storing the position so listeners read the new one.
    notifyNow();
  }
}
