/*
 * Food-service variant of the core service configuration, declared through @Product as the
 * CoreServiceConfig product for the commerce/foodservice path. It extends the default config in
 * three ways. It adds two resources, article predicates and article units, whose ids also appear
 * in the shop domain list. It maps FS subclasses onto the article, position and price types. It
 * changes how the favorite list, icon, home and article detail resources are built. The variant
 * from getIconFallBackVariant serves both as the icon resource's fallback and as a synced variant
 * of the shared domain.
 */
package com.pelmeria.foodservice.service.core;

import android.support.annotation.NonNull;

import com.pelmeria.android.ifxcore.BidiSyncMode;
import com.pelmeria.android.ifxcore.ConfigurationException;
import com.pelmeria.android.ifxcore.Domain;
import com.pelmeria.android.ifxcore.MultiTypeSubclassRegistry;
import com.pelmeria.android.ifxcore.OverrideClassRegistry;
import com.pelmeria.android.ifxcore.Resource;
import com.pelmeria.android.ifxcore.StorageDescriptor;
import com.pelmeria.android.ifxcore.StoreType;
import com.pelmeria.android.ifxcore.syncstrategy.BidiSyncStrategyClientWins;
import com.pelmeria.android.ifxcore.syncstrategy.BidiSyncStrategyServerWins;
import com.pelmeria.android.ifxcore.syncstrategy.SyncStrategyDiff;
import com.pelmeria.android.ifxcore.syncstrategy.SyncStrategyFull;
import com.pelmeria.android.model.shop.icon.Icon;
import com.pelmeria.android.model.shop.price.Price;
import com.pelmeria.android.model.user.position.StandardArticlePosition;
import com.pelmeria.android.resources.ResourceId;
import com.pelmeria.android.resources.ResourceUtil;
import com.pelmeria.android.resources.article.ArticleDetailFields;
import com.pelmeria.android.resources.article.StandardArticleFields;
import com.pelmeria.android.resources.favorites.FavoriteList;
import com.pelmeria.android.resources.image.Image;
import com.pelmeria.android.resources.position.PositionFields;
import com.pelmeria.android.service.core.CoreServiceConfig;
import com.pelmeria.android.service.core.DefaultCoreServiceConfig;
import com.pelmeria.android.style.StyleUtil;
import com.pelmeria.foodservice.component.model.user.position.FSStandardArticlePosition;
import com.pelmeria.foodservice.model.shop.home.FSHome;
import com.pelmeria.foodservice.model.shop.price.ArticleUnitPrice;
import com.pelmeria.foodservice.resources.ArticlePredicate;
import com.pelmeria.foodservice.resources.ArticleUnit;
import com.pelmeria.foodservice.resources.FSArticleDetailFields;
import com.pelmeria.foodservice.resources.FSArticleFields;
import com.pelmeria.foodservice.resources.FSPositionFields;
import com.pelmeria.utils.componentfactory.Product;

import java.util.Collections;
import java.util.List;

@Product(productId = CoreServiceConfig.class, path = "commerce/foodservice")
public class FSCoreServiceConfig extends DefaultCoreServiceConfig {


    @Override
    public int[] getLocalDomainResourceIds() {
        // No resources live in the local domain for this variant.
        return new int[0];
    }

    @Override
    public List<Resource> getResources(final String baseUrl, final String bulkUrl) throws ConfigurationException {
        // The list from super must be modifiable, since the two FS resources are appended to it.
        // An immutable list would make add throw UnsupportedOperationException.
        List<Resource> resources = super.getResources(baseUrl, bulkUrl);
        resources.add(createArticlePredicateResource(baseUrl,bulkUrl));
        resources.add(createArticleUnitResource(baseUrl,bulkUrl));
        return resources;
    }

    @Override
    public int[] getSharedDomainResourceIds() {
        // Icons, images, prices, stock and shop configurations go in the shared domain.
        // configureSharedDomain below adds the icon fallback variant to it.
        return new int[]{
                ResourceId.ICON,
                ResourceId.IMAGE,
                ResourceId.PRICE,
                ResourceId.STOCK,
                ResourceId.SHOP_CONFIGURATIONS
        };
    }

