/*
 * Drives the article availability screen: it loads stock for the stock id in the intent and shows
 * a vertical list with a delivery-or-pickup section and, when there is anything to show, a stores
 * section. The StockHelper created in assemble reports through onAvailabilityChanged;
 * refreshListModelsIfLoaded builds models only after that first report, and later profile updates
 * rebuild them. Each rebuild splits the shop's stores that have a warehouse id into preferred and
 * other stores, drops other stores without stock while noting that some were dropped, sorts both
 * lists and maps them to entry models through the visualization model factory.
 */
package com.pelmeria.android.component.catalog.articledetail.availability.detail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.pelmeria.android.App;
import com.pelmeria.android.common.list.grouped.section.SectionHeaderModel;
import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.common.viewcontroller.ViewControllerTransition;
import com.pelmeria.android.component.catalog.articledetail.availability.StockAvailabilityStyle;
import com.pelmeria.android.component.catalog.articledetail.availability.StockVisualizationModel;
import com.pelmeria.android.component.catalog.articledetail.availability.StockVisualizationModelFactory;
import com.pelmeria.android.component.catalog.articledetail.availability.detail.listitem.entry.AvailabilityEntryItemModel;
import com.pelmeria.android.component.catalog.articledetail.availability.detail.listitem.section.AvailabilitySectionItemModel;
import com.pelmeria.android.component.catalog.articledetail.availability.detail.listitem.sectionheader.AvailabilitySectionHeaderItemModel;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.delivery.DeliveryCategory;
import com.pelmeria.android.model.shop.stock.StockLoader;
import com.pelmeria.android.model.shop.stock.StockLoaderContext;
import com.pelmeria.android.model.shop.stock.StockLoaderFactory;
import com.pelmeria.android.model.shop.store.PreferredStoresSorter;
import com.pelmeria.android.model.shop.store.Store;
import com.pelmeria.android.model.shop.store.StoreSorter;
import com.pelmeria.android.model.user.Profile;
import com.pelmeria.android.model.user.ProfileObserver;
import com.pelmeria.android.model.user.User;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.android.ui.list.VerticalListUI;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;
import com.pelmeria.android.util.stock.StockHelper;
import com.pelmeria.android.util.stock.StockHelperListener;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.IntentUtil;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

