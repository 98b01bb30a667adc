/*
 * Builds one catalog row for a configurable article, with icon, name, number and a button that
 * opens its configuration. The constructor inflates the config article layout and wires the
 * controllers, and the button's strategy receives the event handler. setCellModel casts the model
 * to ConfigArticle and binds its observable to each controller.
 */
package com.pelmeria.android.component.articleconfigurator.cells;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmeria.android.component.articleconfigurator.articlebutton.ConfigArticleButton;
import com.pelmeria.android.component.articleconfigurator.articlebuttonclick.OpenConfigArticleStrategy;
import com.pelmeria.android.component.catalog.tableviewcells.article.ArticleNameController;
import com.pelmeria.android.component.catalog.tableviewcells.article.ArticleNumberController;
import com.pelmeria.android.component.catalog.tableviewcells.articlebutton.ArticleButton;
import com.pelmeria.android.component.catalog.tableviewcells.articlebuttonclick.ArticleButtonClickStrategy;
import com.pelmeria.android.component.catalog.tableviewcells.icon.ArticleIconController;
import com.pelmeria.android.component.common.tableviewcells.Cell;
import com.pelmeria.android.component.common.tableviewcells.CellConfiguration;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ConfigArticle;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Factory;

public class ConfigArticleCell implements Cell {
  private View _view;

  private ArticleIconController _iconController;
  private ArticleNameController _nameController;
  private ArticleNumberController _numberController;
  private ArticleButton _articleButton;

  @SuppressLint("InflateParams")
  public ConfigArticleCell(Context context, EventHandler eventHandler, CellConfiguration cellConfiguration) {
    super();

    // setup view
    View view = LayoutInflater.from(context).inflate(R.layout.list_item_config_article, null);

    ViewGroup iconFrame = (ViewGroup) view.findViewById(R.id.icon_frame);
    ViewGroup buttonFrame = (ViewGroup) view.findViewById(R.id.button_frame);

    TextView name = (TextView) view.findViewById(R.id.name);
    TextView number = (TextView) view.findViewById(R.id.number);

    // setup controller
    _iconController = Factory.instance.create(ArticleIconController.class, context);
    _iconController.init(iconFrame);

    _nameController = new ArticleNameController(context, name);
    _numberController = new ArticleNumberController(context, number);

    _articleButton = new ConfigArticleButton(context, buttonFrame);
    // The open strategy takes the event handler; the tracking info set next is then used for taps
    // on this row.
    ArticleButtonClickStrategy articleButtonClickStrategy = new OpenConfigArticleStrategy(eventHandler);
    articleButtonClickStrategy.setTrackInfo(cellConfiguration.getTrackCategory(), cellConfiguration.getTrackContext());
    _articleButton.setClickStrategy(articleButtonClickStrategy);

    setView(view);
  }

  @Override public View getView() {
    return _view;
  }

  @Override public void setCellModel(Object cellModel) {
    // The model must be a ConfigArticle; other types fail this cast with ClassCastException.
    ConfigArticle configArticle = (ConfigArticle) cellModel;
    Article.Observable article = configArticle.getObservable();
    _iconController.setArticle(article);

    _nameController.setArticle(article);
    _numberController.setArticle(article);
    // No position is set on this button, unlike the position cells, since a catalog article here
    // is not tied to one.
    _articleButton.setArticle(article);
  }

  private void setView(View view) {
    _view = view;
  }

}
