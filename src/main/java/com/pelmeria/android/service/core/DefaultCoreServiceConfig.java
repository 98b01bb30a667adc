/*
 * Describes to the core every resource (id, name, id type, classes, URLs, sync strategies), which
 * domain holds each id, and how the domains sync automatically. getResources builds one Resource
 * per id through a few protected factories that differ in id type (32-bit, byte array, 32-bit with
 * arguments), sync strategies and URLs. The get...DomainResourceIds arrays then assign those same
 * ids to the shared, shop, user and analytics domains; each id built in getResources appears in
 * exactly one array. isUserBidiSyncEnabled is read by both createUserResource and
 * getAutoSyncConfigs, so one override switches the user strategies and the user change trigger
 * together. Most factories pass _fieldConfiguration into the Resource constructor.
 */
package com.pelmeria.android.service.core;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.ifxcore.AutoSyncConfig;
import com.pelmeria.android.ifxcore.BidiSyncMode;
import com.pelmeria.android.ifxcore.ConfigurationException;
import com.pelmeria.android.ifxcore.Domain;
import com.pelmeria.android.ifxcore.FieldConfiguration;
import com.pelmeria.android.ifxcore.InsertionOrder;
import com.pelmeria.android.ifxcore.MultiTypeSubclassRegistry;
import com.pelmeria.android.ifxcore.OverrideClassRegistry;
import com.pelmeria.android.ifxcore.Resource;
import com.pelmeria.android.ifxcore.StorageDescriptor;
import com.pelmeria.android.ifxcore.StoreType;
import com.pelmeria.android.ifxcore.domain.DomainKey;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.jni.JNIAutoSyncConfig;
import com.pelmeria.android.ifxcore.jni.JNIDomainKey;
import com.pelmeria.android.ifxcore.search.attribute.meta.AttributeMeta;
import com.pelmeria.android.ifxcore.syncstrategy.BidiSyncStrategyClientWins;
import com.pelmeria.android.ifxcore.syncstrategy.BidiSyncStrategyServerWins;
import com.pelmeria.android.ifxcore.syncstrategy.SyncStrategyDiff;
import com.pelmeria.android.ifxcore.syncstrategy.SyncStrategyFull;
import com.pelmeria.android.model.shop.price.FreePrice;
import com.pelmeria.android.model.shop.price.NoPrice;
import com.pelmeria.android.model.shop.price.OnRequestPrice;
import com.pelmeria.android.model.shop.price.Price;
import com.pelmeria.android.model.shop.price.RebatePrice;
import com.pelmeria.android.model.shop.price.ScalePrice;
import com.pelmeria.android.model.shop.price.StandardPrice;
import com.pelmeria.android.resources.ResourceId;
import com.pelmeria.android.resources.user.BidiSyncStrategyUserMerge;
import com.pelmeria.android.service.analytics.model.AnalyticsMessage;
import com.pelmeria.android.service.analytics.model.TrackMetaData;

import java.util.ArrayList;
import java.util.List;

/**
 * The registry of the app's resources and domains for CoreService: which resources exist (id,
 * name, key type, classes, URLs, sync strategies), which of them each domain holds, how domains
 * sync automatically, and the tenant and protocol version. A product extends it and overrides the
 * create methods or id lists it changes.
 * <p>
 * Resource URLs are the templates App builds: the single-instance URL and the URL for several
 * instances at once; the core fills in tenant, domain key, resource name and instance id.
 */
public class DefaultCoreServiceConfig implements CoreServiceConfig {

    /**
     * Private, so a product changes the tenant by overriding getTenantId rather than this value.
     */
    private static final int TENANT_ID = 1;
    /**
     * Private like TENANT_ID; a product overrides getSyncProtocolVersion to report another
     * version.
     */
    private static final int SYNC_PROTOCOL_VERSION = 1;

    /**
     * Minutes between automatic syncs of the data domains while the app is in the foreground.
     */
    private static final double AUTO_SYNC_INTERVAL = 60;
    /**
     * Seconds after a local change (and at least between two syncs) before user or analytics data
     * is sent up.
     */
    private static final double LOCAL_CHANGE_SYNC_INTERVAL = 60;
    /**
     * Second argument to setSyncOnLocalChangeTrigger for the user and analytics configs;
     * LOCAL_CHANGE_SYNC_INTERVAL is the first. At 10 it is one sixth of that interval.
     */
    private static final double LOCAL_CHANGE_SYNC_DELAY = 10;

