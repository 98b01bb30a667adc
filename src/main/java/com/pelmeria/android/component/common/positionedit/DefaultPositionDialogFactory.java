/*
 * Opens the position dialogs for adding, copying, adding or replacing, and editing basket
 * positions. Each public method builds the matching view controller around a position, attaches
 * the tracking info and the edit listener, and passes it to showAsDialog. showAsDialog hosts the
 * controller in a themed modal dialog run by a new position edit navigation controller. A static
 * field allows only one such dialog at a time.
 */
package com.pelmeria.android.component.common.positionedit;

import android.app.Dialog;
import android.content.Context;

import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.dialog.ViewControllerDialog;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.user.position.DefaultPositionFactory;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.model.user.position.StandardArticlePosition;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.android.util.ContextUtil;
import com.pelmeria.android.util.ThemeUtil;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

@Product(path = "commerce", productId = PositionDialogFactory.class)
public class DefaultPositionDialogFactory implements PositionDialogFactory {

    /**
     * Shared by all instances. It is non-null while a dialog is showing and is reset by that
     * dialog's dismiss listener; until then every new show request is dropped.
     */
    private static Dialog _currentDialog;

    @Inject
    protected ComponentFactory _factory;

    @Override
    public void showAddToBasketDialog(Context context, Article article, int quantity, TrackCategory trackCategory, TrackContext trackContext, PositionEditedListener positionEditedListener) {
        // A quantity of -1 means the article's quantity step is used as the starting quantity; any
        // other value, 0 included, is used as given.
        StandardArticlePosition position = new DefaultPositionFactory().createArticlePosition(article, quantity == -1 ? article.getQuantityStep() : quantity);
        PositionAddViewController viewController = new PositionAddViewController(position);
        viewController.setTrackInfo(trackCategory, trackContext);
        viewController.setPositionEditedListener(positionEditedListener);
        showAsDialog(context, viewController);
    }

    @Override
    public void showCopyToBasketDialog(Context context, Position position, TrackCategory trackCategory, TrackContext trackContext, PositionEditedListener positionEditedListener) {
        // The dialog gets the object returned by copyForEditing, not the caller's position.
        position = position.copyForEditing();
        PositionAddViewController viewController = new PositionAddViewController(position);
        viewController.setTrackInfo(trackCategory, trackContext);
        viewController.setPositionEditedListener(positionEditedListener);
        showAsDialog(context, viewController);
    }

    @Override
    public void showPositionAddOrReplaceDialog(Context context, Position position, TrackCategory trackCategory, TrackContext trackContext, PositionEditedListener positionEditedListener) {
        position = position.copyForEditing();
        PositionAddOrReplaceViewController viewController = new PositionAddOrReplaceViewController(position);
        viewController.setTrackInfo(trackCategory, trackContext);
        viewController.setPositionEditedListener(positionEditedListener);
        showAsDialog(context, viewController);
    }

    @Override
    public void showPositionEditDialog(Context context, Position position, TrackCategory trackCategory, TrackContext trackContext, PositionEditedListener positionEditedListener) {
        position = position.copyForEditing();
        PositionEditViewController viewController = new PositionEditViewController(position);
        viewController.setTrackInfo(trackCategory, trackContext);
        viewController.setPositionEditedListener(positionEditedListener);
        showAsDialog(context, viewController);
    }

    protected void showAsDialog(Context context, ViewController viewController) {
        // A request made while another dialog is open is ignored, and its view controller is never
        // shown.
        if (_currentDialog == null) {
            ActivityBase activity = ContextUtil.getActivityBaseOrThrow(context);
            NavigationController modalNavigationController = (NavigationController) _factory.create(PositionEditNavigationController.class);
            // The dialog theme is the resource named by the activity's positionEditDialogTheme
            // attribute.
            int theme = ThemeUtil.resolveAttributeResourceId(activity, R.attr.positionEditDialogTheme);
            Dialog dialog = new ViewControllerDialog(activity, null, modalNavigationController, theme);
            _currentDialog = dialog;
            // This dismiss listener is the only place where the static field is set back to null.
            _currentDialog.setOnDismissListener(dialog1 -> _currentDialog = null);
            dialog.show();
            // The controller is pushed only after the dialog is shown, so the navigation
            // controller it joins already belongs to a visible dialog.
            modalNavigationController.addViewController(viewController);
        }
    }
}
