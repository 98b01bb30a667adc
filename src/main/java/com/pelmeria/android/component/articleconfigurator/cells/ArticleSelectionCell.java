/*
 * Builds one list row for picking an article to fill a configurator slot. The constructor inflates
 * the configurator article layout, finds its frames and text views, and wires icon, name, number,
 * unit, select-button and price controllers to them. After construction, setCellModel binds the
 * row to an article: it takes the article's observable, hands it to each controller, and loads the
 * price for the price controller. The slot is not stored here; it only reaches the button's click
 * strategy.
 */
package com.pelmeria.android.component.articleconfigurator.cells;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmeria.android.component.articleconfigurator.articlebutton.SelectArticleButton;
import com.pelmeria.android.component.articleconfigurator.articlebuttonclick.SelectArticleButtonClickStrategy;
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
import com.pelmeria.android.model.shop.article.StandardArticle;
import com.pelmeria.android.model.shop.price.Price;
import com.pelmeria.android.model.user.position.ConfigArticlePositionSlot;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Factory;

public class ArticleSelectionCell implements Cell {
  private View _view;

  private ArticleIconController _iconController;
  private ArticleNameController _nameController;
  private ArticleNumberController _numberController;
  private ArticleUnitController _unitController;
  private ArticleButton _articleButton;
  private PriceController _priceController;

  /**
   * The row is inflated with no parent, so the root's layout parameters are not resolved against a
   * parent here; the annotation silences the lint warning for that null root.
   */
  @SuppressLint("InflateParams")
  public ArticleSelectionCell(Context context, EventHandler eventHandler, CellConfiguration cellConfiguration,
                              ConfigArticlePositionSlot slot) {
    super();

    // setup view
    View view = LayoutInflater.from(context).inflate(R.layout.list_item_configurator_article, null);
    // Only the slot cells set this background; the other cells use the layout's own.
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

    _articleButton = new SelectArticleButton(context, buttonFrame);
    // The strategy receives the event handler and the slot, so a tap acts on the slot this row
    // belongs to. Tracking category and context come from the cell configuration, so the same cell
    // class reports differently per list.
    ArticleButtonClickStrategy articleButtonClickStrategy = new SelectArticleButtonClickStrategy(eventHandler, slot);
    articleButtonClickStrategy.setTrackInfo(cellConfiguration.getTrackCategory(), cellConfiguration.getTrackContext());
    _articleButton.setClickStrategy(articleButtonClickStrategy);

    _priceController = new PriceController(context, priceFrame);

    setView(view);
  }

  @Override public View getView() {
    return _view;
  }

  @Override public void setCellModel(Object cellModel) {
    // The cast throws ClassCastException unless the model is a StandardArticle; ArticleSlotCell
    // instead expects an Article.Observable directly.
    StandardArticle configArticle = (StandardArticle) cellModel;
    Article.Observable standardArticleObservable = configArticle.getObservable();

    // Every controller receives the same observable instance, so they all show one article.
    _iconController.setArticle(standardArticleObservable);

    _nameController.setArticle(standardArticleObservable);
    _numberController.setArticle(standardArticleObservable);
    _unitController.setArticle(standardArticleObservable);
    _articleButton.setArticle(standardArticleObservable);

    // The price is requested on each bind, from the article's observable.
    Price.Observable priceObservable = standardArticleObservable.loadPrice();
    _priceController.setPrice(priceObservable);
  }

  /**
   * Assigned last in the constructor, so getView returns null only while construction is still
   * running.
   */
  private void setView(View view) {
    _view = view;
  }
}