    /**
     * Configuration of removable and configurable serialized fields; the resource classes have
     * none, so it stays null unless a product sets one.
     */
    protected FieldConfiguration _fieldConfiguration;

    @Override
    public int getTenantId() {
        return TENANT_ID;
    }

    @Override
    public int getSyncProtocolVersion() {
        return SYNC_PROTOCOL_VERSION;
    }

    /**
     * Shared and shop data sync on an interval; user data (with a session) and analytics are sent
     * soon after they change, analytics also when the app goes to the background.
     */
    @Override
    public List<AutoSyncConfig> getAutoSyncConfigs(@NonNull DomainKey sharedDomainKey,
                                                   @Nullable DomainKey analyticsDomainKey,
                                                   @Nullable DomainKey privateDomainKey,
                                                   @Nullable DomainKey userDomainKey) {
        // The data config always comes first; the user and analytics configs follow only when
        // their keys are non-null, so the list holds one to three entries. For example, shared,
        // private and user keys with no analytics key give [data(shared, private), user], two
        // entries.
        List<AutoSyncConfig> configs = new ArrayList<>();

        // With a null privateDomainKey the array holds only the shared key, so the interval sync
        // then covers one domain instead of two.
        JNIDomainKey[] dataKeys = (privateDomainKey != null)
                ? JNIDomainKey.arrayWithKeys(sharedDomainKey, privateDomainKey)
                : JNIDomainKey.arrayWithKeys(sharedDomainKey);
        JNIAutoSyncConfig dataConfig = JNIAutoSyncConfig.withDomains(dataKeys, false);
        // The same value fills both interval arguments, so with AUTO_SYNC_INTERVAL at 60 the
        // config receives 60 and 60.
        dataConfig.setSyncInterval(AUTO_SYNC_INTERVAL, AUTO_SYNC_INTERVAL);
        configs.add(dataConfig);

        if (userDomainKey != null) {
            // User data gets its own config instead of joining dataKeys, so it can carry a
            // local-change trigger that the shared and shop domains do not have.
            JNIAutoSyncConfig userConfig = JNIAutoSyncConfig.withDomains(JNIDomainKey.arrayWithKeys(userDomainKey), false);
            userConfig.setSyncInterval(AUTO_SYNC_INTERVAL, AUTO_SYNC_INTERVAL);
            // Checked again here so that a product turning bidi sync off also loses the change
            // trigger; the user domain then syncs on the interval only.
            if (isUserBidiSyncEnabled()) {
                userConfig.setSyncOnLocalChangeTrigger(LOCAL_CHANGE_SYNC_INTERVAL, LOCAL_CHANGE_SYNC_DELAY);
            }
            configs.add(userConfig);
        }

        if (analyticsDomainKey != null) {
            // Analytics gets no interval, only the change trigger and a sync when the app goes to
            // the background, so written messages go up soon after a change rather than on a
            // timer.
            JNIAutoSyncConfig analyticsConfig = JNIAutoSyncConfig.withDomains(JNIDomainKey.arrayWithKeys(analyticsDomainKey), false);
            analyticsConfig.setSyncOnLocalChangeTrigger(LOCAL_CHANGE_SYNC_INTERVAL, LOCAL_CHANGE_SYNC_DELAY);
            analyticsConfig.setSyncWhenAppIsInBackground();
            configs.add(analyticsConfig);
        }
        return configs;
    }

