package com.pelmeria.android.component.articleconfigurator;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.component.articleconfigurator.event.EditConfigArticleSlotEvent;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.model.user.position.ConfigArticlePositionSlot;
import com.pelmeria.ifxshop.R;

/**
 * Shows an unfilled slot as a row with a tappable button frame. Tapping the frame or the row sends
 * EditConfigArticleSlotEvent for this slot to the handler. Read-only positions block both paths.
 */
public class EmptySlotListItem extends ListItem {

	private static final boolean LOG_DEBUG = false;

	private ConfigArticlePositionSlot _slot;
	private EventHandler _eventHandler;

	@SuppressLint("InflateParams")
	public EmptySlotListItem(Context context, ConfigArticlePositionSlot slot, EventHandler eventHandler) {
		super(context);

		_slot = slot;
		_eventHandler = eventHandler;

		View view = LayoutInflater.from(context).inflate(R.layout.list_item_config_article_empty_slot, null);

		TextView nameView = (TextView) view.findViewById(R.id.name);
		String slotName = ("Empty slot");
		nameView.setText(slotName);

		View frameView = view.findViewById(R.id.button_frame);
		// Editability is read once here, so the frame stays as it was built even if the position
		// later changes.
		frameView.setEnabled(slot.getPosition().isReadOnly() == false);
		frameView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				EditConfigArticleSlotEvent event = new EditConfigArticleSlotEvent(_slot);
				_eventHandler.handleEvent(event);
			}
		});

		setView(view);
	}

	@Override
	protected void onClick() {
		// Unlike the frame, the row click checks editability each time it is clicked.
		if (_slot.getPosition().isReadOnly() == false) {
			EditConfigArticleSlotEvent event = new EditConfigArticleSlotEvent(_slot);
			_eventHandler.handleEvent(event);
		}
	}
}
