/*
 * Controller for the food service add-to-basket dialog. For a standard article position it builds
 * an FSArticleQuantityPickerModel from the article model and observes that article. On appear and
 * on each article update it sets the navigation title to the article name, but only once both an
 * article and a navigation controller exist. Other positions get an FSDefaultQuantityPickerModel,
 * and the menu's add item uses a check icon.
 */
package com.pelmeria.foodservice.component.common.positionedit;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;

import com.pelmeria.android.common.viewcontroller.OptionsMenuController;
import com.pelmeria.android.component.common.positionedit.PositionAddViewController;
import com.pelmeria.android.component.common.positionedit.optionmenu.AddToBasketMenuItemController;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.component.quantity_picker.QuantityPickerModel;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ArticleObserver;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.model.user.position.StandardArticlePosition;
import com.pelmeria.foodservice.lib.R;
import com.pelmeria.foodservice.model.shop.price.component.FSArticleQuantityPickerModel;
import com.pelmeria.foodservice.model.shop.price.component.FSDefaultQuantityPickerModel;

public class FSPositionAddViewController extends PositionAddViewController
        implements
                    ArticleObserver {
    protected static final boolean LOG_DEBUG = false;
    /**
     * Latest article received through onArticleUpdated; it stays null until the first update, so
     * no title is set before then.
     */
    private Article _article;

    public FSPositionAddViewController(@NonNull com.pelmeria.android.model.user.position.Position position) {
        super(position);
    }

    @Override
    public void onAppear() {
        // This covers an article update that arrived while getNavigationController() was still
        // null, which updateTitle skips.
        super.onAppear();
        this.updateTitle();
    }

    @Override
    public void onArticleUpdated(@NonNull Article article) {
        _article = article;
        this.updateTitle();
    }

    @Override
    public void onArticleUnavailable(@NonNull Ident32 articleId, int state, int error) {

    }

    @Override
    @SuppressLint("ResourceType")
    protected OptionsMenuController createOptionsMenuController() {
        // Casts the menu controller the base class creates to AddToBasketMenuItemController, then
        // replaces its icon with the check drawable.
        AddToBasketMenuItemController menuItemController = (AddToBasketMenuItemController) super.createOptionsMenuController();
        menuItemController.setIconResId(R.drawable.check);
        return menuItemController;
    }

    @Override
    protected QuantityPickerModel createQuantityPickerModel(Position position) {
        QuantityPickerModel pickerUnit;

        if (position instanceof StandardArticlePosition) {
            Article.Observable article = ((StandardArticlePosition) position).getArticleObservable();
            // Observe the article to keep the title up to date
            Article articleModel = article.getUnsafeModel();
            // This controller observes the model itself, so onArticleUpdated can set the title.
            articleModel.addObserver(this, true);
            pickerUnit = new FSArticleQuantityPickerModel(articleModel, position);
        } else {
            pickerUnit = this.createQuantityPickerModelWithoutArticle();
        }

        return pickerUnit;
    }

    private FSDefaultQuantityPickerModel createQuantityPickerModelWithoutArticle() {
        return new FSDefaultQuantityPickerModel(1, false, false); // We don't know the quantity step, so we allow all quantities
    }

    // Private methods
    private void updateTitle() {
        // Both checks are needed: before the first article update there is no name, and before the
        // dialog appears there may be no navigation controller.
        if (_article != null && getNavigationController() != null) {
            getNavigationController().setTitle(_article.getName());
        }
    }
}