@Product (path = "commerce", productId = AvailabilityViewController.class)
public class DefaultAvailabilityViewController
  extends ViewControllerBase
  implements AvailabilityViewController, ComponentAssembly, StockHelperListener, ProfileObserver
{
  @NonNull private VerticalListUI _listUI;
  @NonNull private StockAvailabilityStyle _stockAvailabilityStyle;

  @NonNull private StockHelper _stockHelper;
  @NonNull private StockVisualizationModelFactory _stockVisualizationModelFactory;

  // False until the helper first calls onAvailabilityChanged; while false, refreshes do nothing,
  // so profile changes only update the sorters and the filter.
  @NonNull private boolean _isStockHelperReady = false;

  // These lists and the flag below are cleared and refilled on each refresh, so they reflect the
  // stock and profile data of the last refresh.
  @NonNull private List<Store> _preferredStores = new LinkedList<>();
  @NonNull private List<Store> _otherStores = new LinkedList<>();
  // True when at least one non-preferred store was left out for lack of stock; this adds an info
  // entry and keeps the stores section visible even when both lists are empty.
  private boolean _hasUnavailableStores = false;

  @Inject
  private ComponentFactory _factory;

  // Created in onCreateView; a subclass factory method may return null, which turns off that
  // sorting or, for the filter, sends every store down the other-stores path.
  @Nullable private StoreSorter _storeSorter;
  @Nullable private PreferredStoresFilter _preferredStoresFilter;
  @Nullable private PreferredStoresSorter _preferredStoresSorter;

  // Null until onCreateView; _stockId stays null when the intent has no stock id extra.
  @Nullable private Ident32 _stockId;
  @Nullable private Ident32 _selectedStoreId;
  @Nullable private TrackContext _trackContext;

  @Override
  public void assemble(@NonNull final ComponentFactory factory, @NonNull final AssemblyContext context)
  {
    _stockHelper = factory.create(StockHelper.class);
    // Registers this controller so the helper reports through onAvailabilityChanged.
    _stockHelper.setListener(this, false);

    _stockVisualizationModelFactory = factory.create(StockVisualizationModelFactory.class);
    // The visualization factory reads from this same helper, so its colors and stock texts follow
    // whatever the helper has loaded.
    _stockVisualizationModelFactory.init(_stockHelper);

    _stockAvailabilityStyle = factory.create(StockAvailabilityStyle.class);

    _listUI = factory.create(VerticalListUI.class);
    final AvailabilityListStyle style = factory.create(AvailabilityListStyle.class);
    _listUI.applyStyle(style);
  }

  @Override
  public String getTitle()
  {
    return getContext().getString(R.string.availability);
  }

  @SuppressLint("InflateParams")
  @Override
  public View onCreateView(final LayoutInflater inflater)
  {
    getApp().getCurrentUser().getProfile().addObserver(this, false);

    // Falls back to the Assortment context when the intent carries none; the value is passed to
    // the tracker in onAppear.
    _trackContext = IntentUtil.getSerializableExtra(getIntent(), EXTRA_TRACK_CONTEXT, DefaultTrackContext.Assortment);

    // Initializes the store utility-classes:
    final User user = App.getInstance().getCurrentUser();
    // Must be read before the sorters are made, because createStoreSorter uses it.
    _selectedStoreId = user.getSelectedStoreId();

    _storeSorter = createStoreSorter();
    _preferredStoresFilter = createPreferredStoresFilter();
    _preferredStoresSorter = createPreferredStoresSorter();

    // Without this extra no stock loader is set and _stockId stays null, which is also what
    // onAppear then tracks.
    if (getIntent().hasExtra(EXTRA_STOCK_ID))
    {
      _stockId = IntentUtil.getSerializableExtra(getIntent(), EXTRA_STOCK_ID, null);
      final StockLoaderFactory factory = _factory.create(StockLoaderFactory.class);
      final StockLoader stockLoader = factory.createStockLoader(_stockId, StockLoaderContext.AVAILABILITY);
      _stockHelper.setStockLoader(stockLoader);
    }


    user.getProfile().addObserver(this, false);

    return _listUI.getRoot();
  }

  @Override
  public void onProfileUpdated(final Profile profile)
  {
    _selectedStoreId = profile.getSelectedStoreId();

    if (_storeSorter != null)
    {
      _storeSorter.setFirstStoreId(_selectedStoreId);
    }
    // The sorter is rebuilt from the new selected store id, replacing the one updated just above.
    _storeSorter = createStoreSorter();

    // The same preferred ids go to the sorter and the filter, so the split and the order of
    // preferred stores agree.
    final Ident32[] preferredStoreIds = profile.getPreferredStoreIds();

    if (_preferredStoresSorter != null)
    {
      _preferredStoresSorter.setPreferredStoreIds(preferredStoreIds);
    }

    if (_preferredStoresFilter != null)
    {
      _preferredStoresFilter.setPreferredStoreIds(preferredStoreIds);
    }

    // Does nothing until stock has first loaded; after that, the whole list is rebuilt from the
    // updated profile data.
    refreshListModelsIfLoaded();
  }

  @Override
  public void onAppear(final ViewControllerTransition transition)
  {
    super.onAppear(transition);
    // Tracks an article view on each appearance, using the context and stock id read in
    // onCreateView; the stock id is null when none was passed.
    getApp().getTracker().trackAppViewForArticle(DefaultTrackCategory.Availability, _trackContext, _stockId);
  }

  @Override
  public void onAvailabilityChanged(@NonNull final StockHelper helper)
  {
    // Each report from the helper rebuilds the list, not just the first one.
    _isStockHelperReady = true;
    refreshListModelsIfLoaded();
  }

  protected void refreshListModelsIfLoaded()
  {
    if (_isStockHelperReady)
    {
      // Splitting must come first, because createListModels reads the lists and the flag it fills.
      separatePreferredAndOtherStores();
      final List<ItemModel> listModels = createListModels();
      _listUI.setModels(listModels);
    }
  }

  @NonNull
  protected List<ItemModel> createListModels()
  {
    // Result layout: delivery header, delivery section, then optionally a stores header and a
    // stores section. Example: when no store has a warehouse id, both lists stay empty and the
    // flag stays false, so the list holds just the first two items.
    final List<ItemModel> list = new ArrayList<>();

    // The title of the first section depends on the supply and whether the availability is for delivery.
    final String title = createDeliveryOrPickupSectionTitle();

    final SectionHeaderModel deliveryHeaderModel = new SectionHeaderModel(title);
    list.add(deliveryHeaderModel);

    // The delivery section is added even when it has no entries, so the header always has a
    // section under it.
    final AvailabilitySectionItemModel deliveryOrPickupSectionModel = createDeliveryOrPickupSectionModel();
    list.add(deliveryOrPickupSectionModel);

    // Do not display the "Stores" header if there is nothing to display:
    if (!_preferredStores.isEmpty() || !_otherStores.isEmpty() || _hasUnavailableStores)
    {
      // Section "Stores":
      final String storesTitle = getContext().getString(R.string.availability_stores);
      final SectionHeaderModel storesHeaderModel = new SectionHeaderModel(storesTitle);
      list.add(storesHeaderModel);

      final AvailabilitySectionItemModel storesSection = createPreferredAndOtherStoresSectionModel();
      list.add(storesSection);
    }

    return list;
  }

  @NonNull
  protected AvailabilitySectionItemModel createDeliveryOrPickupSectionModel()
  {
    // An empty category list yields an empty section rather than no section.
    final List<DeliveryCategory> categories = _stockHelper.getDeliveryCategories();

    final AvailabilitySectionItemModel section = new AvailabilitySectionItemModel();

    if (!categories.isEmpty())
    {
      final List<ItemModel> models = createDeliveryCategoryModels();
      section.addAll(models);
    }

    return section;
  }

  @NonNull
  protected AvailabilitySectionItemModel createPreferredAndOtherStoresSectionModel()
  {
    // Do not display any group titles if there are no stores to display or the user doesn't have
    // preferred stores.
    final AvailabilitySectionItemModel section = new AvailabilitySectionItemModel();

    // Preferred stores come first, then other stores and the optional info entry, all in one
    // section.
    final List<ItemModel> preferredStores = createPreferredStoresSectionModels(_preferredStores);
    section.addAll(preferredStores);

    // Other stores are displayed even if the user doesn't have any preferred stores:

    final List<ItemModel> otherStores = createOtherStoresSectionModels(_otherStores, _preferredStores,
      _hasUnavailableStores);
    section.addAll(otherStores);

    return section;
  }

  /**
   * Creates list models for preferred stores.
   */
  @NonNull
  protected List<ItemModel> createPreferredStoresSectionModels(@NonNull final List<Store> preferredStores)
  {
    final Context context = getContext();
    final List<ItemModel> storeModels = new ArrayList<>(preferredStores.size() + 1);

    // The preferred group header and its entries appear only when there is at least one preferred
    // store; the capacity above leaves room for that header.
    if (!preferredStores.isEmpty())
    {
      addSectionHeader(storeModels, context.getString(R.string.availability_title_preferred_stores));
      final List<ItemModel> preferredStoreModels = createStoreListModels(preferredStores);
      storeModels.addAll(preferredStoreModels);
    }

    return storeModels;
  }

  /**
   * Creates list models for other stores. If some stores are unavailable, they are not included in the
   * list and the rest of the stores are displayed (if any). An info message is displayed as the
   * last item of the list.
   */
  @NonNull
  protected List<ItemModel> createOtherStoresSectionModels(@NonNull final List<Store> otherStores,
                                                           @NonNull final List<Store> preferredStores, final boolean hasUnavailableStores)
  {
    final Context context = getContext();
    // Capacity covers the group header and the info entry besides the stores.
    final List<ItemModel> storeModels = new ArrayList<>(otherStores.size() + 2);

    final boolean hasOtherStores = !otherStores.isEmpty();
    final boolean hasPreferredStores = !preferredStores.isEmpty();

    // The other-stores header appears only when preferred stores exist, to set the two groups
    // apart; it is also added when every other store was dropped.
    if (hasOtherStores || hasUnavailableStores)
    {
      if (hasPreferredStores)
      {
        addSectionHeader(storeModels, context.getString(R.string.availability_title_other_stores));
      }

      final List<ItemModel> otherStoreModels = createStoreListModels(otherStores);
      storeModels.addAll(otherStoreModels);
    }

    // Example: preferred [A], no other stores left and one store dropped gives the other-stores
    // header, no entries, then an info entry with the not-available-at-other-stores text and empty
    // stock. When other stores remain, the info entry instead names the remaining stores with
    // stock "0".
    if (hasUnavailableStores)
    {
      // Note: It's possible that this still run when all stores in the store list are unavailable.

      final int color = _stockAvailabilityStyle.getUnknownColor();
      final String name;
      final String stock;

      // Determines which message to display by checking whether other stores exist or if all
      // available stores are preferred:
      if (hasOtherStores)
      {
        name = context.getString(R.string.availability_entry_remaining_stores);
        stock = "0";
      }
      else
      {
        stock = "";
        final int resId = hasPreferredStores //
          ? R.string.not_available_at_other_stores //
          : R.string.not_available_at_any_store;
        name = context.getString(resId);
      }
      storeModels.add(new AvailabilityEntryItemModel(color, name, stock));
    }

    return storeModels;
  }

  @NonNull
  protected final StockHelper getStockHelper()
  {
    return _stockHelper;
  }

  // Called once from onCreateView; a subclass may return a different filter.
  @Nullable
  protected PreferredStoresFilter createPreferredStoresFilter()
  {
    return new PreferredStoresFilter();
  }

  @Nullable
  protected StoreSorter createStoreSorter()
  {
    // Called from onCreateView and on each profile update, each time with the current
    // _selectedStoreId.
    final StoreSorter storeSorter = new StoreSorter();
    storeSorter.setFirstStoreId(_selectedStoreId);

    return storeSorter;
  }

  @Nullable
  protected PreferredStoresSorter createPreferredStoresSorter()
  {
    // Reads preferred ids from the current user; later profile updates supply them from the
    // Profile instead.
    final User user = getApp().getCurrentUser();

    final PreferredStoresSorter preferredStoresSorter = new PreferredStoresSorter();
    preferredStoresSorter.setPreferredStoreIds(user.getPreferredStoreIds());

    return preferredStoresSorter;
  }

  //
  // Internals
  //


  private void addSectionHeader(@NonNull final List<ItemModel> models, @Nullable final String name)
  {
    // Empty or null names add no header.
    if (!TextUtils.isEmpty(name))
    {
      models.add(new AvailabilitySectionHeaderItemModel(name));
    }
  }

  private String createDeliveryOrPickupSectionTitle()
  {
    final Context context = getContext();
    // Without a supply name the title falls back to the plain availability text; with one, it
    // reads as delivery from or pickup at that supply, depending on the helper.
    final String supplyName = _stockHelper.getSupplyName();

    if (supplyName != null)
    {
      if (_stockHelper.isAvailabilityForDelivery())
      {
        return context.getString(R.string.delivery_from, supplyName);
      }
      else
      {
        return context.getString(R.string.pickup_at, supplyName);
      }
    }
    else
    {
      return context.getString(R.string.availability);
    }
  }

  private void separatePreferredAndOtherStores()
  {
    final List<Store> allStores = getApp().getShop().getStoreList().getStores();

    // Clearing first keeps repeated refreshes from piling up duplicate stores.
    _preferredStores.clear();
    _otherStores.clear();
    _hasUnavailableStores = false;

    // Goes through all stores of the shop; only stores with a warehouse id are considered.
    for (final Store store : allStores)
    {
      // Stores without a warehouse id are skipped entirely: they appear in neither list and do not
      // set the unavailable flag.
      if (store.getWarehouseId() != null)
      {
        addStoreToPreferredOrOtherStores(store);
      }
    }

    // Note: Not all stores are added here which means that sorting doesn't consider all stores.
    sortIfSorterNotNull(_preferredStores, _preferredStoresSorter);
    sortIfSorterNotNull(_otherStores, _storeSorter);
  }

  private void sortIfSorterNotNull(final List<Store> stores, final Comparator<Store> sorter)
  {
    // A null sorter leaves the list in the shop's store order.
    if (sorter != null)
    {
      Collections.sort(stores, sorter);
    }
  }

  private void addStoreToPreferredOrOtherStores(@NonNull final Store store)
  {
    // Preferred stores bypass the availability check, so they are listed even without stock.
    if (_preferredStoresFilter != null && _preferredStoresFilter.matches(store))
    {
      addStoreToPreferredStores(store);
    }
    else
    {
      addStoreToOtherStores(store);
    }
  }

  private void addStoreToPreferredStores(@NonNull final Store store)
  {
    _preferredStores.add(store);
  }

  private void addStoreToOtherStores(@NonNull final Store store)
  {
    final Ident32 warehouseId = store.getWarehouseId();

    // A store is kept if isStockAvailable() is false (then every store is kept), if its warehouse
    // passes isAvailableForWarehouse with a quantity of 1, or if it is the selected store; so the
    // selected store is listed even when the warehouse check fails.
    final boolean addStore = //
      !_stockHelper.isStockAvailable() //
        || (warehouseId != null && _stockHelper.isAvailableForWarehouse(warehouseId, 1)) //
        || Objects.equals(store.getStoreId(), _selectedStoreId);

    if (addStore)
    {
      // OK to display.
      _otherStores.add(store);
    }
    else
    {
      // Keeps track of the fact that some stores are unavailable, so that we can display this
      // information to the user.
      _hasUnavailableStores = true;
    }
  }

  @NonNull
  private List<ItemModel> createDeliveryCategoryModels()
  {
    final List<DeliveryCategory> categories = _stockHelper.getDeliveryCategories();
    final List<ItemModel> models = new ArrayList<>(categories.size());

    // One entry per category, in the helper's order.
    for (final DeliveryCategory category : categories)
    {
      final ItemModel itemModel = createDeliveryCategoryModel(category);
      models.add(itemModel);
    }

    return models;
  }

  @NonNull
  private List<ItemModel> createStoreListModels(@NonNull final List<Store> stores)
  {
    final List<ItemModel> models = new ArrayList<>(stores.size());
    for (final Store store : stores)
    {
      final ItemModel model = createSingleStoreModelIfWarehouseExists(store);
      if (model != null)
      {
        models.add(model);
      }
    }

    return models;
  }

  @NonNull
  private ItemModel createDeliveryCategoryModel(final DeliveryCategory category)
  {
    final StockVisualizationModel stockModel =
      _stockVisualizationModelFactory.createModelForDeliveryCategory(category);
    // The entry takes its color and stock text from the visualization model and its label from the
    // category.
    return new AvailabilityEntryItemModel(stockModel.color, category.getName(), stockModel.stock);
  }

  @Nullable
  private ItemModel createSingleStoreModelIfWarehouseExists(@NonNull final Store store)
  {
    final Ident32 warehouseId = store.getWarehouseId();

    if (warehouseId != null)
    {
      final StockVisualizationModel stockModel =
        _stockVisualizationModelFactory.createModelForWarehouse(warehouseId);
      // The label is the store name; the color and stock text come from the warehouse's
      // visualization model.
      return new AvailabilityEntryItemModel(stockModel.color, store.getName(), stockModel.stock);
    }
    else
    {
      return null;
    }
  }
}
