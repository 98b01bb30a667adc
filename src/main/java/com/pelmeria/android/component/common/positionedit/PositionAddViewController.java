package com.pelmeria.android.component.common.positionedit;

import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.pelmeria.android.common.lists.items.edittext.StringEditTextModel;
import com.pelmeria.android.common.viewcontroller.OptionsMenuController;
import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.component.common.picker.QuantityPickerController;
import com.pelmeria.android.component.common.positionedit.event.PositionAddedToBasketEvent;
import com.pelmeria.android.component.common.positionedit.optionmenu.AddToBasketMenuItemController;
import com.pelmeria.android.component.common.positionedit.optionmenu.PickerOptionMenuItemController;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.events.CloseEvent;
import com.pelmeria.android.model.component.quantity_picker.ArticleQuantityPickerModel;
import com.pelmeria.android.model.component.quantity_picker.DefaultQuantityPickerModel;
import com.pelmeria.android.model.component.quantity_picker.PositionQuantityPickerModel;
import com.pelmeria.android.model.component.quantity_picker.QuantityPickerModel;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.quantity.Quantity;
import com.pelmeria.android.model.user.position.ArticlePosition;
import com.pelmeria.android.model.user.position.ConfigArticlePosition;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.utils.componentfactory.Factory;

/**
 * A dialog that keeps track of the quantity of an article.
 * This position editor displays the option menu item "add to basket".
 */
public class PositionAddViewController extends ViewControllerBase {

    /** Debug logging flag. */
    protected static final boolean LOG_DEBUG = false;

    /**
     * Same object as _addToBasketMenuItemController, kept with its concrete type so setTrackInfo
     * can forward track info after creation.
     */
    private PickerOptionMenuItemController _menuItemController;

    /** Position to be displayed. */
    protected Position _position;

    /** Position edit listener. */
    protected PositionEditedListener _positionEditedListener;

    /** Quantity value. */
    protected Quantity _quantity;

    /** Controller for the quantity picker.*/
    protected QuantityPickerController _quantityPickerController;

    /** Quantity model. */
    protected QuantityPickerModel _quantityPickerModel;

    /** Track category for analytics purposes. */
    protected TrackCategory _trackCategory;

    /** Track context for analytics purposes. */
    protected TrackContext _trackContext;

    /**
     * Null until onCreateView; subclasses can supply another controller by overriding
     * createOptionsMenuController.
     */
    protected OptionsMenuController _addToBasketMenuItemController;

    /** Text model. */
    protected StringEditTextModel _positionTextModel = new StringEditTextModel();

    //------------------------------------------------------------------
    // CONSTRUCTOR
    //------------------------------------------------------------------

    /**
     * Create a position edit dialog.
     * @param position The position content to be edited.
     */
    public PositionAddViewController(Position position) {
        // The picker model and quantity depend on the position's type, so they are built by
        // setPosition and not by field initializers.
        setPosition(position);
    }

    //------------------------------------------------------------------
    // EVENT
    //------------------------------------------------------------------

    /**
     * Handle an event.
     * @param event Event to handle.
     * @return True if event has been handled.
     */
    @Override
    public boolean handleEvent(Event event) {
        // Tracking and the listener run with the event's position, then the event is swapped for a
        // CloseEvent so the base class closes the dialog.
        if (event instanceof PositionAddedToBasketEvent) {
            Position position = ((PositionAddedToBasketEvent) event).getPosition();
            PositionTrackerUtil.trackExportToBasketEvent(position, _trackCategory, _trackContext);
            if (_positionEditedListener != null) {
                _positionEditedListener.onPositionEdited(position);
            }
            event = new CloseEvent();
        }
        return super.handleEvent(event);
    }

    /**
     * Handle configuration change by recreating the view.
     * @param config Configuration
     */
    @Override
    public void onConfigurationChanged(Configuration config) {
        // Rebuilds the picker on the same model and quantity, so the user's input survives the
        // configuration change.
        setContentView(createView());
        super.onConfigurationChanged(config);
    }

    //------------------------------------------------------------------
    // VIEW
    //------------------------------------------------------------------

