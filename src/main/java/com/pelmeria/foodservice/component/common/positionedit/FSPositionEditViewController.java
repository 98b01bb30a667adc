/*
 * Controller for the food service position edit dialog. For a standard article position it builds
 * an FSPositionQuantityPickerModel from the article model and the position, and observes that
 * article. On appear and on each article update it sets the navigation title to the article name,
 * but only once both an article and a navigation controller exist. Other positions get an
 * FSDefaultQuantityPickerModel, and the save menu item uses a check icon.
 */
package com.pelmeria.foodservice.component.common.positionedit;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;

import com.pelmeria.android.common.viewcontroller.OptionsMenuController;
import com.pelmeria.android.component.common.positionedit.PositionEditViewController;
import com.pelmeria.android.component.common.positionedit.optionmenu.SavePositionMenuItemController;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ArticleObserver;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.model.user.position.StandardArticlePosition;
import com.pelmeria.foodservice.lib.R;
import com.pelmeria.foodservice.model.shop.price.component.FSDefaultQuantityPickerModel;
import com.pelmeria.foodservice.model.shop.price.component.FSPositionQuantityPickerModel;
import com.pelmeria.foodservice.model.shop.price.component.FSQuantityPickerModel;

public class FSPositionEditViewController
            extends PositionEditViewController
            implements
                       ArticleObserver
{
    protected static final boolean LOG_DEBUG = false;
    /**
     * Latest article received through onArticleUpdated; it stays null until the first update, so
     * updateTitle does nothing before then.
     */
    private Article _article;

    public FSPositionEditViewController(@NonNull Position position)
    {
        super(position);
    }

    // Public Lifecycle callbacks
    @Override
    public void onAppear()
    {
        // This retries the title for an article update that came while there was no navigation
        // controller yet.
        super.onAppear();
        updateTitle();
    }

    //region ArticleObserver interface

    @Override
    public void onArticleUpdated(@NonNull Article article)
    {
        _article = article;
        updateTitle();
    }

    @Override
    public void onArticleUnavailable(@NonNull Ident32 articleId, int state, int error)
    {

    }

    //endregion

    @Override
    @SuppressLint("ResourceType")
    protected OptionsMenuController createOptionsMenuController()
    {
        // Casts the menu controller the base class creates to SavePositionMenuItemController, then
        // replaces its icon with the check drawable.
        SavePositionMenuItemController menuItemController = (SavePositionMenuItemController) super.createOptionsMenuController();
        menuItemController.setIconResId(R.drawable.check);
        return menuItemController;
    }

    @Override
    protected FSQuantityPickerModel createQuantityPickerModel()
    {
        FSQuantityPickerModel pickerUnit;

        // Reads the position from the base class field _position, since this override takes no
        // parameter.
        if (_position instanceof StandardArticlePosition) {
            Article.Observable article = ((StandardArticlePosition) _position).getArticleObservable();
            // Observe the article to keep the title up to date
            Article articleModel = article.getUnsafeModel();
            // This controller observes the model itself, so onArticleUpdated can set the title.
            articleModel.addObserver(this, true);
            pickerUnit = new FSPositionQuantityPickerModel(articleModel, _position);
        }
        else {
            pickerUnit = createQuantityPickerModelWithoutArticle();
        }

        return pickerUnit;
    }

    private FSQuantityPickerModel createQuantityPickerModelWithoutArticle()
    {
        return new FSDefaultQuantityPickerModel( 1, false, false); // We don't know the quantity step, so we allow all quantities
    }

    // Private methods

    private void updateTitle()
    {
        // Both checks are needed: there is no name before the first article update, and there may
        // be no navigation controller before the dialog appears.
        if (_article !=  null && getNavigationController() != null) {
            getNavigationController().setTitle(_article.getName());
        }
    }
}
