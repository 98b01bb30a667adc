/*
 * Reports stock availability for one article by delegating to a StockHelper whose stock loader is
 * replaced whenever the article changes. assemble must run before setArticleId, and init should
 * come before it too, because the loader is created with the stock context held at that moment.
 * Change callbacks from the stock helper are passed on to the listener given in init.
 */
package com.pelmeria.android.component.common.availability;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.stock.StockLoader;
import com.pelmeria.android.model.shop.stock.StockLoaderContext;
import com.pelmeria.android.model.shop.stock.StockLoaderFactory;
import com.pelmeria.android.util.stock.StockHelper;
import com.pelmeria.android.util.stock.StockHelperListener;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

import java.util.Objects;

@Product (productId = ArticleAvailabilityProvider.class, path = "commerce")
public class DefaultArticleAvailabilityProvider implements ArticleAvailabilityProvider, ComponentAssembly, StockHelperListener
{
	@Nullable
	private Ident32 _articleId;
	private StockHelper _stockHelper;
	@Nullable
	private StockLoaderContext _stockLoaderContext;

	@Nullable
	private OnAvailabilityChangedListener _listener;
	private StockLoaderFactory _stockLoaderFactory;

	@Override
	public void assemble (@NonNull ComponentFactory componentFactory, @NonNull AssemblyContext assemblyContext)
	{
		_stockHelper = componentFactory.create (StockHelper.class);
		// Registers this provider for the helper's availability callbacks.
		_stockHelper.setListener (this, false);
		_stockLoaderFactory = componentFactory.create (StockLoaderFactory.class);
	}

	@Override
	public void setArticleId (@Nullable Ident32 articleId)
	{
		// An unchanged id, including null followed by null, keeps the current loader and creates
		// nothing.
		if (!Objects.equals (_articleId, articleId))
		{
			_articleId = articleId;
			StockLoader stockLoader = _stockLoaderFactory.createStockLoader (_articleId, _stockLoaderContext);
			_stockHelper.setStockLoader (stockLoader);
		}
	}

	@NonNull
	@Override
	public Availability getAvailability (int quantityRequiredByPosition)
	{
		int requiredQuantity = quantityRequiredByPosition;
		if (_articleId != null)
		{
			// Stock already in the basket counts as required: asking for 2 with 3 in the basket
			// checks availability for 5.
			requiredQuantity += App.getInstance ().getBasket ().getTotalQuantity (_articleId);
		}
		return _stockHelper.getAvailability (requiredQuantity);
	}

	@Override
	public void init (@NonNull StockLoaderContext stockLoaderContext, @Nullable OnAvailabilityChangedListener listener)
	{
		_stockLoaderContext = stockLoaderContext;
		_listener = listener;
	}

	@Override
	public void onAvailabilityChanged (@NonNull StockHelper stockHelper)
	{
		// Without a listener from init the change is dropped.
		if (_listener != null)
		{
			_listener.onAvailabilityChanged (this);
		}
	}
}
