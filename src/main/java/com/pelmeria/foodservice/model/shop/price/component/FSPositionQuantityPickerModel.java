/*
 * Quantity picker bound to a position that also observes that position's article. When a picker is
 * needed for a position, createModelWithPosition builds an article picker if the position is an
 * ArticlePosition, and otherwise a fixed default picker.
 */
package com.pelmeria.foodservice.model.shop.price.component;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.component.quantity_picker.PositionQuantityPickerModel;
import com.pelmeria.android.model.component.quantity_picker.QuantityPickerModel;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ArticleObserver;
import com.pelmeria.android.model.user.position.ArticlePosition;
import com.pelmeria.android.model.user.position.Position;

public class FSPositionQuantityPickerModel extends PositionQuantityPickerModel implements ArticleObserver, FSQuantityPickerModel {

  private Article _article;
  private Position _position;

  public FSPositionQuantityPickerModel(@NonNull Article article, @NonNull Position position) {
    super(position);

    _position = position;
    // The article is only observed here, not stored, so getArticle returns null until
    // onArticleUpdated stores a model.
    article.addObserver(this, true);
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
  public void onArticleUnavailable(Ident32 articleId, int state, int error) {

  }

  @Override
  public void onArticleUpdated(Article model) {
    _article = model;
  }

  @Override
  protected QuantityPickerModel createModelWithPosition(@Nullable Position position) {
    if (position instanceof ArticlePosition) {
      ArticlePosition articlePosition = (ArticlePosition)position;
      return new FSArticleQuantityPickerModel(articlePosition.getArticleObservable().getUnsafeModel(), position);
    } else {
      // Fallback picker with a maximum quantity of 1 and both button flags false.
      return new FSDefaultQuantityPickerModel(1, false, false);
    }
  }
}
