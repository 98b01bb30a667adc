package com.pelmeria.android.component.common.positionedit;

import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.pelmeria.android.App;
import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.lists.items.edittext.StringEditTextModel;
import com.pelmeria.android.common.viewcontroller.OptionsMenuController;
import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.component.common.picker.QuantityPickerController;
import com.pelmeria.android.component.common.positionedit.event.PositionEditedEvent;
import com.pelmeria.android.component.common.positionedit.optionmenu.PickerOptionMenuItemController;
import com.pelmeria.android.component.common.positionedit.optionmenu.SavePositionMenuItemController;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.TrackActionEvent;
import com.pelmeria.android.event.events.CloseEvent;
import com.pelmeria.android.event.handler.DefaultEventHandler;
import com.pelmeria.android.event.technical.DeleteEvent;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.component.quantity_picker.PositionQuantityPickerModel;
import com.pelmeria.android.model.component.quantity_picker.QuantityPickerModel;
import com.pelmeria.android.model.shop.quantity.Quantity;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.model.user.position.StandardArticlePosition;
import com.pelmeria.android.service.analytics.DefaultTrackAction;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.utils.componentfactory.Factory;

/**
 * A dialog that keeps track of the quantity of an article.
 * This position editor displays the option menu item for saving the position.
 */
public class PositionEditViewController extends ViewControllerBase implements PositionDeleteHandler.Callback {

    /** Debug logging flag. */
    protected static final boolean LOG_DEBUG = false;

    /** Position Edit listener. */
    protected PositionEditedListener _positionEditedListener;

    /** Quantity picker model. */
    protected QuantityPickerModel _quantityPickerModel;

    /** Position to be displayed. */
    protected Position _position;

    /** Quantity picker controller. */
    protected QuantityPickerController _quantityPickerController;

    /** Menu item controller for saving the position. */
    protected OptionsMenuController _savePositionMenuItemController;

    /** Track category for analytics purposes. */
    protected TrackCategory _trackCategory;

    /** Track context for analytics purposes. */
    protected TrackContext _trackContext;

    /** Handler for position deletion. */
    protected PositionDeleteHandler _positionDeleteHandler;

    /** Quantity value. */
    protected Quantity _quantity;

    /** Text model. */
    protected StringEditTextModel _positionTextModel;

    /** Track event handler. */
    protected DefaultEventHandler _trackEventHandler;

    //------------------------------------------------------------------
    // CONSTRUCTOR
    //------------------------------------------------------------------

    /**
     * Create a position edit dialog.
     * @param position The position content to be edited.
     */
    public PositionEditViewController(Position position) {
        _position = position;
        // The model is built from a protected method that subclasses may override; it runs during
        // construction, so overrides may only use _position.
        _quantityPickerModel = createQuantityPickerModel();
        _positionDeleteHandler = new PositionDeleteHandler(_position, this);
        // A separate Quantity seeded from the position; the position keeps its old quantity until
        // the save controller writes it back.
        _quantity = new Quantity(_position.getQuantity());
        _positionTextModel = new StringEditTextModel();
        _positionTextModel.setValue(_position.getUserRemark());
    }