    @Override
    public int[] getShopDomainIndexIds() {
        return new int[]{
                1,
                2,
                3
        };
    }

    @Override
    public int[] getShopDomainResourceIds() {
        // Ends with the two FS ids, 301 and 303. These must match the ids that
        // createArticlePredicateResource and createArticleUnitResource give their Resources.
        return new int[]{
                ResourceId.SHOP,
                ResourceId.HOME,
                ResourceId.ARTICLE,
                ResourceId.BADGE,
                ResourceId.DEPARTMENT,
                ResourceId.DELIVERY_AREA,
                ResourceId.DELIVERY_CATEGORY,
                ResourceId.ARTICLE_DETAIL,
                ResourceId.LIST_ARTICLE_GROUP,
                ResourceId.INFORMATION,
                ResourceId.WAREHOUSE,
                ResourceId.CURRENCY,
                ResourceId.ABOUT,
                ResourceId.STORE,
                ResourceId.INDEX_META,
                ResourceId.NEWS_ENTRY,
                ResourceId.NEWS_GROUP,
                FSResourceId.ARTICLE_PREDICATE,
                FSResourceId.ARTICLE_UNIT
        };
    }

    @Override
    public int[] getUserDomainResourceIds() {
        // Profile, basket, list, order, address, contract and favorite list data make up the user
        // domain.
        return new int[]{
                ResourceId.PROFILE,
                ResourceId.BASKET_POSITION,
                ResourceId.LIST,
                ResourceId.ORDER,
                ResourceId.ORDER_DETAIL,
                ResourceId.ADDRESS,
                ResourceId.CONTRACT,
                ResourceId.SELECTED_CONTRACT,
                ResourceId.FAVORITE_LIST
        };
    }

    @Override
    public void overrideClasses(OverrideClassRegistry registry) {
        // Base mappings are registered first; then each of the four base classes is mapped to its
        // FS subclass.
        super.overrideClasses(registry);
        registry.setOverrideClass(ArticleDetailFields.class, FSArticleDetailFields.class);
        registry.setOverrideClass(PositionFields.class, FSPositionFields.class);
        registry.setOverrideClass(StandardArticleFields.class, FSArticleFields.class);
        registry.setOverrideClass(StandardArticlePosition.class, FSStandardArticlePosition.class);
    }

    @Override
    public void configureSharedDomain(Domain sharedDomain) {
        super.configureSharedDomain(sharedDomain);
        // Marks as synced the same variant string that createIconResource uses as its fallback, so
        // the fallback icon size is among the synced variants.
        sharedDomain.setSyncedVariants(Collections.singletonList(getIconFallBackVariant()),13);
    }

    @Override
    public void registerSubTypes(MultiTypeSubclassRegistry registry) {
        super.registerSubTypes(registry);
        // The model-side Price and the resource-side Price each get, as a subclass, the
        // ArticleUnitPrice from their own layer.
        registry.addSubclass(Price.class, ArticleUnitPrice.class);
        registry.addSubclass(com.pelmeria.android.resources.price.Price.class, com.pelmeria.foodservice.resources.ArticleUnitPrice.class);
    }

    @NonNull
    @Override
    protected Resource.ModelRegistry getPriceModelRegistry() {
        Resource.ModelRegistry registry = super.getPriceModelRegistry();
        // Links the model ArticleUnitPrice to the resource ArticleUnitPrice, the same pair
        // registered as subtypes above.
        registry.registerModelClass(ArticleUnitPrice.class,com.pelmeria.foodservice.resources.ArticleUnitPrice.class);
        return registry;
    }

    @Override
    protected Resource createHomeResource(final String baseUrl, final String bulkUrl) throws ConfigurationException {
        // Ignores both URLs and passes the model FSHome and the resource FSHome classes to the
        // base builder.
        return createHomeResource(FSHome.class,com.pelmeria.foodservice.resources.FSHome.class);
    }

