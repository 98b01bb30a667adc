/*
 * Shared logic for a picker option-menu item: it adds its item to the menu, keeps the item's
 * enabled state in step with the current quantity and user role, and writes the picked values into
 * the position on selection. init stores the models and subscribes to quantity and role changes,
 * and onPrepareOptionsMenu creates the MenuItem that updateMenuItemState later toggles. On
 * selection, a deletable zero quantity fires a delete event; otherwise the position is updated and
 * validated, and applyWith runs once validation passes. Analytics go out as TrackActionEvents
 * through the same event handler as all other events.
 */
package com.pelmeria.android.component.common.positionedit.optionmenu;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.view.Menu;
import android.view.MenuItem;

import com.pelmeria.android.App;
import com.pelmeria.android.common.lists.items.edittext.StringEditTextModel;
import com.pelmeria.android.component.common.positionedit.QuantityValidator;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.TrackActionEvent;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.event.technical.DeleteEvent;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.authorization.Role;
import com.pelmeria.android.model.authorization.RoleObserver;
import com.pelmeria.android.model.component.quantity_picker.QuantityPickerModel;
import com.pelmeria.android.model.shop.quantity.Quantity;
import com.pelmeria.android.model.shop.quantity.QuantityObserver;
import com.pelmeria.android.model.user.User;
import com.pelmeria.android.model.user.lists.PositionList;
import com.pelmeria.android.model.user.position.ArticlePosition;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.service.analytics.TrackAction;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.utils.common.ValidationUtil;
import com.pelmeria.utils.componentfactory.annotations.Inject;

