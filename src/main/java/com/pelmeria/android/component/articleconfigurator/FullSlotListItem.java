/*
 * Shows a filled configuration slot as a row drawn by an ArticleSlotCell bound to the slot's
 * article. A tap raises OpenArticleEvent for that article's id. A long press offers Delete only
 * while the position is editable, and Delete clears the slot on its position. Both events and cell
 * actions go to the handler given at construction.
 */
package com.pelmeria.android.component.articleconfigurator;

import android.annotation.SuppressLint;
import android.view.View;

import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.contextmenu.ContextMenu;
import com.pelmeria.android.common.contextmenu.ContextMenuHandler;
import com.pelmeria.android.common.contextmenu.MenuItem;
import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.component.articleconfigurator.cells.ArticleSlotCell;
import com.pelmeria.android.component.catalog.event.OpenArticleEvent;
import com.pelmeria.android.component.common.tableviewcells.Cell;
import com.pelmeria.android.component.common.tableviewcells.CellConfiguration;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.user.position.ConfigArticlePositionSlot;
import com.pelmeria.ifxshop.R;

public class FullSlotListItem extends ListItem implements ContextMenuHandler {

	private static final boolean LOG_DEBUG = false;
	private static final int MENU_ITEM_DELETE = 1;

	private ConfigArticlePositionSlot _slot;
	private EventHandler _eventHandler;

	@SuppressLint("InflateParams")
	public FullSlotListItem(ActivityBase activity, ConfigArticlePositionSlot slot, EventHandler eventHandler) {
		super(activity);

		_slot = slot;
		_eventHandler = eventHandler;

		CellConfiguration config = new CellConfiguration();
		// The cell receives the event handler and the slot, so its own controls report through the
		// same handler as this row.
		Cell cell = new ArticleSlotCell(getContext(), eventHandler, config, slot);
		View view = cell.getView();
		// The cell's view is fetched before the article is bound as its model.
		cell.setCellModel(slot.getArticle());

		setView(view);
	}

	@Override
	public boolean onContextMenuItemClicked(MenuItem menuItem) {
		int id = menuItem.getId();
		switch (id) {
		case MENU_ITEM_DELETE:
			// The slot is found again through its position, by its configuration index. For
			// example, index 2 clears position.getSlot(2).
			int slotIndex = _slot.getConfigArticleSlot().getIndex();
			_slot.getPosition().getSlot(slotIndex).clear();
			break;
		}

		// Returns false even after a deletion.
		return false;
	}

	@Override
	public void onCreateContextMenu(ContextMenu contextMenu) {
		// Read-only positions get no menu entries at all.
		if (_slot.getPosition().isReadOnly() == false) {
			contextMenu.add(R.string.delete, MENU_ITEM_DELETE);
		}
	}

	@Override
	protected void onClick() {
		// The slot is assumed to be filled, since this row is only built for non-empty slots.
		Ident32 articleId = _slot.getArticle().getArticleId();

		OpenArticleEvent event = new OpenArticleEvent(articleId);
		_eventHandler.handleEvent(event);
	}
}
