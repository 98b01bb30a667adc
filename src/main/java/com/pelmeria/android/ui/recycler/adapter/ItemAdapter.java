package com.pelmeria.android.ui.recycler.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.pelmeria.android.ui.recycler.adapter.item.Item;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;
import com.pelmeria.android.ui.recycler.adapter.item.ItemViewHolder;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Factory;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for item views to be displayed in ListViews.
 *
 * @deprecated Legacy adapter. Use {@link RecyclerAdapter} instead.
 */
@Deprecated
public class ItemAdapter extends BaseAdapter {
	/**
	 * The list is kept by reference, not copied, so callers must not change it after setModels.
	 */
	@NonNull
	private List<? extends ItemModel> _models = new ArrayList<>();

	@NonNull
	private Context _context;
	private ItemAdapterViewTypeProductIdRegistry _registry;

	public ItemAdapter(@NonNull Context context) {
		_context = context;
		_registry = new ItemAdapterViewTypeProductIdRegistry();
	}

	@Override
	public int getCount() {
		return _models.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public ItemModel getItem(int position) {
		return _models.get(position);
	}

	@Override
	public int getViewTypeCount() {
		// Returned view types must stay below this count, so at most 20 distinct item product ids
		// may appear in the model lists given to this adapter.
		return 20; // item adapter supplies a maximum of 20 item types
	}

	@Override
	public int getItemViewType(int position) {
		return getItemViewType(getItem(position));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemModel model = getItem(position);
		int viewType = getItemViewType(model);
		// Yields -1 for a null or untagged view, which never equals a real view type and forces a
		// new view.
		int convertViewType = getItemViewTypeFromTag(convertView);

		ItemViewHolder holder;
		// A convert view of another type cannot be rebound to this model's holder, so a fresh item
		// is built.
		if ((convertView == null) || (convertView.getTag() == null) || (viewType != convertViewType)) {
			// instantiate a new item view
			Class<? extends Item> productId = _registry.getProductId(viewType);
			Item item = Factory.instance.create(productId, _context);
			holder = new ItemViewHolder(item, null);
			convertView = item.getView();
			convertView.setTag(holder);
			// Stores the type under a separate key so the plain tag can still hold the view
			// holder.
			convertView.setTag(R.id.itemViewType, viewType);
		} else {
			// reuse the given item view
			holder = (ItemViewHolder) convertView.getTag();
		}

		holder.setModel(model);

		return convertView;
	}

	public void setModels(@NonNull List<? extends ItemModel> models) {
		_models = models;
		// New kinds are added to the registry, so each kind keeps its view type number across
		// lists and a recycled view is only reused for its own kind.
		for (ItemModel model : models) {
			_registry.add(model.getClass(), model.getProductId());
		}
		notifyDataSetChanged();
	}

	private int getItemViewType(@NonNull ItemModel model) {
		return _registry.getItemViewType(model);
	}

	private int getItemViewTypeFromTag(View view) {
		if (view != null) {
			Object taggedViewType = view.getTag(R.id.itemViewType);
			if (taggedViewType instanceof Integer) {
				return (Integer) taggedViewType;
			}
		}
		return -1;
	}
}
