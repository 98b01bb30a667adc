/*
 * Indexed like an adapter: positions run from 0 to getCount minus one, and each position has a
 * title view and a content view.
 */
package com.pelmeria.android.common.widget;

import android.view.View;

/**
 * Supplies the sections of an {@link AccordionListView}: a title and a content view for each.
 */
public interface AccordionAdapter
{
	int getCount();

	View getContentView(int position);

	View getTitleView(int position);
}
