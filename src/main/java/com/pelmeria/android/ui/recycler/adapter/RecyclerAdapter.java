package com.pelmeria.android.ui.recycler.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.ViewGroup;

import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.event.technical.ItemClickEvent;
import com.pelmeria.android.event.technical.ItemLongClickEvent;
import com.pelmeria.android.ui.recycler.EventsItemModel;
import com.pelmeria.android.ui.recycler.adapter.item.Item;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;
import com.pelmeria.android.ui.recycler.adapter.item.ItemViewHolder;
import com.pelmeria.android.ui.recycler.adapter.selection.SelectionItemModel;
import com.pelmeria.utils.componentfactory.ComponentFactory;

import java.util.List;

/**
 * Adapter for items in Recycler Views. In contrast to {@link ItemAdapter} the adapter must be
 * initialized given a {@link ComponentFactory}, which is needed to instantiate {@link Item}s
 * for the given {@link ItemModel}s.
 * <p/>
 * Additionally, the adapter may have an {@link EventHandler} to which item events are delegated.
 */
public class RecyclerAdapter extends RecyclerView.Adapter<ItemViewHolder<ItemModel>> implements EventHandler {
	/**
	 * Long clicks are swallowed by default; see doFireEvent.
	 */
	private boolean _isLongClickEnabled = false;
	private boolean _isSingleSelection = false;
	/**
	 * Position of the single selection, or NO_POSITION before any click.
	 */
	private int _selectedPosition = RecyclerView.NO_POSITION;
	@NonNull
	private final RecyclerAdapterHelper _helper = new RecyclerAdapterHelper(this);
	@NonNull
	private final ComponentFactory _factory;
	@Nullable
	private EventHandler _eventHandler;

	public RecyclerAdapter(@NonNull ComponentFactory factory) {

		this(factory, null);
	}

	public RecyclerAdapter(@NonNull ComponentFactory factory, @Nullable EventHandler handler) {
		_factory = factory;
		_eventHandler = handler;
	}

	public void setDiffCallback(@Nullable DiffUtil.ItemCallback<ItemModel> diffCallback) {
		_helper.setDiffCallback(diffCallback);
	}

	@Override
	public boolean handleEvent(Event event) {
		// A suppressed long click returns true, so it is treated as handled and not passed on.
		if (doFireEvent(event)) {
			if (event instanceof ItemClickEvent) {
				ItemClickEvent itemClick = (ItemClickEvent) event;
				ItemModel model = itemClick.getModel();
				// The selection moves before the model is toggled, so the old and new rows are
				// redrawn.
				if (_isSingleSelection) {
					updateSelection(itemClick.getPosition());
				}
				// Toggle selection of the corresponding item model if it has selection capability.
				if (model instanceof SelectionItemModel) {
					((SelectionItemModel) model).toggleSelection();
				} else if (model instanceof EventsItemModel) {
					// Handle the item model events immediately if the model is an events item model.
					handleItemModelEvents(((EventsItemModel) model).getEvents());
					// Events item models are fully handled here; the click itself is never passed
					// to the event handler.
					return true;
				}
			}
			// Let the event handler handle the event, if set.
			return _eventHandler != null && _eventHandler.handleEvent(event);
		}
		// Return true to stop event propagation if the event must not be handled.
		return true;
	}

	@Override
	public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
		RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
		// Change animations are turned off so a rebind after selection updates in place instead of
		// cross-fading.
		if (itemAnimator instanceof SimpleItemAnimator) {
			((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
		}
	}

	@Override
	public void onBindViewHolder(@NonNull ItemViewHolder<ItemModel> holder, int position) {
		holder.setModel(_helper.getItem(position));
	}

	@Override
	public int getItemCount() {
		return _helper.getItemCount();
	}

	@Override
	public int getItemViewType(int position) {
		// Invalid positions yield -1 rather than letting the helper throw on an out-of-range
		// index.
		return isPositionValid(position) ? _helper.getItemViewType(position) : -1;
	}

	@NonNull
	@Override
	public ItemViewHolder<ItemModel> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		// The view type is the product id hash code, resolved back through the helper's current
		// registry.
		Class<? extends Item> productId = _helper.getProductId(viewType);
		Item item = _factory.create(productId);
		return new ItemViewHolder<>(item, this);
	}

	/**
	 * Sets the single selection mode, i.e., only one item can be selected in the list.
	 *
	 * @param isSingleSelection <code>true</code>: Single selection mode enabled
	 */
	public void setSingleSelection(boolean isSingleSelection) {
		_isSingleSelection = isSingleSelection;
	}

	/**
	 * If <code>true</code>, long click events are fired by the item click handling.
	 *
	 * @param isLongClickEnabled <code>true</code> to pass long click events on
	 */
	public void setLongClickEnabled(boolean isLongClickEnabled) {
		_isLongClickEnabled = isLongClickEnabled;
	}

	/**
	 * Sets the event handler for this adapter.
	 *
	 * @param eventHandler The event handler to be used to handle all events originating from items
	 *                     of this adapter, or <code>null</code>.
	 */
	public void setEventHandler(@Nullable EventHandler eventHandler) {
		_eventHandler = eventHandler;
	}

	/**
	 * Updates apply asynchronously; counts and items change only once the main thread latches the
	 * new list.
	 */
	public void submitModels(@NonNull List<? extends ItemModel> models) {
		_helper.submitModels(models);
	}

	private void handleItemModelEvents(@NonNull List<Event> events) {
		if (_eventHandler != null) {
			for (Event event : events) {
				_eventHandler.handleEvent(event);
			}
		}
	}

	private boolean doFireEvent(@Nullable Event event) {
		return _isLongClickEnabled || !(event instanceof ItemLongClickEvent);
	}

	private boolean isPositionValid(int position) {
		return position >= 0 && position < getItemCount();
	}

	private void updateSelection(int selectedPosition) {
		// Clicking the already selected row is a no-op; otherwise the old model is deselected and
		// both the old and new rows are redrawn.
		if (_selectedPosition != selectedPosition) {
			int currentSelectedPosition = _selectedPosition;
			_selectedPosition = selectedPosition;
			if (isPositionValid(currentSelectedPosition)) {
				ItemModel previousModel = _helper.getItem(currentSelectedPosition);
				if (previousModel instanceof SelectionItemModel) {
					((SelectionItemModel) previousModel).setSelected(false);
				}
			}
			notifyPositionChanged(currentSelectedPosition);
			notifyPositionChanged(_selectedPosition);
		}
	}

	private void notifyPositionChanged(int position) {
		// Skips NO_POSITION and rows that no longer exist, e.g. after the list shrank.
		if (isPositionValid(position)) {
			notifyItemChanged(position);
		}
	}
}
