/*
 * Builds one row for a configured article that sits as a position in a list, showing icon, name,
 * number, price and a button whose role depends on the cell configuration's mode. In mode 1 the
 * row edits the position and may show a checkbox for marking it; in any other mode the button
 * copies the position to the basket and the checkbox is hidden. setCellModel unwraps a
 * PositionCellModel into its ConfigArticlePosition, binds the position's article to the
 * controllers, passes the selection model to the checkbox when present, and loads the price from
 * the position.
 */
package com.pelmeria.android.component.articleconfigurator.cells;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmeria.android.component.catalog.tableviewcells.CheckBoxController;
import com.pelmeria.android.component.catalog.tableviewcells.article.ArticleNameController;
import com.pelmeria.android.component.catalog.tableviewcells.article.ArticleNumberController;
import com.pelmeria.android.component.catalog.tableviewcells.articlebutton.ArticleButton;
import com.pelmeria.android.component.catalog.tableviewcells.articlebutton.ListPositionButton;
import com.pelmeria.android.component.catalog.tableviewcells.articlebutton.ListPositionEditButton;
import com.pelmeria.android.component.catalog.tableviewcells.articlebuttonclick.ArticleButtonClickStrategy;
import com.pelmeria.android.component.catalog.tableviewcells.articlebuttonclick.CopyPositionToBasketStrategy;
import com.pelmeria.android.component.catalog.tableviewcells.articlebuttonclick.EditPositionStrategy;
import com.pelmeria.android.component.catalog.tableviewcells.icon.ArticleIconController;
import com.pelmeria.android.component.catalog.tableviewcells.price.PriceController;
import com.pelmeria.android.component.common.tableviewcells.Cell;
import com.pelmeria.android.component.common.tableviewcells.CellConfiguration;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.model.cell.PositionCellModel;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.price.QuantityPriceObservable;
import com.pelmeria.android.model.user.position.ConfigArticlePosition;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Factory;

public class ConfigArticleListPositionCell implements Cell {
  private View _view;

  private ArticleIconController _iconController;
  private ArticleNameController _nameController;
  private ArticleNumberController _numberController;
  private ArticleButton _articleButton;
  private PriceController _priceController;
  private CheckBoxController _checkBoxController;

  @SuppressLint("InflateParams")
  public ConfigArticleListPositionCell(Context context, EventHandler eventHandler, CellConfiguration cellConfiguration) {
    super();

    // setup view
    View view = LayoutInflater.from(context).inflate(R.layout.list_item_config_article, null);

    ViewGroup iconFrame = (ViewGroup) view.findViewById(R.id.icon_frame);
    ViewGroup buttonFrame = (ViewGroup) view.findViewById(R.id.button_frame);
    ViewGroup priceFrame = (ViewGroup) view.findViewById(R.id.price_frame);

    TextView name = (TextView) view.findViewById(R.id.name);
    TextView number = (TextView) view.findViewById(R.id.number);

    // setup controller
    _iconController = Factory.instance.create(ArticleIconController.class, context);
    _iconController.init(iconFrame);

    _nameController = new ArticleNameController(context, name);
    _numberController = new ArticleNumberController(context, number);

    // Left unassigned here; both branches below assign it, so it is set before use.
    ArticleButtonClickStrategy articleButtonClickStrategy;

    // One mode value picks both the button and its strategy, keeping the pair matched: mode 1
    // gives ListPositionEditButton with EditPositionStrategy; mode 0 or any other value gives
    // ListPositionButton with CopyPositionToBasketStrategy.
    if (cellConfiguration.getMode() == 1) {
      _articleButton = new ListPositionEditButton(context, buttonFrame);
      articleButtonClickStrategy = new EditPositionStrategy();
    }
    else {
      _articleButton = new ListPositionButton(context, buttonFrame);
      articleButtonClickStrategy = new CopyPositionToBasketStrategy();
    }

    // Tracking info is applied after the branch, so both strategies get the same category and
    // context.
    articleButtonClickStrategy.setTrackInfo(cellConfiguration.getTrackCategory(), cellConfiguration.getTrackContext());
    _articleButton.setClickStrategy(articleButtonClickStrategy);

    _priceController = new PriceController(context, priceFrame);

    // May be null when the layout lacks the frame; then no checkbox controller exists and
    // setCellModel skips the selection model.
    ViewGroup checkboxFrame = (ViewGroup) view.findViewById(R.id.checkbox_frame);
    if (checkboxFrame != null) {
      _checkBoxController = new CheckBoxController(context, checkboxFrame);
      // Reads the same mode as the button choice, so the checkbox is visible exactly when the edit
      // button is shown: mode 1 shows both, any other value shows the copy button with the
      // checkbox hidden.
      boolean enableMarkForkDelete = cellConfiguration.getMode() == 1;
      _checkBoxController.setCheckBoxVisible(enableMarkForkDelete);
    }

    setView(view);
  }

  @Override public View getView() {
    return _view;
  }

  @Override public void setCellModel(Object cellModel) {
    PositionCellModel positionCellModel = (PositionCellModel) cellModel;
    // The model must be a PositionCellModel wrapping a ConfigArticlePosition; either cast throws
    // ClassCastException otherwise.
    ConfigArticlePosition position = (ConfigArticlePosition) positionCellModel.getPosition();
    Article.Observable article = position.getArticleObservable();
    _iconController.setArticle(article);
    // Skipped when the layout had no checkbox frame, because the controller was never created.
    if (_checkBoxController != null) {
      _checkBoxController.setSelectionModel(positionCellModel.getSelectionModel());
    }

    _nameController.setArticle(article);
    _numberController.setArticle(article);
    _articleButton.setArticle(article);
    // The position is given to the button in both modes, so either strategy, edit or copy to
    // basket, has the position to act on.
    _articleButton.setPosition(position);

    // Loaded from the position rather than the article, as a QuantityPriceObservable, so this row
    // uses the position's price object.
    QuantityPriceObservable price = position.loadPrice();
    _priceController.setPrice(price);
  }

  private void setView(View view) {
    _view = view;
  }

}
