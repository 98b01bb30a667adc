/*
 * A plain navigation-menu row with a title, an optional click action and a caret that starts
 * hidden. The constructor inflates the department list-item layout, sets the title and hides the
 * caret. showCaret switches the caret on or off later.
 */
package com.pelmeria.foodservice.component.navmenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.foodservice.lib.R;

public class NavigationMenuItem extends ListItem {
	private Runnable _action;
	private View _caret;

	public NavigationMenuItem(Context context, int titleResId) {
		// The resource id is turned into text, then the string constructor does the work.
		this(context, context.getString(titleResId));
	}

	public NavigationMenuItem(Context context, String title) {
		super(context);
		LayoutInflater inflater = LayoutInflater.from(context);
		// With a null parent the view is inflated without a root, so layout params from the
		// layout's root element are not applied.
		View navigationMenuItem = inflater.inflate(R.layout.list_item_department, null);
		TextView textView = (TextView) navigationMenuItem.findViewById(R.id.text);
		textView.setText(title);
		_caret = navigationMenuItem.findViewById(R.id.caret);
		// GONE means the hidden caret takes up no space in the row.
		_caret.setVisibility(View.GONE);
		setView(navigationMenuItem);
	}

	public void setAction(Runnable action) {
		_action = action;
	}

	@Override
	protected void onClick() {
		// With no action set, a click does nothing.
		if (_action != null) {
			_action.run();
		}
	}

	public void showCaret(boolean show) {
		int visibility = show ? View.VISIBLE : View.GONE;
		_caret.setVisibility(visibility);
	}
}
