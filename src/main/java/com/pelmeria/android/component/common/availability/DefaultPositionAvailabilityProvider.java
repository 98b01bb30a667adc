/*
 * Computes the availability of a basket position that may combine several articles, as the slowest
 * availability among per-article stock helpers. setPosition hands the position to a swapper built
 * with this provider as observer, and the position callbacks rebuild the map from article id to
 * count per position unit. When the set of article ids changes, a new aggregator creates one
 * StockHelper per article and calls back only once every helper has reported, which then notifies
 * the listener given in init. getAvailability yields UNKNOWN until an aggregator exists and the
 * map is non-empty. assemble and init should run before the first position update, since helper
 * creation uses the loader factory and stock context.
 */
package com.pelmeria.android.component.common.availability;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.util.ObservableSwapper;
import com.pelmeria.android.model.shop.stock.StockLoaderContext;
import com.pelmeria.android.model.shop.stock.StockLoaderFactory;
import com.pelmeria.android.model.user.basket.Basket;
import com.pelmeria.android.model.user.position.ConfigArticlePosition;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.model.user.position.PositionObserver;
import com.pelmeria.android.model.user.position.StandardArticlePosition;
import com.pelmeria.android.util.stock.StockHelper;
import com.pelmeria.android.util.stock.StockHelperListener;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

@Product (productId = PositionAvailabilityProvider.class, path = "commerce")
public class DefaultPositionAvailabilityProvider implements PositionAvailabilityProvider, PositionObserver, ComponentAssembly
{
	@Inject
	private ComponentFactory _factory;
	@Nullable
	private OnAvailabilityChangedListener _listener;
	private StockHelperAggregator _stockHelperAggregator;
	private StockLoaderFactory _stockLoaderFactory;
	@Nullable
	private StockLoaderContext _stockLoaderContext;
	// Count of each article needed for one unit of the position; replaced as a whole on each
	// update.
	@NonNull
	private Map<Ident32, Integer> _articleCounts = new HashMap<Ident32, Integer> ();
	@NonNull
	private final ObservableSwapper<Position, PositionObserver> _positionSwapper = new ObservableSwapper<Position, PositionObserver> (this);
	@NonNull
	private final Basket _basket = App.getInstance ().getBasket ();

	@Override
	public void assemble (@NonNull ComponentFactory componentFactory, @NonNull AssemblyContext assemblyContext)
	{
		_stockLoaderFactory = componentFactory.create (StockLoaderFactory.class);
	}

	@NonNull
	@Override
	public Availability getAvailability (int quantityRequiredByArticle)
	{
		Availability availability = Availability.UNKNOWN;
		Position position = _positionSwapper.get ();
		if (ready () && position != null)
		{

			// Only the quantity beyond what the position already holds in the basket is new
			// demand. Example: 5 required with 2 in the basket gives 3; an article counted twice
			// needs 6, plus its basket total of 4, so its helper is asked about 10.
			int stockRequiredByPosition = quantityRequiredByArticle - _basket.getQuantity (position);
			// Starts at the fastest value so any slower article result replaces it.
			availability = Availability.IN_STOCK_EXPRESS;
			for (Ident32 articleId : _articleCounts.keySet ())
			{
				int count = _articleCounts.get (articleId);
				int currentStockRequired = stockRequiredByPosition * count;
				int requiredQuantity = currentStockRequired + _basket.getTotalQuantity (articleId);
				StockHelper stockHelper = _stockHelperAggregator.getStockHelper (articleId);
				if (stockHelper != null)
				{
					Availability currentAvailability = stockHelper.getAvailability (requiredQuantity);
					if (currentAvailability.isSlowerThan (availability))
					{
						availability = currentAvailability;
					}
				}
				else
				{
					// A missing helper forces UNKNOWN, and since UNKNOWN is declared last, no
					// later article can replace it.
					availability = Availability.UNKNOWN;
				}
			}
		}
		return availability;
	}

	@Override
	public void init (@NonNull StockLoaderContext stockLoaderContext, @Nullable OnAvailabilityChangedListener listener)
	{
		_stockLoaderContext = stockLoaderContext;
		_listener = listener;
	}

	@Override
	public void setPosition (@Nullable Position position)
	{
		_positionSwapper.swapAndNotify (position);
	}

	@Override
	public void onPositionUnavailable (Ident positionId, int state, int error)
	{
		// Dropping the aggregator makes ready false, so availability reads UNKNOWN until the next
		// update.
		_articleCounts.clear ();
		_stockHelperAggregator = null;
		notifyListener ();
	}

