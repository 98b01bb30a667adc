/*
 * Article resource model, looked up by ResourceId.ARTICLE. It exposes attributes from the resource
 * instance and serves as the entry point for related article details, icon, price and stock. Price
 * and stock loaders come from component factories on first use. When a new Article takes over from
 * an old one, adoptObservers carries the loaders and the Observable across, so observers and
 * loaders outlive the model instance. The nested Observable passes its load calls on to its
 * current model, so callers holding only the observable can still request price, stock or details.
 */
package com.pelmeria.android.model.shop.article;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.App;
import com.pelmeria.android.component.common.ImageSize;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.model.ModelObservable;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelManager;
import com.pelmeria.android.ifxcore.model.ResourceModelObservable;
import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.android.ifxcore.model.ResourceModelsLoad;
import com.pelmeria.android.model.shop.articledetail.ArticleDetail;
import com.pelmeria.android.model.shop.articledetail.ArticleDetailObserver;
import com.pelmeria.android.model.shop.icon.Icon;
import com.pelmeria.android.model.shop.icon.IconObserver;
import com.pelmeria.android.model.shop.price.Price;
import com.pelmeria.android.model.shop.price.PriceLoader;
import com.pelmeria.android.model.shop.price.PriceLoaderFactory;
import com.pelmeria.android.model.shop.price.PriceObserver;
import com.pelmeria.android.model.shop.stock.Stock;
import com.pelmeria.android.model.shop.stock.StockLoader;
import com.pelmeria.android.model.shop.stock.StockLoaderContext;
import com.pelmeria.android.model.shop.stock.StockLoaderFactory;
import com.pelmeria.android.model.shop.stock.StockObserver;
import com.pelmeria.android.papercatalog.resources.PaperCatalogReference;
import com.pelmeria.android.resources.ResourceId;
import com.pelmeria.android.resources.article.Unit;
import com.pelmeria.utils.componentfactory.Factory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Article extends ResourceModel<com.pelmeria.android.resources.article.Article> implements ModelObservable<ArticleObserver>
{

    /**
     * Created lazily by getObservable, or taken from the previous model in adoptObservers.
     */
    private Observable _observable;

    /**
     * Created on first use by getPriceLoader, or inherited in adoptObservers.
     */
    private PriceLoader _priceLoader;

    /**
     * Created on first use by getStockLoader, or inherited in adoptObservers.
     */
    private StockLoader _stockLoader;

    @Override
    public synchronized void adoptObservers(ResourceModel<?> model)
    {
        // The base class runs first; then the old model's observable is taken over and pointed at
        // this instance, so observers keep their registration. The cast assumes the passed model
        // is an Article.
        super.adoptObservers(model);

        Article oldModel = (Article)model;

        _observable = oldModel.getObservable();
        // Without this, the observable would still refer to the old model, and its load methods
        // would reach the old instance.
        _observable.setModel(this);

        // Loaders are shared by reference, so the old and new models use the same price and stock
        // loaders.
        _priceLoader = oldModel._priceLoader;
        _stockLoader = oldModel._stockLoader;
    }

    @Override
    public com.pelmeria.android.resources.article.Article getInstance()
    {
        return super.getInstance();
    }

    @Override
    public void addObserver(ArticleObserver observer, boolean notifyAdded)
    {
        getObservable().addObserver(observer, notifyAdded);
    }

    @Override
    public void removeObserver(ArticleObserver observer)
    {
        getObservable().removeObserver(observer);
    }

    @Override
    protected void onStateChanged(ResourceModelState state)
    {
        // Every state is forwarded to the observers, including unavailable ones, which reach
        // notifyModelUnavailable.
        getObservable().notifyOnStateChanged(state);
    }

    public static Observable load(Ident32 articleId)
    {
        Article article = (Article)App.getInstance().getResourceModelManager().getModel(ResourceId.ARTICLE, articleId);
        return article.getObservable();
    }

    public static void load(Ident32 articleId, ArticleObserver observer)
    {
        Observable observable = load(articleId);
        // Registers with notifyAdded set to true.
        observable.addObserver(observer, true);
    }

    /**
     * Returns one observable per model from the batch load; their count and order follow
     * getModels.
     */
    public static List<Observable> load(Ident32[] articleIds)
    {
        List<Observable> observables = new ArrayList<Observable>();
        List<Article> articles = loadInternal(articleIds).getModels();

        for (Article article : articles)
        {
            observables.add(article.getObservable());
        }

        return observables;
    }

    public static Article loadSynchronously(Ident32 articleId)
    {
        return (Article)App.getInstance().getResourceModelManager().getModelSynchronously(ResourceId.ARTICLE, articleId);
    }

    private static ResourceModelsLoad<Article> loadInternal(Ident32[] articleIds)
    {
        ResourceModelManager resourceModelManager = App.getInstance().getResourceModelManager();
        // Ident32[] is cast to Ident[] through array covariance, and Arrays.asList wraps that
        // array as a fixed-size list view; the double cast through the raw type retypes the
        // result.
        ResourceModelsLoad<Article> articles = (ResourceModelsLoad<Article>)(ResourceModelsLoad)resourceModelManager.getModels(ResourceId.ARTICLE, Arrays
                .asList((Ident[])articleIds));

        return articles;
    }

    public Ident32 getArticleId()
    {
        return (Ident32)super.getId();
    }

    public String getBaseUnit()
    {
        return getInstance().getBaseUnit();
    }

    public String getDescription()
    {
        return getInstance().getDescription();
    }

    @Nullable
    public Ident32 getIconId(){
        return getInstance().getIconId();
    }

    public int getMaximumPerOrder()
    {
        // The raw value from the resource is converted by MaximumPerOrderUtil.fromRaw; its rules
        // live in that helper.
        return MaximumPerOrderUtil.fromRaw(getInstance().getMaximumPerOrder());
    }

    public String getName()
    {
        return getInstance().getName();
    }

    public String getNumber()
    {
        return getInstance().getNumber();
    }

    public Observable getObservable()
    {
        if (_observable == null)
        {
            _observable = new Observable(this);
        }

        return _observable;
    }

    public Ident32 getParentDepartmentId()
    {
        return getInstance().getParentDepartmentId();
    }

    public PaperCatalogReference[] getPaperCatalogReferences()
    {
        return getInstance().getPaperCatalogReferences();
    }

    public boolean isDiscontinued()
    {
        return getInstance().isDiscontinued();
    }

    /**
     * Synchronized so only one loader is created. The factory is resolved with the app's base
     * context, and the loader is keyed by this article's id.
     */
    public synchronized PriceLoader getPriceLoader()
    {
        if (_priceLoader == null)
        {
            App application = App.getInstance();
            PriceLoaderFactory componentFactory = Factory.instance.create(PriceLoaderFactory.class, application.getBaseContext());
            _priceLoader = componentFactory.createPriceLoader(getArticleId());
        }

        return _priceLoader;
    }

    public int getQuantityStep(){
        // The quantity step equals the sales unit's quantity, and getSalesUnit is declared
        // NonNull.
        return getSalesUnit().getQuantity();
    }

    @NonNull
    public Unit getSalesUnit(){
        return getInstance().getSalesUnit();
    }

    public synchronized StockLoader getStockLoader()
    {
        if (_stockLoader == null)
        {
            App application = App.getInstance();
            StockLoaderFactory componentFactory = Factory.instance.create(StockLoaderFactory.class, application.getBaseContext());
            // Always created with StockLoaderContext.DEFAULT.
            _stockLoader = componentFactory.createStockLoader(getArticleId(), StockLoaderContext.DEFAULT);
        }

        return _stockLoader;
    }

    public boolean isLocked()
    {
        return getInstance().isLocked();
    }

    public ArticleDetail.Observable loadArticleDetail(ArticleDetailObserver observer)
    {
        return ArticleDetail.load(getArticleId(), observer);
    }

    public Icon.Observable loadIcon(ImageSize imageSize, IconObserver observer)
    {
        @Nullable
        Ident32 iconId = getInstance().getIconId();

        // Without an icon id the method returns null and the observer is never used, so callers
        // must handle a null result.
        if (iconId != null)
        {
            return Icon.load(iconId, imageSize, observer);
        }
        return null;

    }

    public Price.Observable loadPrice(PriceObserver observer)
    {
        PriceLoader priceLoader = getPriceLoader();
        // Passes the observer to the loader, which decides how it is registered.
        return priceLoader.loadPrice(observer);
    }

    public Price.Observable loadPrice()
    {
        PriceLoader priceLoader = getPriceLoader();
        return priceLoader.loadPrice();
    }

    public Stock.Observable loadStock(StockObserver observer)
    {
        Stock.Observable observable = getStockLoader().loadStock();
        // Unlike loadPrice, the observer is registered here, on the returned observable, with
        // notifyAdded set to true.
        observable.addObserver(observer, true);
        return observable;
    }

    public Stock.Observable loadStock()
    {
        return getStockLoader().loadStock();
    }

    public static class Observable extends ResourceModelObservable<Article, ArticleObserver>
    {

        public Observable(Article model)
        {
            super(model);
        }

        @Override
        public void notifyModelUnavailable(ArticleObserver observer, Ident id, int state, int error)
        {
            // Casts the generic id to Ident32 before calling onArticleUnavailable.
            observer.onArticleUnavailable((Ident32)id, state, error);
        }

        @Override
        public void notifyModelUpdated(ArticleObserver observer, Article model)
        {
            observer.onArticleUpdated(model);
        }

        public Ident32 getArticleId()
        {
            return (Ident32)super.getId();
        }

        public ArticleDetail.Observable loadArticleDetail(ArticleDetailObserver observer)
        {
            // Each load method below gets the model from getUnsafeModel and delegates to it;
            // adoptObservers keeps that model set to the latest Article.
            Article article = getUnsafeModel();
            return article.loadArticleDetail(observer);
        }

        public Price.Observable loadPrice()
        {
            Article article = getUnsafeModel();
            return article.loadPrice();
        }

        public Price.Observable loadPrice(PriceObserver observer)
        {
            Article article = getUnsafeModel();
            return article.loadPrice(observer);
        }

        public Stock.Observable loadStock()
        {
            Article article = getUnsafeModel();
            return article.loadStock();
        }

        public Stock.Observable loadStock(StockObserver observer)
        {
            Article article = getUnsafeModel();
            return article.loadStock(observer);
        }
    }
}
