/*
 * Builds one list row that shows the article currently placed in a configurator slot and offers to
 * edit that slot. The constructor inflates the same configurator layout as the selection row and
 * wires icon, name, number, unit, edit button and price controllers to it, with a click strategy
 * bound to the slot. setCellModel takes an article observable, passes it to every controller,
 * tells the button the slot's position, and loads the price. The slot is kept as a field because
 * each bind reads its position again.
 */
package com.pelmeria.android.component.articleconfigurator.cells;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmeria.android.component.articleconfigurator.articlebutton.EditSlotArticleButton;
import com.pelmeria.android.component.articleconfigurator.articlebuttonclick.EditSlotArticleButtonClickStrategy;
import com.pelmeria.android.component.catalog.tableviewcells.article.ArticleNameController;
import com.pelmeria.android.component.catalog.tableviewcells.article.ArticleNumberController;
import com.pelmeria.android.component.catalog.tableviewcells.article.ArticleUnitController;
import com.pelmeria.android.component.catalog.tableviewcells.articlebutton.ArticleButton;
import com.pelmeria.android.component.catalog.tableviewcells.articlebuttonclick.ArticleButtonClickStrategy;
import com.pelmeria.android.component.catalog.tableviewcells.icon.ArticleIconController;
import com.pelmeria.android.component.catalog.tableviewcells.price.PriceController;
import com.pelmeria.android.component.common.tableviewcells.Cell;
import com.pelmeria.android.component.common.tableviewcells.CellConfiguration;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.price.Price;
import com.pelmeria.android.model.user.position.ConfigArticlePositionSlot;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Factory;

public class ArticleSlotCell implements Cell {
  /**
   * Set once in the constructor and read on every setCellModel call for its position.
   */
  private ConfigArticlePositionSlot _slot;
  private View _view;

  private ArticleIconController _iconController;
  private ArticleNameController _nameController;
  private ArticleNumberController _numberController;
  private ArticleUnitController _unitController;
  private ArticleButton _articleButton;
  private PriceController _priceController;

  @SuppressLint("InflateParams")
  public ArticleSlotCell(Context context, EventHandler eventHandler, CellConfiguration cellConfiguration,
                         ConfigArticlePositionSlot slot) {
    super();

    _slot = slot;

    // setup view
    View view = LayoutInflater.from(context).inflate(R.layout.list_item_configurator_article, null);
    view.setBackgroundResource(R.drawable.menu_item_background);

    ViewGroup iconFrame = (ViewGroup) view.findViewById(R.id.icon_frame);
    ViewGroup buttonFrame = (ViewGroup) view.findViewById(R.id.button_frame);
    ViewGroup priceFrame = (ViewGroup) view.findViewById(R.id.price_frame);

    TextView name = (TextView) view.findViewById(R.id.name);
    TextView number = (TextView) view.findViewById(R.id.number);
    TextView unit = (TextView) view.findViewById(R.id.unit);

    // setup controller
    _iconController = Factory.instance.create(ArticleIconController.class, context);
    _iconController.init(iconFrame);

    _nameController = new ArticleNameController(context, name);
    _numberController = new ArticleNumberController(context, number);
    _unitController = new ArticleUnitController(context, unit);

    // This cell differs from ArticleSelectionCell mainly in this pair: an edit-slot button and
    // strategy instead of a select pair, both given the same slot.
    _articleButton = new EditSlotArticleButton(context, buttonFrame);
    ArticleButtonClickStrategy articleButtonClickStrategy = new EditSlotArticleButtonClickStrategy(eventHandler, slot);
    articleButtonClickStrategy.setTrackInfo(cellConfiguration.getTrackCategory(), cellConfiguration.getTrackContext());
    _articleButton.setClickStrategy(articleButtonClickStrategy);

    _priceController = new PriceController(context, priceFrame);

    setView(view);
  }

  @Override public View getView() {
    return _view;
  }

  @Override public void setCellModel(Object cellModel) {
    // The model must already be an Article.Observable, not an article object; any other type fails
    // this cast with ClassCastException.
    Article.Observable article = (Article.Observable) cellModel;
    _iconController.setArticle(article);

    _nameController.setArticle(article);
    _numberController.setArticle(article);
    _unitController.setArticle(article);
    _articleButton.setArticle(article);
    // The position is read from the slot at each bind, not cached, so a slot whose position has
    // changed shows the new one the next time the row is bound.
    _articleButton.setPosition(_slot.getPosition());

    Price.Observable price = article.loadPrice();
    _priceController.setPrice(price);
  }

  private void setView(View view) {
    _view = view;
  }

}