    /**
     * A new, mutable list on every call, so a product can add its own resources.
     */
    @Override
    public List<Resource> getResources(String baseUrl, String bulkUrl) throws ConfigurationException {
        // The grouping by domain only orders this list; domain membership comes from the id arrays
        // returned by the get...DomainResourceIds methods.
        List<Resource> resources = new ArrayList<>();

        // shared domain
        resources.add(createResource(ResourceId.SHOP_CONFIGURATIONS, "SHOPCONFIGURATIONS", com.pelmeria.android.resources.shop.ShopConfigurationList.class,
                com.pelmeria.android.model.shop.shopconfig.ShopConfigurationList.class, baseUrl, bulkUrl));
        // Price, stock, image and icon have their own factories because they change the model
        // mapping, strategies or id type that createResource would set.
        resources.add(createPriceResource(baseUrl, bulkUrl));
        resources.add(createStockResource(baseUrl, bulkUrl));
        // Image and icon receive bulkUrl but never set it on the resource; only the
        // single-instance URL is used.
        resources.add(createImageResource(baseUrl, bulkUrl));
        resources.add(createIconResource(baseUrl, bulkUrl));

        // shop domain
        resources.add(createResource(ResourceId.SHOP, "SHOP", com.pelmeria.android.resources.shop.Shop.class,
                com.pelmeria.android.model.shop.Shop.class, baseUrl, bulkUrl));
        // The String overload sets the URLs and takes its classes from the two-class overload,
        // which a product can override with its own home classes.
        resources.add(createHomeResource(baseUrl, bulkUrl));
        // The article factory adds sub-models for standard and config articles on top of
        // createResource.
        resources.add(createArticleResource(baseUrl, bulkUrl));
        resources.add(createResource(ResourceId.BADGE, "BADGE", com.pelmeria.android.resources.badge.Badge.class,
                com.pelmeria.android.model.shop.article.Badge.class, baseUrl, bulkUrl));
        resources.add(createResource(ResourceId.DEPARTMENT, "DEPARTMENT", com.pelmeria.android.resources.department.Department.class,
                com.pelmeria.android.model.shop.department.Department.class, baseUrl, bulkUrl));
        resources.add(createResource(ResourceId.DELIVERY_AREA, "DELIVERYAREA", com.pelmeria.android.resources.delivery.DeliveryArea.class,
                com.pelmeria.android.model.shop.delivery.DeliveryArea.class, baseUrl, bulkUrl));
        resources.add(createResource(ResourceId.DELIVERY_CATEGORY, "DELIVERYCATEGORY", com.pelmeria.android.resources.delivery.DeliveryCategory.class,
                com.pelmeria.android.model.shop.delivery.DeliveryCategory.class, baseUrl, bulkUrl));
        // Article detail keeps its URLs but loses its sync strategies, so it sits in the shop
        // domain without taking part in sync runs.
        resources.add(createArticleDetailResource(baseUrl, bulkUrl));
        resources.add(createResource(ResourceId.LIST_ARTICLE_GROUP, "LISTARTICLEGROUP", com.pelmeria.android.resources.article.ListArticleGroup.class,
                com.pelmeria.android.model.shop.article.ListArticleGroup.class, baseUrl, bulkUrl));
        resources.add(createResource(ResourceId.INFORMATION, "INFORMATION", com.pelmeria.android.resources.information.Information.class,
                com.pelmeria.android.model.shop.information.Information.class, baseUrl, bulkUrl));
        resources.add(createResource(ResourceId.WAREHOUSE, "WAREHOUSE", com.pelmeria.android.resources.warehouse.Warehouse.class,
                com.pelmeria.android.model.shop.warehouse.Warehouse.class, baseUrl, bulkUrl));
        resources.add(createResource(ResourceId.CURRENCY, "CURRENCY", com.pelmeria.android.resources.shop.Currency.class,
                com.pelmeria.android.model.shop.currency.Currency.class, baseUrl, bulkUrl));
        resources.add(createResource(ResourceId.ABOUT, "ABOUT", com.pelmeria.android.resources.about.About.class,
                com.pelmeria.android.model.shop.about.About.class, baseUrl, bulkUrl));
        resources.add(createResource(ResourceId.STORE, "STORE", com.pelmeria.android.resources.store.Store.class,
                com.pelmeria.android.model.shop.store.Store.class, baseUrl, bulkUrl));
        // attribute meta is read by AttributeMetaLoader, not through models
        resources.add(createResource(ResourceId.INDEX_META, "INDEXMETA", AttributeMeta.class, null, baseUrl, bulkUrl));
        resources.add(createResource(ResourceId.NEWS_ENTRY, "NEWSENTRY", com.pelmeria.android.resources.news.NewsEntry.class,
                com.pelmeria.android.model.shop.news.NewsEntry.class, baseUrl, bulkUrl));
        resources.add(createResource(ResourceId.NEWS_GROUP, "NEWSGROUP", com.pelmeria.android.resources.news.NewsGroup.class,
                com.pelmeria.android.model.shop.news.NewsGroup.class, baseUrl, bulkUrl));

        // user domain
        resources.add(createResource(ResourceId.PROFILE, "PROFILE", com.pelmeria.android.resources.user.Profile.class,
                com.pelmeria.android.model.user.Profile.class, baseUrl, bulkUrl));
        // Basket positions get the same three position sub-models as lists, through
        // registerPositionModels.
        resources.add(createBasketPositionResource(baseUrl, bulkUrl));
        // Kept in a local variable because its sub-models must be registered before the resource
        // is added.
        Resource lists = createUserResource(ResourceId.LIST, "LIST", com.pelmeria.android.resources.lists.ShoppingList.class,
                com.pelmeria.android.model.user.shoppinglist.ShoppingList.class, baseUrl, bulkUrl);
        // The positions of lists, orders and checkouts are made through this resource (PositionUtil).
        registerPositionModels(lists);
        resources.add(lists);
        // Order, order detail and delivery detail use byte-array ids like user resources but never
        // set a bidi mode, so each has its own factory instead of createUserResource.
        resources.add(createOrderResource(baseUrl, bulkUrl));
        resources.add(createOrderDetailResource(baseUrl, bulkUrl));
        resources.add(createDeliveryDetailResource(baseUrl, bulkUrl));
        // Address, contract and selected contract go through createUserResource, so their
        // strategies follow isUserBidiSyncEnabled.
        resources.add(createUserResource(ResourceId.ADDRESS, "ADDRESS", com.pelmeria.android.resources.address.Address.class,
                com.pelmeria.android.model.user.address.Address.class, baseUrl, bulkUrl));
        resources.add(createUserResource(ResourceId.CONTRACT, "CONTRACT", com.pelmeria.android.resources.contract.Contract.class,
                com.pelmeria.android.model.user.contract.Contract.class, baseUrl, bulkUrl));
        resources.add(createUserResource(ResourceId.SELECTED_CONTRACT, "SELECTEDCONTRACT", com.pelmeria.android.resources.contract.SelectedContract.class,
                com.pelmeria.android.model.user.contract.SelectedContract.class, baseUrl, bulkUrl));
        // Favorites are a plain user resource; the separate factory is the override point for
        // swapping their classes.
        resources.add(createFavoriteListResource(baseUrl, bulkUrl));

        // analytics domain: written on the device and sent up
        resources.add(createAnalyticsResource(ResourceId.ANALYTICS_MESSAGE, "ANALYTICSMESSAGE", AnalyticsMessage.class, baseUrl, bulkUrl));
        resources.add(createAnalyticsResource(ResourceId.ANALYTICS_METADATA, "ANALYTICSMETADATA", TrackMetaData.class, baseUrl, bulkUrl));
        return resources;
    }

