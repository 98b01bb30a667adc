package com.pelmeria.android.ui.recycler.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * An adapter for carousel items.
 * <p/>
 * The carousel adapter keeps a view pool which is reused when the item view scrolls out of the
 * bounds of the scroll view.
 */
public class CarouselItemAdapter extends ItemAdapter {
	/**
	 * Pool of every view this adapter created, keyed by view type; entries are never removed, so
	 * the pool only grows.
	 */
	@SuppressLint("UseSparseArrays")
	private final HashMap<Integer, List<View>> _recycler = new HashMap<>();

	public CarouselItemAdapter(@NonNull Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int viewType = getItemViewType(position);

		// Without a convert view from the list, reuse any pooled view of the same type that is
		// currently detached.
		if (convertView == null) {
			convertView = findRecyclableView(viewType);
		}

		View itemView = super.getView(position, convertView, parent);

		// recycle view if it was freshly created
		if (convertView == null) {
			storeViewForRecycling(itemView, viewType);
		}

		return itemView;
	}

	private void storeViewForRecycling(@NonNull View convertView, int viewType) {
		List<View> recyclable = _recycler.get(viewType);

		if (recyclable == null) {
			recyclable = new LinkedList<>();
			_recycler.put(viewType, recyclable);
		}

		recyclable.add(convertView);
	}

	@Nullable
	private View findRecyclableView(int viewType) {
		List<View> recyclable = _recycler.get(viewType);

		if (recyclable != null) {
			for (View view : recyclable) {
				// A view with no parent is not on screen and can be rebound; attached ones are
				// skipped.
				if (view.getParent() == null) {
					return view;
				}
			}
		}

		return null;
	}
}
