package com.pelmeria.android.component.common.positionedit;

import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.pelmeria.android.common.lists.items.edittext.StringEditTextModel;
import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.component.common.picker.QuantityPickerController;
import com.pelmeria.android.component.common.positionedit.event.PositionAddedToBasketEvent;
import com.pelmeria.android.component.common.positionedit.event.PositionEditedEvent;
import com.pelmeria.android.component.common.positionedit.optionmenu.AddToBasketMenuItemController;
import com.pelmeria.android.component.common.positionedit.optionmenu.PickerOptionMenuItemController;
import com.pelmeria.android.component.common.positionedit.optionmenu.SavePositionMenuItemController;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.events.CloseEvent;
import com.pelmeria.android.event.technical.DeleteEvent;
import com.pelmeria.android.model.component.quantity_picker.PositionQuantityPickerModel;
import com.pelmeria.android.model.component.quantity_picker.QuantityPickerModel;
import com.pelmeria.android.model.shop.quantity.Quantity;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Factory;

/**
 * A dialog that keeps track of the quantity of an article.
 * This position editor displays two option menu items "add to basket" and "replace".
 */
public class PositionAddOrReplaceViewController extends ViewControllerBase implements PositionDeleteHandler.Callback {

    /** Debug logging flag. */
    protected static final boolean LOG_DEBUG = false;

    /**
     * Created in onCreateView, so it is null until the view exists and the option menu callbacks
     * must not run before that.
     */
    private PickerOptionMenuItemController _addToBasketMenuItemController;
    private PositionEditedListener _positionEditedListener;
    protected QuantityPickerController _quantityPickerController;
    private PickerOptionMenuItemController _savePositionMenuItemController;

    /** Track category for analytics purposes. */
    private TrackCategory _trackCategory;

    /** Track context for analytics purposes. */
    private TrackContext _trackContext;

    /** Position to be displayed. */
    private Position _position;

    /** Handler for position deletion. */
    protected PositionDeleteHandler _positionDeleteHandler;

    /** Quantity picker model. */
    private QuantityPickerModel _quantityPickerModel;

    /** Quantity value. */
    private Quantity _quantity;

    /** Text model. */
    private StringEditTextModel _positionTextModel;

    //------------------------------------------------------------------
    // CONSTRUCTOR
    //------------------------------------------------------------------

    /**
     * Create a position edit dialog.
     * @param position The position content to be edited.
     */
    public PositionAddOrReplaceViewController(Position position) {
        // Position, delete handler, picker model, quantity and remark text are set up once here
        // and shared by both menu controllers and by every picker view rebuilt later.
        _position = position;
        _positionDeleteHandler = new PositionDeleteHandler(_position, this);
        // The second argument is passed as true, unlike the single-argument form used by the edit
        // dialog.
        _quantityPickerModel = new PositionQuantityPickerModel(_position, true);
        // Quantity is a separate object seeded from the position, so the position keeps its old
        // quantity until a menu action saves it.
        _quantity = new Quantity(_position.getQuantity());

        _positionTextModel = new StringEditTextModel();
        _positionTextModel.setValue(_position.getUserRemark());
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
        // A delete request is reported as handled even when the model forbids deletion, so it
        // never reaches the base handler.
        if (event instanceof DeleteEvent) {
            if (_quantityPickerModel.canDelete()) {
                // Deletion still depends on the UPDATE_BASKET permission; without it nothing
                // happens and the dialog stays open.
                _positionDeleteHandler.onDeleted();
            }
            return true;

        } else if (event instanceof PositionEditedEvent) {
            // Both save and add-to-basket track first and then close, so the analytics call sees
            // the position before any listener reacts.
            PositionTrackerUtil.trackEditPositionEvent(((PositionEditedEvent) event).getPosition(), _trackCategory, _trackContext);
            close();
            return true;

        } else if (event instanceof PositionAddedToBasketEvent) {
            PositionTrackerUtil.trackExportToBasketEvent(((PositionAddedToBasketEvent) event).getPosition(), _trackCategory, _trackContext);
            close();
            return true;
        }
        return super.handleEvent(event);
    }

    /**
     * Handle configuration change by recreating the view.
     * @param config Configuration
     */
    @Override
    public void onConfigurationChanged(Configuration config) {
        // Builds a new picker controller around the same quantity and text models, so edits in
        // progress survive a rotation.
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
        // Menu controllers
        _addToBasketMenuItemController = Factory.instance.create(AddToBasketMenuItemController.class, getContext());
        // This controller gets no track info, while the replace controller below does; its
        // tracking relies on the events handled in handleEvent.
        _addToBasketMenuItemController.init(_position, _quantity, _quantityPickerModel, this, _positionTextModel);

        _savePositionMenuItemController = Factory.instance.create(SavePositionMenuItemController.class, getContext());
        // Track info must be set through setTrackInfo before the view is created, because it is
        // only copied here once.
        _savePositionMenuItemController.setTrackCategory(_trackCategory);
        _savePositionMenuItemController.setTrackContext(_trackContext);
        _savePositionMenuItemController.init(_position, _quantity, _quantityPickerModel, this, _positionTextModel);
        // Relabels the save item, so this dialog offers "replace" next to "add to basket".
        _savePositionMenuItemController.setLabelResId(R.string.replace);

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
        // Both controllers receive every item and are expected to ignore items that are not
        // theirs; false lets the selection continue to other handlers.
        _addToBasketMenuItemController.onOptionsItemSelected(item);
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
        _addToBasketMenuItemController.onPrepareOptionsMenu(menu);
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
        // Deletion is tracked as an edit of this dialog's position, which at this point has a
        // quantity of 0.
        PositionTrackerUtil.trackEditPositionEvent(_position, _trackCategory, _trackContext);
        close();
    }

    //------------------------------------------------------------------
    // PUBLIC API
    //------------------------------------------------------------------

    /**
     * Create the view of this dialog.
     * @return Created view
     */
    public View createView() {
        // A fresh picker controller on each call replaces the previous field, so only the newest
        // view is wired to this dialog.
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
    }

    //------------------------------------------------------------------
    // Methods
    //------------------------------------------------------------------

    /**
     * Close this position edit view and notify listener.
     */
    private void close() {
        // The close event goes through handleEvent and on to the base class, and the listener is
        // told only afterwards.
        handleEvent(new CloseEvent());
        if (_positionEditedListener != null) {
            _positionEditedListener.onPositionEdited(_position);
        }
    }

}