	@Override
	public void onPositionUpdated (Position position)
	{
		Map<Ident32, Integer> articleCounts;
		if (position instanceof StandardArticlePosition)
		{
			articleCounts = new HashMap<Ident32, Integer> ();
			articleCounts.put (((StandardArticlePosition) position).getArticleId (), 1);
		}
		else if (position instanceof ConfigArticlePosition)
		{
			articleCounts = ((ConfigArticlePosition) position).getArticleCounts ();
		}
		else
		{
			// Other position types have no articles, which leaves the provider not ready.
			articleCounts = Collections.emptyMap ();
		}
		// Only the id sets are compared: going from one A to two A's just notifies, while adding
		// article B rebuilds the helpers.
		boolean contentEquals = Objects.equals (_articleCounts.keySet (), articleCounts.keySet ());
		// Assigned before the rebuild because updateStockHelperAggregators reads this field.
		_articleCounts = articleCounts;
		if (!contentEquals)
		{
			updateStockHelperAggregators ();
		}
		else
		{
			notifyListener ();
		}
	}

	public void onAvailabilityChanged ()
	{
		notifyListener ();
	}

	private void updateStockHelperAggregators ()
	{
		if (_stockHelperAggregator != null)
		{
			// Detaching the old aggregator keeps its late stock callbacks from reaching this
			// provider.
			_stockHelperAggregator.setStockHelperListener (null);
		}
		_stockHelperAggregator = createStockHelperAggregator (_articleCounts.keySet ());
		// Setting the listener checks readiness at once, so if every helper has already reported,
		// the listener is notified immediately.
		_stockHelperAggregator.setStockHelperListener (this);

	}

	private boolean ready ()
	{
		// True only with an aggregator and at least one article to check.
		return _stockHelperAggregator != null && !_articleCounts.isEmpty ();
	}

	private void notifyListener ()
	{
		if (_listener != null)
		{
			_listener.onAvailabilityChanged (this);
		}
	}

	private StockHelperAggregator createStockHelperAggregator (@NonNull Set<Ident32> articleIds)
	{
		Map<Ident32, StockHelper> map = new HashMap<Ident32, StockHelper> ();
		for (Ident32 articleId : articleIds)
		{
			// Each article gets its own helper from the injected factory, with a loader built from
			// the current stock context.
			StockHelper helper = _factory.create (StockHelper.class);
			helper.setStockLoader (_stockLoaderFactory.createStockLoader (articleId, _stockLoaderContext));
			map.put (articleId, helper);
		}
		return new StockHelperAggregator (map);
	}

	private static class StockHelperAggregator implements StockHelperListener
	{
		@NonNull
		private final Map<Ident32, StockHelper> _helpers;
		/**
		 * Helpers that have not yet called back; the aggregator notifies only when this set is
		 * empty.
		 */
		private Set<StockHelper> _notReadyStockHelpers = new HashSet<StockHelper> ();
		private DefaultPositionAvailabilityProvider _listener;

		@Override
		public void onAvailabilityChanged (@NonNull StockHelper stockHelper)
		{
			// Removing an absent helper is harmless, so after every helper has reported once, each
			// further change notifies again.
			_notReadyStockHelpers.remove (stockHelper);
			notifyIfReady ();
		}

		private StockHelperAggregator (@NonNull Map<Ident32, StockHelper> helpers)
		{
			_helpers = helpers;
			for (StockHelper stockHelper : helpers.values ())
			{
				// The helper joins the pending set before registering, so a callback arriving
				// during setListener is still counted.
				_notReadyStockHelpers.add (stockHelper);
				stockHelper.setListener (this, true);
			}
		}

		private void setStockHelperListener (@Nullable DefaultPositionAvailabilityProvider provider)
		{
			_listener = provider;
			notifyIfReady ();
		}

		private void notifyIfReady ()
		{
			// Without a listener the ready state is only checked again on the next helper callback
			// or setStockHelperListener call.
			if (_notReadyStockHelpers.isEmpty () && _listener != null)
			{
				_listener.onAvailabilityChanged ();
			}
		}

		private StockHelper getStockHelper (@NonNull Ident32 articleId)
		{
			// Returns null for an article not in the map, which getAvailability treats as UNKNOWN.
			return _helpers.get (articleId);
		}
	}
}
