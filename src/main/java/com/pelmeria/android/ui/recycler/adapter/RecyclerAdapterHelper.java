/*
 * Holds the model list shown by a RecyclerView adapter and applies new lists off the main thread.
 * submitModels picks one of four paths: clear, fill from empty, full refresh, or DiffUtil diff.
 * List wrapping, registry building and any diff run on a shared thread pool, then the result is
 * posted to the main looper, where a latch method swaps in models, read-only view and registry
 * together and notifies the adapter. A generation counter lets only the latest submission take
 * effect.
 */
package com.pelmeria.android.ui.recycler.adapter;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.util.AdapterListUpdateCallback;
import android.support.v7.util.DiffUtil;
import android.support.v7.util.ListUpdateCallback;
import android.support.v7.widget.RecyclerView;

import com.pelmeria.android.ui.recycler.adapter.item.Item;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * To be used when implementing Recycler Adapters. This helper manages data updates and
 * notifies the update subscribers.
 */
public class RecyclerAdapterHelper {
	/**
	 * Static, so four threads serve every helper; results from successive submissions can finish
	 * out of order, which the generation check on the main thread resolves.
	 */
	private static final Executor _backgroundThreadExecutor = Executors.newFixedThreadPool(4);
	/**
	 * Posts to the main looper, so latch methods and adapter notifications run on the UI thread.
	 */
	private static final Executor _mainThreadExecutor = new MainThreadExecutor();

	private final ListUpdateCallback _updateCallback;
	private RecyclerView.Adapter _adapter;

	/**
	 * The list last latched, compared by identity in submitModels; null after a clear.
	 */
	@Nullable
	private List<? extends ItemModel> _models;
	/**
	 * What getItem and getItemCount read; replaced only at latch time on the main thread, so the
	 * adapter keeps seeing the old list until the matching notification is dispatched.
	 */
	@NonNull
	private List<? extends ItemModel> _readOnlyModels = Collections.emptyList();
	private ViewTypeProductIdRegistry _registry;
	/**
	 * Bumped on each submitModels call; a posted result is applied only if its generation still
	 * equals this value. E.g. submitting A then B gives generations 1 and 2, so A's result is
	 * discarded whenever it arrives.
	 */
	private int _maxScheduledGeneration;
	@Nullable
	DiffUtil.ItemCallback<ItemModel> _diffCallback;

	public RecyclerAdapterHelper(@NonNull RecyclerView.Adapter adapter) {
		_adapter = adapter;
		_updateCallback = new AdapterListUpdateCallback(adapter);
	}

	public RecyclerAdapterHelper(@NonNull RecyclerView.Adapter adapter,
			@NonNull DiffUtil.ItemCallback<ItemModel> diffCallback) {
		this(adapter);
		_diffCallback = diffCallback;
	}

	public void setDiffCallback(@Nullable DiffUtil.ItemCallback<ItemModel> diffCallback) {
		_diffCallback = diffCallback;
	}

	public ItemModel getItem(int position) {
		return _readOnlyModels.get(position);
	}

	public int getItemCount() {
		return _readOnlyModels.size();
	}

	@SuppressWarnings("unchecked")
	public int getItemViewType(int position) {
		// The view type is the hash code of the model's product id class, which the registry
		// latched with the same list maps back in getProductId.
		return _readOnlyModels.get(position).getProductId().hashCode();
	}

	@NonNull
	public Class<? extends Item> getProductId(int viewType) {
		// Uses the registry latched together with the current list, so it resolves the view types
		// getItemViewType returns for that list.
		return _registry.getProductId(viewType);
	}

	public void submitModels(List<? extends ItemModel> newModels) {
		// Compared by identity: resubmitting the same list object is ignored even if its contents
		// changed, so a new list must be passed to show changes.
		if (_models == newModels) {
			// nothing to do
			return;
		}
		// Incremented synchronously, before any work is scheduled, so any result still in flight
		// is outdated from this point on.
		final int generation = ++_maxScheduledGeneration;

		// Null or empty clears; a non-empty list is diffed or refreshed when something was shown
		// before, otherwise inserted as a whole.
		if (newModels == null || newModels.isEmpty()) {
			updateWithEmptyList(generation);
		} else {
			if (_models != null && !_models.isEmpty()) {
				updateList(_models, newModels, generation);
			} else {
				updateFromEmptyList(newModels, generation);
			}
		}
	}

	private void updateList(List<? extends ItemModel> oldModels,
			List<? extends ItemModel> newModels,
			final int generation) {
		// Without a diff callback items cannot be matched, so the whole list is swapped and every
		// row rebound.
		if (_diffCallback != null) {
			updateUsingDiffCallback(oldModels, newModels, generation);
		} else {
			final List<? extends ItemModel> frozenModels = newModels;
			_backgroundThreadExecutor.execute(() -> {
				final List<? extends ItemModel> readOnlyModels = Collections.unmodifiableList(frozenModels);
				final ViewTypeProductIdRegistry registry = new ViewTypeProductIdRegistry(frozenModels);
				_mainThreadExecutor.execute(() -> {
					if (_maxScheduledGeneration == generation) {
						latchNotify(frozenModels, readOnlyModels, registry);
					}
				});
			});
		}
	}