    /**
     * Create main view for this dialog.
     * @param inflater Ignored
     * @return Created view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater) {
        // Must run before createView so the menu controller is ready when the options menu is
        // prepared.
        _addToBasketMenuItemController = createOptionsMenuController();
        return createView();
    }

    //------------------------------------------------------------------
    // OPTION MENU
    //------------------------------------------------------------------

    /**
     * Handle option menu item.
     * @param item The selected item
     * @return Always false.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns false so the selection also reaches any other handlers.
        _addToBasketMenuItemController.onOptionsItemSelected(item);
        return false;
    }

    /**
     * Update state (value) of menu items.
     * @param menu Menu to be initialized.
     * @return Always true.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        _addToBasketMenuItemController.onPrepareOptionsMenu(menu);
        return true;
    }

    //------------------------------------------------------------------
    // PUBLIC API
    //------------------------------------------------------------------

    /**
     * Create the view of this dialog.
     * @return Created view
     */
    public View createView() {
        _quantityPickerController = Factory.instance.create(QuantityPickerController.class, getContext());
        _quantityPickerController.setQuantity(_quantity);
        _quantityPickerController.setModel(_quantityPickerModel);
        _quantityPickerController.setEventHandler(this);
        _quantityPickerController.setPositionTextModel(_positionTextModel);

        return _quantityPickerController.getView();
    }

    /**
     * Set position edit listener.
     * This view calls listener when the position has been edited.
     * @param listener The position edit listener.
     */
    public void setPositionEditedListener(PositionEditedListener listener) {
        _positionEditedListener = listener;
    }

    /**
     * Set information for position tracking.
     * @param trackCategory Track category for analytics purposes.
     * @param trackContext Track context for analytics purposes.
     */
    public void setTrackInfo(TrackCategory trackCategory, TrackContext trackContext) {
        _trackCategory = trackCategory;
        _trackContext = trackContext;

        // Track info may come before or after the menu controller exists; both orders end with the
        // controller holding the current values.
        if (_menuItemController != null) {
            _menuItemController.setTrackCategory(_trackCategory);
            _menuItemController.setTrackContext(_trackContext);
        }
    }

    //------------------------------------------------------------------
    // Methods
    //------------------------------------------------------------------

    /**
     * Create options menu item controller.
     * @return options menu item controller
     */
    protected OptionsMenuController createOptionsMenuController() {
        // Track info is applied here as well, covering the case where setTrackInfo ran before the
        // view was created.
        _menuItemController = Factory.instance.create(AddToBasketMenuItemController.class, getContext());
        _menuItemController.init(_position, _quantity, _quantityPickerModel, this, _positionTextModel);
        _menuItemController.setTrackCategory(_trackCategory);
        _menuItemController.setTrackContext(_trackContext);
        return _menuItemController;
    }

    /**
     * Create quantity picker model object.
     * @param basePosition position
     * @return quantity picker model object
     */
    protected QuantityPickerModel createQuantityPickerModel(Position basePosition) {
        // Checked before ArticlePosition; configured positions use a position-based model that
        // never allows deletion.
        if (basePosition instanceof ConfigArticlePosition) {
            PositionQuantityPickerModel model = new PositionQuantityPickerModel(basePosition);
            model.setCanDelete(false);
            return model;

        } else if (basePosition instanceof ArticlePosition) {
            ArticlePosition articlePosition = (ArticlePosition) basePosition;
            // The article is read from its observable without waiting for a load.
            Article article = articlePosition.getArticleObservable().getUnsafeModel();
            return new ArticleQuantityPickerModel(article);

        } else {
            // Any other position type gets a generic model, with 1 as the first argument.
            return new DefaultQuantityPickerModel(1, false, false);
        }
    }

    /**
     * The quantity is read before the model is built and wrapped in a new Quantity, so picker
     * edits leave the position unchanged until it is saved.
     */
    private void setPosition(Position position) {
        _position = position;
        int quantity = _position.getQuantity();
        _quantityPickerModel = createQuantityPickerModel(position);
        _quantity = new Quantity(quantity);

        // Only updates a picker that already exists; before onCreateView the values are picked up
        // by createView.
        if (_quantityPickerController != null) {
            _quantityPickerController.setModel(_quantityPickerModel);
            _quantityPickerController.setQuantity(_quantity);
        }
    }
}