    /**
     * Create the view and the handler for tracking events.
     * @param app Application
     * @param base Activity
     * @param context Context
     * @return Created view
     */
    @Override
    public View create(App app, ActivityBase base, Context context) {
        View view = super.create(app, base, context);
        // The tracking handler needs the activity and the navigation controller, which do not
        // exist before create, so tracking is skipped until then.
        _trackEventHandler = new DefaultEventHandler(base, getNavigationController(), null);
        return view;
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
        boolean processed = true;
        if (event instanceof DeleteEvent) {
            // Track the removal of a standard article position
            if (_trackEventHandler != null && _position instanceof StandardArticlePosition) {
                StandardArticlePosition articlePosition = (StandardArticlePosition) _position;
                Ident32 articleIdent = articlePosition.getArticleId();
                TrackActionEvent trackActionEvent = new TrackActionEvent(_trackCategory, _trackContext, DefaultTrackAction.PositionRemove, articleIdent, articlePosition.getQuantity());
                _trackEventHandler.handleEvent(trackActionEvent);
            }

            // If deletion is not allowed the event still counts as handled, so it never reaches
            // the base handler.
            if (_quantityPickerModel.canDelete()) {
                _positionDeleteHandler.onDeleted();
            }

        } else if (event instanceof PositionEditedEvent) {
            // Unlike the add-or-replace dialog, saving is not tracked here; the listener is told
            // first and then the dialog closes.
            close();

        } else if (event instanceof TrackActionEvent && _trackEventHandler != null) {
            // Track actions from child controllers go to the tracking handler, and to the base
            // handler only if the tracking handler declines them.
            processed = _trackEventHandler.handleEvent(event);

        } else {
            processed = false;
        }

        // Anything not handled here, including the CloseEvent from close, goes to the base class.
        if (!processed) {
            processed = super.handleEvent(event);
        }
        return processed;
    }

    /**
     * Handle configuration change by recreating the view.
     * @param config Configuration
     */
    @Override
    public void onConfigurationChanged(Configuration config) {
        // Rebuilds the picker on the shared models, so values entered by the user survive the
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
        // Must come before createView so the menu controller exists when the options menu is
        // prepared.
        _savePositionMenuItemController = createOptionsMenuController();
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
        _savePositionMenuItemController.onOptionsItemSelected(item);
        return false;
    }

    /**
     * Update state (value) of menu items.
     * @param menu Menu to be initialized.
     * @return Always true.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        _savePositionMenuItemController.onPrepareOptionsMenu(menu);
        return true;
    }

    //------------------------------------------------------------------
    // POSITION DELETE CALLBACK
    //------------------------------------------------------------------

    /**
     * @see PositionDeleteHandler.Callback#onPositionDeleted
     */
    @Override
    public void onPositionDeleted(Position position) {
        close();
    }

    //------------------------------------------------------------------
    // PUBLIC API
    //------------------------------------------------------------------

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
    }

    //------------------------------------------------------------------
    // METHODS
    //------------------------------------------------------------------

    /**
     * Create options menu item controller.
     * @return options menu item controller.
     */
    protected OptionsMenuController createOptionsMenuController() {
        // Menu controllers
        PickerOptionMenuItemController menuItemController = Factory.instance.create(SavePositionMenuItemController.class, getContext());
        // Track info is copied only here, so setTrackInfo has to be called before the view is
        // created.
        menuItemController.init(_position, _quantity, _quantityPickerModel, this, _positionTextModel);
        menuItemController.setTrackCategory(_trackCategory);
        menuItemController.setTrackContext(_trackContext);
        return menuItemController;
    }

    /**
     * Create quantity picker model.
     * @return Quantity picker model
     */
    protected QuantityPickerModel createQuantityPickerModel() {
        // Uses the single-argument form of the position model, unlike the two-argument form in the
        // add-or-replace dialog.
        return new PositionQuantityPickerModel(_position);
    }

    /**
     * Create the view of this dialog.
     * @return Created view
     */
    protected View createView() {
        // Each call creates a new picker controller that shares the dialog's quantity, model and
        // remark text.
        _quantityPickerController = Factory.instance.create(QuantityPickerController.class, getContext());
        _quantityPickerController.setModel(_quantityPickerModel);
        _quantityPickerController.setEventHandler(this);
        _quantityPickerController.setQuantity(_quantity);
        _quantityPickerController.setPositionTextModel(_positionTextModel);
        return _quantityPickerController.getView();
    }

    private void close() {
        // The listener is told before the close event, which is the opposite order to the
        // add-or-replace dialog.
        if (_positionEditedListener != null) {
            _positionEditedListener.onPositionEdited(_position);
        }
        handleEvent(new CloseEvent());
    }
}
