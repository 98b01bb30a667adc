/*
 * Plain event that carries one ConfigArticlePositionSlot, set once in the constructor and read
 * back through its getter; unlike the trackable events it holds no track context.
 */
package com.pelmeria.android.component.articleconfigurator.event;

import com.pelmeria.android.event.Event;
import com.pelmeria.android.model.user.position.ConfigArticlePositionSlot;

public class EditConfigArticleSlotEvent implements Event {
	
	private ConfigArticlePositionSlot _slot;
	
	public EditConfigArticleSlotEvent(ConfigArticlePositionSlot slot) {
		_slot = slot;
	}
	
	public ConfigArticlePositionSlot getConfigArticlePositionSlot() {
		return _slot;
	}

}
