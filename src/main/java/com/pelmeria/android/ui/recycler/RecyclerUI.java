/*
 * Product id that exposes a RecyclerView's adapter, layout manager and item decorations through
 * the component, along with a RecyclerStyle.
 */
package com.pelmeria.android.ui.recycler;

import android.support.v7.widget.RecyclerView;

import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

/**
 * A component around a RecyclerView.
 */
@ProductId
public interface RecyclerUI extends ComponentUI {

	void applyStyle(RecyclerStyle style);

	void setAdapter(RecyclerView.Adapter adapter);

	void setLayoutManager(RecyclerView.LayoutManager manager);

	void addItemDecoration(RecyclerView.ItemDecoration decor);

	/**
	 * The index sets where the decoration goes among those already added, which decides the order
	 * in which decorations are drawn.
	 */
	void addItemDecoration(RecyclerView.ItemDecoration decor, int index);

	void removeItemDecoration(RecyclerView.ItemDecoration decor);
}