    /**
     * The resource classes list their subclasses in @PolymorphicObject; the base overrides no
     * class.
     */
    @Override
    public void overrideClasses(OverrideClassRegistry registry) {
    }

    /**
     * Empty in the base; the registry is left as passed in.
     */
    @Override
    public void registerSubTypes(MultiTypeSubclassRegistry registry) {
    }

    /**
     * A new array on every call; these five ids match the first block built in getResources.
     */
    @Override
    public int[] getSharedDomainResourceIds() {
        return new int[]{
                ResourceId.ICON,
                ResourceId.IMAGE,
                ResourceId.PRICE,
                ResourceId.STOCK,
                ResourceId.SHOP_CONFIGURATIONS
        };
    }

    /**
     * Returns an empty array rather than null.
     */
    @Override
    public int[] getSharedIndexIds() {
        return new int[0];
    }

    /**
     * Ten ids. ORDER, ORDER_DETAIL and DELIVERY_DETAIL sit here although their factories set no
     * bidi mode, so membership in the user domain alone does not make a resource two-way.
     */
    @Override
    public int[] getUserDomainResourceIds() {
        return new int[]{
                ResourceId.PROFILE,
                ResourceId.BASKET_POSITION,
                ResourceId.LIST,
                ResourceId.ORDER,
                ResourceId.ORDER_DETAIL,
                ResourceId.DELIVERY_DETAIL,
                ResourceId.ADDRESS,
                ResourceId.CONTRACT,
                ResourceId.SELECTED_CONTRACT,
                ResourceId.FAVORITE_LIST
        };
    }

