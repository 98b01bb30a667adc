/*
 * Turns the slots of a ConfigArticlePosition into list rows, rebuilt from scratch on every
 * position update. For each slot it adds a section header with the slot's name, then one row: an
 * EmptySlotListItem if the slot is empty, otherwise a FullSlotListItem. Both rows send their
 * events to the handler given at construction. For example, a position whose first slot is empty
 * and whose second is filled yields four rows: header, empty row, header, full row.
 */
package com.pelmeria.android.component.articleconfigurator;

import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.lists.ListItemAdapter;
import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.common.lists.items.SectionListItem;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.model.shop.article.ConfigArticleSlot;
import com.pelmeria.android.model.user.position.ConfigArticlePosition;
import com.pelmeria.android.model.user.position.ConfigArticlePositionSlot;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.model.user.position.PositionObserver;

import java.util.ArrayList;
import java.util.List;

public class ConfigArticleSlotAdapter extends ListItemAdapter implements PositionObserver {

	/**
	 * Kept separately because FullSlotListItem needs an ActivityBase, while the other rows take a
	 * plain Context.
	 */
	private ActivityBase _activity;
	private EventHandler _eventHandler;
	private ConfigArticlePosition _position;

	public ConfigArticleSlotAdapter(ActivityBase activity, EventHandler eventHandler) {
		super(activity);

		_activity = activity;
		_eventHandler = eventHandler;
	}

	@Override
	public void onPositionUnavailable(Ident positionId, int state, int error) {
	}

	@Override
	public void onPositionUpdated(Position position) {
		// Every change to the position rebuilds the whole row list.
		update();
	}

	public void setConfigArticlePosition(ConfigArticlePosition position) {
		_position = position;
		// The position is stored before subscribing, because update() reads _position when it
		// runs.
		position.addObserver(this, true);
	}

	private void update() {
		List<ListItem> listItems = new ArrayList<ListItem>();

		for (ConfigArticlePositionSlot slot : _position.getSlots()) {
			ConfigArticleSlot articleSlot = slot.getConfigArticleSlot();

			SectionListItem sectionListItem = new SectionListItem(getContext(), articleSlot.getName());
			listItems.add(sectionListItem);

			if (slot.isEmpty()) {
				ListItem emptySlotListItem = new EmptySlotListItem(getContext(), slot, _eventHandler);
				listItems.add(emptySlotListItem);
			} else {
				ListItem fullSlotListItem = new FullSlotListItem(_activity, slot, _eventHandler);
				listItems.add(fullSlotListItem);
			}
		}

		// Replaces all rows at once, then notifies the list so it redraws.
		setListItems(listItems);
		notifyDataSetChanged();
	}

}