    @Override
    protected Resource createFavoriteListResource(String baseUrl, String bulkUrl) throws ConfigurationException {
        // Built from scratch rather than from super: it uses key-value storage, sets no URL, and
        // syncs both ways only when modified.
        Resource r = new Resource(ResourceId.FAVORITE_LIST,
                "FAVORITELIST",
                new StorageDescriptor(StoreType.KV, null),
                5,
                FavoriteList.class,
                _fieldConfiguration);
        r.setModelClass(com.pelmeria.android.model.user.favoritelist.FavoriteList.class);
        r.setBidiSyncMode(BidiSyncMode.WHEN_MODIFIED);
        // On the first sync the client copy wins; on later updates the server copy wins.
        r.setInitSyncStrategy(BidiSyncStrategyClientWins.getStrategy());
        r.setUpdateSyncStrategy(BidiSyncStrategyServerWins.getStrategy());
        return r;
    }

    @Override
    protected Resource createIconResource(String baseUrl, String bulkUrl) throws ConfigurationException {
        // Unlike the other resources created here, this one gets no _fieldConfiguration, and its
        // URL is the plain baseUrl.
        Resource r = new Resource(ResourceId.ICON,
                "ICON",
                new StorageDescriptor(StoreType.KV, null),
                2,
                Image.class);
        r.setModelClass(Icon.class);
        r.setUrl(baseUrl);
        r.setInitSyncStrategy(SyncStrategyFull.getStrategy());
        r.setUpdateSyncStrategy(SyncStrategyDiff.getStrategy());
        // Same variant that configureSharedDomain syncs, so both places change if
        // getIconFallBackVariant does.
        r.setFallbackVariant(getIconFallBackVariant());
        return r;
    }

    @Override
    protected Resource createArticleDetailResource(String baseUrl, String bulkUrl) throws ConfigurationException {
        // Keeps everything super sets up and only replaces the sync strategies: full sync on init,
        // diff sync on update.
        Resource r = super.createArticleDetailResource(baseUrl, bulkUrl);
        r.setInitSyncStrategy(SyncStrategyFull.getStrategy());
        r.setUpdateSyncStrategy(SyncStrategyDiff.getStrategy());
        return r;
    }

    protected Resource createArticlePredicateResource(String baseUrl, String bulkUrl) throws ConfigurationException {
        // Neither URL argument is used. The resource gets key-value storage and the same
        // full-then-diff sync as the article unit resource.
        Resource r = new Resource(FSResourceId.ARTICLE_PREDICATE,
                "PREDICATE",
                new StorageDescriptor(StoreType.KV, null),
                1,
                ArticlePredicate.class,
                _fieldConfiguration);
        r.setModelClass(com.pelmeria.foodservice.component.model.shop.article.ArticlePredicate.class);
        r.setInitSyncStrategy(SyncStrategyFull.getStrategy());
        r.setUpdateSyncStrategy(SyncStrategyDiff.getStrategy());
        return r;
    }

    protected Resource createArticleUnitResource(String baseUrl, String bulkUrl) throws ConfigurationException {
        // Built the same way as the predicate resource, differing only in id, name, resource class
        // and model class.
        Resource r = new Resource(FSResourceId.ARTICLE_UNIT,
                "ARTICLEUNIT",
                new StorageDescriptor(StoreType.KV, null),
                1,
                ArticleUnit.class,
                _fieldConfiguration);
        r.setModelClass(com.pelmeria.foodservice.component.model.shop.article.ArticleUnit.class);
        r.setInitSyncStrategy(SyncStrategyFull.getStrategy());
        r.setUpdateSyncStrategy(SyncStrategyDiff.getStrategy());
        return r;
    }

    protected String getIconFallBackVariant() {
        // Converts 80 dp to pixels for the current display; if dpToPixel doubles, the variant is
        // built for 160 by 160 pixels.
        int iconSize = StyleUtil.dpToPixel(80f);
        return ResourceUtil.buildImageVariant(ResourceId.ICON, iconSize, iconSize);
    }

}