    /**
     * No resource is placed in the local domain by the base config.
     */
    @Override
    public int[] getLocalDomainResourceIds() {
        return new int[0];
    }

    /**
     * Both ids come from createAnalyticsResource and share its client-wins strategies.
     */
    @Override
    public int[] getAnalyticsDomainResourceIds() {
        return new int[]{
                ResourceId.ANALYTICS_MESSAGE,
                ResourceId.ANALYTICS_METADATA
        };
    }

    /**
     * INDEX_META is listed here even though it has no model class; createResource gives it the
     * same Full and Diff strategies as the other shop resources.
     */
    @Override
    public int[] getShopDomainResourceIds() {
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
                ResourceId.NEWS_GROUP
        };
    }

    /**
     * The base has no search indexes.
     */
    @Override
    public int[] getShopDomainIndexIds() {
        return new int[0];
    }

    /**
     * This hook and the four below are empty in the base; each receives its domain object so a
     * product override can adjust it.
     */
    @Override
    public void configureSharedDomain(Domain sharedDomain) {
    }

    @Override
    public void configureShopDomain(Domain shopDomain) {
    }

    @Override
    public void configureLocalDomain(Domain localDomain) {
    }

    @Override
    public void configureUserDomain(Domain userDomain) {
    }

    @Override
    public void configureAnalyticsDomain(Domain analyticsDomain) {
    }

    /**
     * User data changed on the device (basket, lists, addresses, favorites) is sent up.
     */
    @Override
    public boolean isUserBidiSyncEnabled() {
        // Read by createUserResource and getAutoSyncConfigs. Returning false makes the user
        // resources use Full and Diff with no bidi mode, and removes the user change trigger.
        return true;
    }

    /**
     * Maps each price resource class to its model class.
     */
    @NonNull
    protected Resource.ModelRegistry getPriceModelRegistry() {
        // A fresh registry on each call. Each pair has the model class from model.shop.price first
        // and the resource class from resources.price second.
        Resource.ModelRegistry registry = new Resource.ModelRegistry();
        // The base Price pair is registered beside the six subtype pairs.
        registry.registerModelClass(Price.class, com.pelmeria.android.resources.price.Price.class);
        registry.registerModelClass(StandardPrice.class, com.pelmeria.android.resources.price.StandardPrice.class);
        registry.registerModelClass(RebatePrice.class, com.pelmeria.android.resources.price.RebatePrice.class);
        registry.registerModelClass(ScalePrice.class, com.pelmeria.android.resources.price.ScalePrice.class);
        registry.registerModelClass(OnRequestPrice.class, com.pelmeria.android.resources.price.OnRequestPrice.class);
        registry.registerModelClass(NoPrice.class, com.pelmeria.android.resources.price.NoPrice.class);
        registry.registerModelClass(FreePrice.class, com.pelmeria.android.resources.price.FreePrice.class);
        return registry;
    }

    /**
     * A resource from the server with 32 bit ids: loaded in full on the first sync, then as
     * differences. modelClass may be null for a resource that is not read through models.
     */
    protected Resource createResource(int resourceId, String name, Class<?> resourceClass, @Nullable Class<?> modelClass,
                                      String baseUrl, String bulkUrl) throws ConfigurationException {
        // Every factory in this class stores in a StoreType.KV descriptor with a null second
        // argument; this one keys instances by 32-bit id.
        Resource r = new Resource(resourceId,
                name,
                new StorageDescriptor(StoreType.KV, null),
                Ident.TYPE_INT32,
                resourceClass,
                _fieldConfiguration);
        // A null modelClass leaves the model unset, as for PRICE, which uses a model registry
        // instead, and INDEX_META.
        if (modelClass != null) {
            r.setModelClass(modelClass);
        }
        // Unlike image, icon, order and delivery detail, resources from this factory get the bulk
        // URL as well.
        r.setUrl(baseUrl);
        r.setBulkUrl(bulkUrl);
        // A full load first and differences afterwards; createStockResource and
        // createArticleDetailResource clear both strategies after calling this.
        r.setInitSyncStrategy(SyncStrategyFull.getStrategy());
        r.setUpdateSyncStrategy(SyncStrategyDiff.getStrategy());
        return r;
    }

    /**
     * A resource of the user whose instances are also made on the device (byte array ids from the
     * IdGenerator). With bidi sync, local changes are sent up: on the first sync they are merged
     * with the server's, afterwards the server wins.
     */
    protected Resource createUserResource(int resourceId, String name, Class<?> resourceClass, Class<?> modelClass,
                                          String baseUrl, String bulkUrl) throws ConfigurationException {
        Resource r = new Resource(resourceId,
                name,
                new StorageDescriptor(StoreType.KV, null),
                Ident.TYPE_BYTE_ARRAY,
                resourceClass,
                _fieldConfiguration);
        r.setModelClass(modelClass);
        r.setUrl(baseUrl);
        r.setBulkUrl(bulkUrl);
        // The same flag as in getAutoSyncConfigs, so the strategies and the user change trigger
        // switch together.
        if (isUserBidiSyncEnabled()) {
            r.setBidiSyncMode(BidiSyncMode.WHEN_MODIFIED);
            r.setInitSyncStrategy(BidiSyncStrategyUserMerge.getStrategy());
            r.setUpdateSyncStrategy(BidiSyncStrategyServerWins.getStrategy());
        } else {
            // Without bidi sync a user resource matches one from createResource except for its
            // byte-array ids and its always-set model class.
            r.setInitSyncStrategy(SyncStrategyFull.getStrategy());
            r.setUpdateSyncStrategy(SyncStrategyDiff.getStrategy());
        }
        return r;
    }

    /**
     * Written on the device only and sent up with the next sync.
     */
    protected Resource createAnalyticsResource(int resourceId, String name, Class<?> resourceClass,
                                               String baseUrl, String bulkUrl) throws ConfigurationException {
        // Unlike createResource, no model class is ever set; the ids are 32-bit like server
        // resources.
        Resource r = new Resource(resourceId,
                name,
                new StorageDescriptor(StoreType.KV, null),
                Ident.TYPE_INT32,
                resourceClass,
                _fieldConfiguration);
        r.setUrl(baseUrl);
        r.setBulkUrl(bulkUrl);
        // Both strategies are client-wins, whereas user data merges on the first sync and lets the
        // server win afterwards.
        r.setBidiSyncMode(BidiSyncMode.WHEN_MODIFIED);
        r.setInitSyncStrategy(BidiSyncStrategyClientWins.getStrategy());
        r.setUpdateSyncStrategy(BidiSyncStrategyClientWins.getStrategy());
        return r;
    }

    protected Resource createPriceResource(String baseUrl, String bulkUrl) throws ConfigurationException {
        // The model class is null here because getPriceModelRegistry supplies one
        // model-to-resource pair per price type instead.
        Resource r = createResource(ResourceId.PRICE, "PRICE", com.pelmeria.android.resources.price.Price.class, null, baseUrl, bulkUrl);
        // The only caller of getPriceModelRegistry in this class; a product adds its own price
        // types by overriding that method.
        r.setModelRegistry(getPriceModelRegistry());
        return r;
    }

    /**
     * Stock changes all the time: it is not synced but loaded when shown (callers pass a maximum
     * age).
     */
    protected Resource createStockResource(String baseUrl, String bulkUrl) throws ConfigurationException {
        Resource r = createResource(ResourceId.STOCK, "STOCK", com.pelmeria.android.resources.stock.Stock.class,
                com.pelmeria.android.model.shop.stock.Stock.class, baseUrl, bulkUrl);
        // Clearing both strategies after createResource keeps the URLs and model class but leaves
        // stock out of every sync run.
        r.setInitSyncStrategy(null);
        r.setUpdateSyncStrategy(null);
        return r;
    }

    /**
     * Images are loaded when shown, in the size given by the variant of their id.
     */
    protected Resource createImageResource(String baseUrl, String bulkUrl) throws ConfigurationException {
        // Uses the five-argument constructor without _fieldConfiguration, and sets neither sync
        // strategies nor a bulk URL.
        Resource r = new Resource(ResourceId.IMAGE,
                "IMAGE",
                new StorageDescriptor(StoreType.KV, null),
                Ident.TYPE_INT32_ARGS,
                com.pelmeria.android.resources.image.Image.class);
        r.setModelClass(com.pelmeria.android.model.shop.image.Image.class);
        r.setUrl(baseUrl);
        return r;
    }

    /**
     * Icons, like images, are loaded when shown.
     */
    protected Resource createIconResource(String baseUrl, String bulkUrl) throws ConfigurationException {
        // Same resource class and id type as IMAGE but mapped to the Icon model, so the two differ
        // only in id, name and model.
        Resource r = new Resource(ResourceId.ICON,
                "ICON",
                new StorageDescriptor(StoreType.KV, null),
                Ident.TYPE_INT32_ARGS,
                com.pelmeria.android.resources.image.Image.class);
        r.setModelClass(com.pelmeria.android.model.shop.icon.Icon.class);
        r.setUrl(baseUrl);
        return r;
    }

    protected Resource createHomeResource(String baseUrl, String bulkUrl) throws ConfigurationException {
        // The class choice comes from the overload; the URLs are set here because the overload
        // sets none.
        Resource r = createHomeResource(com.pelmeria.android.model.shop.home.Home.class, com.pelmeria.android.resources.home.Home.class);
        r.setUrl(baseUrl);
        r.setBulkUrl(bulkUrl);
        return r;
    }

    /**
     * The home page with the given model and resource classes, synced like the other shop data.
     */
    protected Resource createHomeResource(Class<?> modelClass, Class<?> resourceClass) throws ConfigurationException {
        // Sets no URLs, so a caller of this overload must set them, as the String overload does.
        Resource r = new Resource(ResourceId.HOME,
                "HOME",
                new StorageDescriptor(StoreType.KV, null),
                Ident.TYPE_INT32,
                resourceClass,
                _fieldConfiguration);
        r.setModelClass(modelClass);
        r.setInitSyncStrategy(SyncStrategyFull.getStrategy());
        r.setUpdateSyncStrategy(SyncStrategyDiff.getStrategy());
        return r;
    }

    /**
     * Articles are standard or config articles, each with its own model.
     */
    protected Resource createArticleResource(String baseUrl, String bulkUrl) throws ConfigurationException {
        // Article is the base model; the two sub-models map each article kind to its own model
        // class.
        Resource r = createResource(ResourceId.ARTICLE, "ARTICLE", com.pelmeria.android.resources.article.Article.class,
                com.pelmeria.android.model.shop.article.Article.class, baseUrl, bulkUrl);
        // The model class comes first and the resource class second, the same order as in
        // registerPositionModels.
        r.registerSubModel(com.pelmeria.android.model.shop.article.StandardArticle.class, com.pelmeria.android.resources.article.StandardArticle.class);
        r.registerSubModel(com.pelmeria.android.model.shop.article.ConfigArticle.class, com.pelmeria.android.resources.article.ConfigArticle.class);
        return r;
    }

    /**
     * Article details are not synced but loaded when an article is opened.
     */
    protected Resource createArticleDetailResource(String baseUrl, String bulkUrl) throws ConfigurationException {
        Resource r = createResource(ResourceId.ARTICLE_DETAIL, "ARTICLEDETAIL", com.pelmeria.android.resources.article.ArticleDetail.class,
                com.pelmeria.android.model.shop.articledetail.ArticleDetail.class, baseUrl, bulkUrl);
        // With both strategies cleared, details are stored only when loaded explicitly, never
        // through sync.
        r.setInitSyncStrategy(null);
        r.setUpdateSyncStrategy(null);
        return r;
    }

    /**
     * Basket positions are article, config article or text positions, each with its own model.
     */
    protected Resource createBasketPositionResource(String baseUrl, String bulkUrl) throws ConfigurationException {
        Resource r = createUserResource(ResourceId.BASKET_POSITION, "BASKETPOSITION", com.pelmeria.android.resources.position.Position.class,
                com.pelmeria.android.model.user.position.Position.class, baseUrl, bulkUrl);
        // Same three position kinds as the LIST resource, so basket and list positions share one
        // model mapping.
        registerPositionModels(r);
        return r;
    }

    /**
     * Private and static, so a product cannot override it; adding a position kind means
     * registering it on the returned resources instead.
     */
    private static void registerPositionModels(Resource r) {
        r.registerSubModel(com.pelmeria.android.model.user.position.StandardArticlePosition.class, com.pelmeria.android.resources.position.StandardArticlePosition.class);
        r.registerSubModel(com.pelmeria.android.model.user.position.ConfigArticlePosition.class, com.pelmeria.android.resources.position.ConfigArticlePosition.class);
        r.registerSubModel(com.pelmeria.android.model.user.position.TextPosition.class, com.pelmeria.android.resources.position.TextPosition.class);
    }

    protected Resource createFavoriteListResource(String baseUrl, String bulkUrl) throws ConfigurationException {
        // Built by createUserResource, so favorites follow isUserBidiSyncEnabled like the other
        // user data.
        return createUserResource(ResourceId.FAVORITE_LIST, "FAVORITELIST", com.pelmeria.android.resources.favorites.FavoriteList.class,
                com.pelmeria.android.model.user.favoritelist.FavoriteList.class, baseUrl, bulkUrl);
    }

    /**
     * Orders come from the server only; the newest is listed first.
     */
    protected Resource createOrderResource(String getUrl, String allUrl) throws ConfigurationException {
        // Byte-array ids like user resources, but no bidi mode is set; the strategies are the
        // one-way Full and Diff.
        Resource r = new Resource(ResourceId.ORDER,
                "ORDER",
                new StorageDescriptor(StoreType.KV, null),
                Ident.TYPE_BYTE_ARRAY,
                com.pelmeria.android.resources.order.Order.class,
                _fieldConfiguration);
        r.setModelClass(com.pelmeria.android.model.user.order.Order.class);
        r.setUrl(getUrl);
        // Orders are the only resource in this class given an insertion order.
        r.setMaintainInsertionOrder(InsertionOrder.DESCENDING);
        r.setInitSyncStrategy(SyncStrategyFull.getStrategy());
        r.setUpdateSyncStrategy(SyncStrategyDiff.getStrategy());
        return r;
    }

    protected Resource createOrderDetailResource(String getUrl, String allUrl) throws ConfigurationException {
        // Built like orders but with a bulk URL set and no insertion order.
        Resource r = new Resource(ResourceId.ORDER_DETAIL,
                "ORDERDETAIL",
                new StorageDescriptor(StoreType.KV, null),
                Ident.TYPE_BYTE_ARRAY,
                com.pelmeria.android.resources.order.OrderDetail.class,
                _fieldConfiguration);
        r.setModelClass(com.pelmeria.android.model.user.order.OrderDetail.class);
        r.setUrl(getUrl);
        r.setBulkUrl(allUrl);
        r.setInitSyncStrategy(SyncStrategyFull.getStrategy());
        r.setUpdateSyncStrategy(SyncStrategyDiff.getStrategy());
        return r;
    }

    /**
     * Delivery details are loaded when an order's delivery is opened.
     */
    protected Resource createDeliveryDetailResource(String baseUrl, String bulkUrl) throws ConfigurationException {
        // Sets no strategies and no bulk URL, so nothing is synced; only the single-instance URL
        // serves loads.
        Resource r = new Resource(ResourceId.DELIVERY_DETAIL,
                "DELIVERYDETAIL",
                new StorageDescriptor(StoreType.KV, null),
                Ident.TYPE_BYTE_ARRAY,
                com.pelmeria.android.resources.order.DeliveryDetail.class,
                _fieldConfiguration);
        // The model class is set so the detail is read through its model like the other user
        // resources.
        r.setModelClass(com.pelmeria.android.model.user.order.DeliveryDetail.class);
        r.setUrl(baseUrl);
        return r;
    }
}