public abstract class PickerOptionMenuItemControllerBase implements PickerOptionMenuItemController, QuantityObserver, RoleObserver {

	
	@Inject private Context				_context;
	@StringRes
	private int							_labelResId;
	@DrawableRes
	private int							_iconResId;
	private final int					_itemId;
	private Quantity					_quantity;
	private Position					_position;
	private QuantityPickerModel			_quantityPickerModel;
	private StringEditTextModel			_positionTextModel;
	private EventHandler				_eventHandler;
	/**
	 * Created in onPrepareOptionsMenu and null until then, so state updates that arrive before the
	 * menu exists are ignored.
	 */
	private MenuItem					_menuItem;
	/**
	 * Seeded from the current user in init and replaced on each role notification.
	 */
	private Role						_role;
	/**
	 * Computed once in init and not refreshed afterwards.
	 */
	private boolean						_isBasketPosition;
	/**
	 * Both tracking values stay null unless set, and trackAction passes them on as they are.
	 */
	private TrackCategory				_trackCategory;
	private TrackContext				_trackContext;
	
	
	/**
	 * Constructor.
	 * @param itemId No. of item. Fed into {@link Menu#add(int, int, int, int)}.
	 * @param labelResId Id of the resource to be shown as label for the menu item.
	 */
	protected PickerOptionMenuItemControllerBase(int itemId, @StringRes int labelResId) {
		_itemId = itemId;
		_labelResId = labelResId;
		// 0 means no icon; onPrepareOptionsMenu skips setIcon in that case.
		_iconResId = 0;
	}
	

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Returns false even when this item handled the selection, so normal menu processing
		// carries on.
		if (item.getItemId() == _itemId) {
			applyValue();
		}
		return false;
	}

	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Adds the item with order 2 and keeps the reference so that later quantity and role
		// changes can enable or disable it.
		_menuItem = menu.add(Menu.NONE, _itemId, 2, _labelResId);
		if (_iconResId != 0) {
			_menuItem.setIcon(_iconResId);
		}
		_menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		// Applies the current state at once, since notifications may have come before the item
		// existed.
		updateMenuItemState();
		return true;
	}

	
	@Override
	public void onRoleUpdated(Role role) {
		_role = role;
		updateMenuItemState();
	}
	
	
	@Override
	public void onQuantityUpdated(Quantity model, int quantity) {
		// The passed value is ignored; updateMenuItemState rereads _quantity.getValue().
		updateMenuItemState();
	}


	@Override
	public void init(@NonNull Position position, @NonNull Quantity quantity, @NonNull QuantityPickerModel quantityPickerModel, @Nullable EventHandler eventHandler, @Nullable StringEditTextModel positionTextModel) {
		// Only these three arguments are checked; the event handler and text model may be null.
		ValidationUtil.validateNotNull(position, "position");
		ValidationUtil.validateNotNull(quantity, "quantity");
		ValidationUtil.validateNotNull(quantityPickerModel, "quantityPickerModel");

		_quantity = quantity;
		_position = position;
		_positionTextModel = positionTextModel;
		_quantityPickerModel = quantityPickerModel;
		_eventHandler = eventHandler;
		// Must come after _position is assigned, because computeIsBasketPosition reads it.
		_isBasketPosition = computeIsBasketPosition();
		
		User user = App.getInstance().getCurrentUser();
		// The role is read here so that updateMenuItemState has a value before any role
		// notification arrives.
		_role = user.getRole();
		registerObservers(user);
	}
	
	
	protected abstract void applyWith(@NonNull Position position);

	
	protected abstract boolean isItemEnabled(int quantity, @NonNull Role role);


	@Override
	public void setLabelResId(int labelResId) {
		_labelResId = labelResId;
	}


	@Override
	public void setIconResId(int iconResId) {
		_iconResId = iconResId;
	}

	
	@Override
	public void setTrackCategory(@NonNull TrackCategory trackCategory) {
		_trackCategory = trackCategory;
	}


	@Override
	public void setTrackContext(@NonNull TrackContext trackContext) {
		_trackContext = trackContext;
	}
	 

	@Nullable
	protected abstract TrackAction getTrackActionForQuantity(int quantity);

	
	@Override
	public TrackCategory getTrackCategory() {
		return _trackCategory;
	}


	@Override
	public TrackContext getTrackContext() {
		return _trackContext;
	}


	protected final Position getPosition() {
		return _position;
	}


	protected final QuantityPickerModel getQuantityPickerModel() {
		return _quantityPickerModel;
	}


	protected final boolean isBasketPosition() {
		return _isBasketPosition;
	}


	protected final void fireEvent(@NonNull Event event) {
		// Events are dropped when init was given no handler.
		if (_eventHandler != null) {
			_eventHandler.handleEvent(event);
		}
	}


	private void registerObservers(User user) {
		_quantity.addObserver(this, true);
		user.addRoleObserver(this, true);
	}
	
	
	private void updateMenuItemState() {
		if (_menuItem != null) {
			// The item stays disabled until a role is known; after that, the subclass decides from
			// the current quantity.
			boolean enabled = (_role != null) && isItemEnabled(_quantity.getValue(), _role);
			_menuItem.setEnabled(enabled);
		}
	}
	
	
	private void applyValue() {
		int quantity = _quantity.getValue();
		// A zero quantity on a deletable picker skips validation and applyWith entirely: the
		// change is tracked and a DeleteEvent is left for the handler to act on.
		if (quantity == 0 && _quantityPickerModel.canDelete()) {
			trackAction(_position, quantity);
			fireEvent(new DeleteEvent());
		} else {
			// The quantity is written and tracked only when it differs, so selecting again without
			// a change sends no tracking event.
			if (quantity != _position.getQuantity()) {
				_position.setQuantity(quantity);
				trackAction(_position, quantity);
			}
			// The remark is copied from the text model on every non-delete selection, whether or
			// not it changed.
			if (_positionTextModel != null) {
				_position.setUserRemark(_positionTextModel.getValue());
			}
			// Built on each selection from the picker's current step and bounds. applyWith runs at
			// once when the quantity is valid, only after the user accepts the corrected value in
			// the dialog, and not at all on cancel. Tracking above uses the picked value, not any
			// correction made here.
			QuantityValidator validator = new QuantityValidator(_quantityPickerModel.getQuantityStep(), _quantityPickerModel.getMinimumQuantity(), _quantityPickerModel.getMaximumQuantity());
			validator.validateQuantity(_context, _position, (p, b) -> {
				applyWith(p);
			});
		}
	}
	
	
	/**
	 * Builds a TrackActionEvent from the configured category and context and the subclass's action
	 * for this value. A null action suppresses tracking, and the article id is attached only for
	 * article positions.
	 */
	private void trackAction(@Nullable Position position, int value) {
		TrackCategory trackCategory = getTrackCategory();
		TrackContext trackContext = getTrackContext();
		TrackAction trackAction = getTrackActionForQuantity(value);
		if (trackAction != null) {
			Ident32 articleId = getArticleIdForPosition(position);
			TrackActionEvent trackerEvent = new TrackActionEvent(trackCategory, trackContext, trackAction);
			trackerEvent.setQuantity(value);
			if (articleId != null) {
				trackerEvent.setArticleId(articleId);
			}
			fireEvent(trackerEvent);
		}
	}
	
	
	@Nullable
	private Ident32 getArticleIdForPosition(@Nullable Position position) {
		Ident32 articleId = null;
		if (position instanceof ArticlePosition) {
			articleId = ((ArticlePosition) position).getArticleId();
		}
		return articleId;
	}
	

	/**
	 * Compares by identity with the app's basket, so only that same list instance counts, and a
	 * position with no list is never a basket position.
	 */
	private boolean computeIsBasketPosition() {
		PositionList positionList = _position.getPositionList();
		return (positionList != null) && (positionList == App.getInstance().getBasket());
	}
}