	private void updateUsingDiffCallback(final List<? extends ItemModel> oldModels,
			final List<? extends ItemModel> newModels,
			final int generation) {
		final RecyclerAdapterHelper helper = this;
		_backgroundThreadExecutor.execute(() -> {
			// The diff runs on the background thread and reads _diffCallback through the helper on
			// each comparison.
			DiffUtil.DiffResult result = DiffUtil.calculateDiff(new DiffUtil.Callback() {
				@Override
				public int getOldListSize() {
					return oldModels.size();
				}

				@Override
				public int getNewListSize() {
					return newModels.size();
				}

				@Override
				public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
					return helper._diffCallback.areItemsTheSame(
							oldModels.get(oldItemPosition),
							newModels.get(newItemPosition));
				}

				@Override
				public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
					return helper._diffCallback.areContentsTheSame(
							oldModels.get(oldItemPosition),
							newModels.get(newItemPosition));
				}

				@Nullable
				@Override
				public Object getChangePayload(int oldItemPosition, int newItemPosition) {
					return helper._diffCallback.getChangePayload(
							oldModels.get(oldItemPosition),
							newModels.get(newItemPosition));
				}
			});
			final List<? extends ItemModel> frozenModels = newModels;
			final List<? extends ItemModel> readOnlyModels = Collections.unmodifiableList(frozenModels);
			final ViewTypeProductIdRegistry registry = new ViewTypeProductIdRegistry(frozenModels);
			_mainThreadExecutor.execute(() -> {
				if (_maxScheduledGeneration == generation) {
					latchList(frozenModels, readOnlyModels, registry, result);
				}
			});
		});
	}

	private void updateWithEmptyList(int generation) {
		_backgroundThreadExecutor.execute(() -> {
			// Counts the rows to report as removed; e.g. going from 5 models to none dispatches
			// onRemoved(0, 5).
			final int previousModelsSize = _models == null ? 0 : _models.size();
			final List<? extends ItemModel> frozenModels = Collections.emptyList();
			final ViewTypeProductIdRegistry registry = new ViewTypeProductIdRegistry();
			_mainThreadExecutor.execute(() -> {
				if (_maxScheduledGeneration == generation) {
					latchRemoved(frozenModels, registry, previousModelsSize);
				}
			});
		});

	}

	private void updateFromEmptyList(
			@NonNull List<? extends ItemModel> newModels,
			final int generation) {
		final List<? extends ItemModel> frozenModels = newModels;
		_backgroundThreadExecutor.execute(() -> {
			final int insertedModelsSize = frozenModels.size();
			final List<? extends ItemModel> readOnlyModels = Collections.unmodifiableList(frozenModels);
			final ViewTypeProductIdRegistry registry = new ViewTypeProductIdRegistry(frozenModels);
			_mainThreadExecutor.execute(() -> {
				if (_maxScheduledGeneration == generation) {
					latchInserted(frozenModels, readOnlyModels, registry, insertedModelsSize);
				}
			});
		});
	}

	private void latchRemoved(
			@NonNull List<? extends ItemModel> newList,
			@NonNull ViewTypeProductIdRegistry registry,
			int previousSize) {
		_registry = registry;
		// Null rather than empty, so the next non-empty submission takes the insert path.
		_models = null;
		_readOnlyModels = newList;
		_updateCallback.onRemoved(0, previousSize);
	}

	private void latchInserted(
			@NonNull List<? extends ItemModel> frozenModels,
			@NonNull List<? extends ItemModel> readOnlyModels,
			@NonNull ViewTypeProductIdRegistry registry,
			int insertedModelsSize) {
		_registry = registry;
		_models = frozenModels;
		_readOnlyModels = readOnlyModels;
		// Reports the whole new list as inserted at position 0, since nothing was shown before.
		_updateCallback.onInserted(0, insertedModelsSize);

	}

	private void latchNotify(
			@NonNull List<? extends ItemModel> frozenModels,
			@NonNull List<? extends ItemModel> readOnlyModels,
			@NonNull ViewTypeProductIdRegistry registry) {
		_registry = registry;
		_models = frozenModels;
		_readOnlyModels = readOnlyModels;
		// No per-item changes are known on this path, so every row is rebound.
		_adapter.notifyDataSetChanged();
	}

	private void latchList(
			@NonNull List<? extends ItemModel> frozenModels,
			@NonNull List<? extends ItemModel> readOnlyModels,
			@NonNull ViewTypeProductIdRegistry registry,
			@NonNull DiffUtil.DiffResult result) {
		_registry = registry;
		_models = frozenModels;
		_readOnlyModels = readOnlyModels;
		// Dispatches only the inserts, removals, moves and changes DiffUtil found, with any
		// payloads from getChangePayload.
		result.dispatchUpdatesTo(_updateCallback);
	}

	private static class MainThreadExecutor implements Executor {
		final Handler mHandler = new Handler(Looper.getMainLooper());

		@Override
		public void execute(@NonNull Runnable command) {
			mHandler.post(command);
		}
	}
}
