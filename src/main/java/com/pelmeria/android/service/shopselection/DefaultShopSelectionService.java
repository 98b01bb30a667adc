/*
 * Loads the shop configuration list through the core resource manager, tracks the selected shop
 * and passes domain ids to the core service. setupShop loads asynchronously and reports through
 * Callback, while setupShopSynchronously, run by start, restores the user's saved shop from an
 * already available resource. A shop change is a transaction: startShopChange remembers the
 * previous shop and selects the new one, then commitShopChange saves it on the user and the core
 * service, or rollbackShopChange reselects the previous shop. The set of known domain ids is kept
 * in shared preferences to detect when the server's shop list changes.
 */
package com.pelmeria.android.service.shopselection;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.CoreError;
import com.pelmeria.android.ifxcore.CoreException;
import com.pelmeria.android.ifxcore.ResourceAvailability;
import com.pelmeria.android.ifxcore.ResourceManager;
import com.pelmeria.android.ifxcore.ResourceState;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.user.User;
import com.pelmeria.android.resources.DomainType;
import com.pelmeria.android.resources.ResourceId;
import com.pelmeria.android.resources.shop.ShopConfiguration;
import com.pelmeria.android.resources.shop.ShopConfigurationList;
import com.pelmeria.android.service.core.CoreService;
import com.pelmeria.android.service.push.servercalls.PushRegistrationServerCall;
import com.pelmeria.utils.componentfactory.Product;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@Product(path = "commerce", productId = ShopSelectionService.class)
public class DefaultShopSelectionService implements ShopSelectionService
{
  private static final boolean LOG_DEBUG = false;
  private static final String PREFERENCES_SHOP_CONFIG_IDS = "shopConfigDomainIds";

  private App _app;
  /**
   * Domain id from before startShopChange; null outside a transaction or when no shop had been
   * selected.
   */
  private Integer _previousShopId;
  private ShopConfiguration _selectedShopConfig;
  /**
   * Null until a load finishes and again after stop.
   */
  private List<ShopConfiguration> _shopConfigs;
  private boolean _isInShopChangeTransaction;

  @Override
  public void init(App app)
  {
    _app = app;
  }

  /**
   * Expects a selected shop. This is the only place where the core service learns the new private
   * domain id and where the choice is saved on the user together with its language.
   */
  @Override
  public void commitShopChange()
  {
    _previousShopId = null;
    updateSelectedDomainId();
    int selectedShopId = _selectedShopConfig.getDomainId();
    User user = _app.getCurrentUser();
    user.setSelectedShopId(selectedShopId);
    user.setLanguage(_selectedShopConfig.getLanguage());
    user.save();
    _isInShopChangeTransaction = false;
  }

  /**
   * Only PRIVATE configurations can be chosen; USER and ANALYTICS ones are instead passed to the
   * core service by setCoreDomainIds.
   */
  @Override
  public List<ShopConfiguration> getSelectableShopConfigurations()
  {
    ArrayList<ShopConfiguration> privateDomains = new ArrayList<>();
    for (ShopConfiguration shopConfiguration : getShopConfigurations())
    {
      if (shopConfiguration.getType() == DomainType.PRIVATE)
      {
        privateDomains.add(shopConfiguration);
      }
    }
    return privateDomains;
  }

  @Override
  public ShopConfiguration getSelectedShopConfiguration()
  {
    return _selectedShopConfig;
  }

  @Override
  public int getSelectedShopId()
  {
    return _selectedShopConfig != null ? _selectedShopConfig.getDomainId() : -1;
  }

  @Override
  public ShopConfiguration getShopConfiguration(int domainId)
  {
    return getShopConfiguration(getShopConfigurations(), domainId);
  }

  /**
   * Throws IllegalStateException before a load completes or after stop.
   */
  @Override
  public List<ShopConfiguration> getShopConfigurations()
  {
    if (_shopConfigs == null)
    {
      throw new IllegalStateException("shop configurations not loaded");
    }
    return _shopConfigs;
  }

  @Override
  public boolean isInShopChangeTransaction()
  {
    return _isInShopChangeTransaction;
  }

  @Override
  public boolean isShopSelected()
  {
    return _selectedShopConfig != null;
  }

  /**
   * Without a previous shop, the current selection is kept and only the transaction flag is
   * cleared. startShopChange never changed the core service, so nothing there needs restoring.
   */
  @Override
  public void rollbackShopChange()
  {
    if (_previousShopId != null)
    {
      selectShopConfiguration(getShopConfiguration(_previousShopId));
      _previousShopId = null;
    }
    _isInShopChangeTransaction = false;
  }

  /**
   * Passes the session id to the core service when present. The loader's result arrives through
   * the anonymous receiver, which ignores fromCache and hands the list to
   * onShopConfigurationLoaded.
   */
  @Override
  public void setupShop(Context context, boolean forceReload, final Callback callback)
  {
    CoreService coreService = _app.getCoreService();
    String sessionId = _app.getCurrentUser().getSessionId();
    if (sessionId != null)
    {
      coreService.setSessionId(sessionId);
    }
    ResourceManager resourceManager = coreService.getResourceManager();
    ShopConfigurationsLoader loader = new ShopConfigurationsLoader(context, sessionId, resourceManager, new ShopConfigurationsReceiver()
    {
      @Override
      public void onShopConfigurationsLoadError(CoreError coreError)
      {
        callback.onShopSelectionError(coreError);
      }

      @Override
      public void onShopConfigurationsLoaded(ShopConfigurationList shopConfigurationList, boolean fromCache)
      {
        onShopConfigurationLoaded(shopConfigurationList, callback);
      }
    }, forceReload);
    loader.execute();
  }

  /**
   * Returns true only when the list is already AVAILABLE and the user has a saved shop. If no shop
   * is saved, the list is still stored and the core domain ids are still set. A CoreException is
   * logged and yields false.
   */
  @Override
  public boolean setupShopSynchronously(Context context)
  {
    CoreService coreService = _app.getCoreService();
    String sessionId = _app.getCurrentUser().getSessionId();
    if (sessionId != null)
    {
      coreService.setSessionId(sessionId);
    }
    ResourceManager resourceManager = coreService.getResourceManager();
    // Id 0 is the shop configuration list.
    Ident32[] loadedIds = new Ident32[]{new Ident32(0)};
    try
    {
      ResourceState state = resourceManager.loadInstanceStateSynchronously(ResourceId.SHOP_CONFIGURATIONS, loadedIds[0]);
      if (state != null && state.getAvailability() == ResourceAvailability.AVAILABLE)
      {
        ShopConfigurationList shopConfigurationList = (ShopConfigurationList) resourceManager.loadInstanceSynchronously(ResourceId.SHOP_CONFIGURATIONS, loadedIds[0]);
        _shopConfigs = Arrays.asList(shopConfigurationList.getShopConfigurations());
        setCoreDomainIds(_shopConfigs);
        int selectedShopId = _app.getCurrentUser().getSelectedShopId();
        if (selectedShopId != App.NO_SELECTED_SHOPID)
        {
          _selectedShopConfig = getShopConfiguration(_shopConfigs, selectedShopId);
          _app.getCoreService().setPrivateDomainId(selectedShopId);
          _app.updateUILanguage(_app.getApplicationContext());
          return true;
        }
      }
    }
    catch (CoreException coreException)
    {
      Log.e("IFXShop", coreException.getMessage(), coreException);
    }
    return false;
  }

  /**
   * The result is ignored; callers can check isShopSelected afterwards.
   */
  @Override
  public void start()
  {
    setupShopSynchronously(_app.getApplicationContext());
  }

  /**
   * Saves the current id set as the checkpoint that haveShopsChanged compares later, then selects
   * the new shop without touching the core service or the user. An unknown shopId makes
   * getShopConfiguration return null, which leaves no shop selected.
   */
  @Override
  public void startShopChange(int shopId)
  {
    _isInShopChangeTransaction = true;
    _previousShopId = _selectedShopConfig != null ? _selectedShopConfig.getDomainId() : null;
    saveShopConfigIds(_shopConfigs);
    selectShopConfiguration(getShopConfiguration(shopId));
  }

  /**
   * Clears all state; getShopConfigurations throws until the next load.
   */
  @Override
  public void stop()
  {
    _shopConfigs = null;
    _selectedShopConfig = null;
    _previousShopId = null;
    _isInShopChangeTransaction = false;
  }

  @Override
  public void updateSelectedDomainId()
  {
    _app.getCoreService().setPrivateDomainId(_selectedShopConfig.getDomainId());
  }

  /**
   * Linear search by domain id; returns null when nothing matches.
   */
  private ShopConfiguration getShopConfiguration(List<ShopConfiguration> shopConfigs, int shopId)
  {
    for (ShopConfiguration shopConfig : shopConfigs)
    {
      if (shopConfig.getDomainId() == shopId)
      {
        return shopConfig;
      }
    }
    return null;
  }

  /**
   * Compares the loaded domain ids with the stored checkpoint as sets, so order and duplicates
   * don't matter. For example, stored {0, 5, 7} against loaded {0, 5, 8} is a change. With no
   * checkpoint yet, it stores the current ids and reports no change.
   */
  private boolean haveShopsChanged(ShopConfigurationList shopConfigurationList)
  {
    Set<Integer> shopIds = new HashSet<>();
    for (ShopConfiguration shopConfig : shopConfigurationList.getShopConfigurations())
    {
      shopIds.add(shopConfig.getDomainId());
    }
    Set<Integer> shopConfigIdsCheckPoint = loadShopConfigIds();
    boolean haveShopConfigsChanged = false;
    if (shopConfigIdsCheckPoint != null)
    {
      haveShopConfigsChanged = !shopIds.equals(shopConfigIdsCheckPoint);
    }
    else
    {
      saveShopConfigIds(Arrays.asList(shopConfigurationList.getShopConfigurations()));
    }
    return haveShopConfigsChanged;
  }

  /**
   * Returns null when nothing was stored, which haveShopsChanged treats as the first run. The ids
   * are stored as strings because shared preferences hold sets only as string sets.
   */
  private Set<Integer> loadShopConfigIds()
  {
    SharedPreferences pref = App.getInstance().getSharedPreferences(
        "com.pelmeria.preferences", 0);
    Set<String> idSet = pref.getStringSet(PREFERENCES_SHOP_CONFIG_IDS, null);
    Set<Integer> configIds = null;
    if (idSet != null)
    {
      configIds = new HashSet<>();
      for (String id : idSet)
      {
        configIds.add(Integer.parseInt(id));
      }
    }
    return configIds;
  }

  /**
   * Replaces the list, then always starts a push registration. With a shop already selected it
   * only checks the checkpoint; otherwise it applies the core domain ids and either asks for a
   * selection or restores the user's saved shop.
   */
  private void onShopConfigurationLoaded(
      ShopConfigurationList shopConfigurationList, Callback callback)
  {
    _shopConfigs = Arrays.asList(shopConfigurationList.getShopConfigurations());
    List<ShopConfiguration> selectableShopConfigurations = getSelectableShopConfigurations();
    PushRegistrationServerCall.sendCall();
    if (isShopSelected())
    {
      if (haveShopsChanged(shopConfigurationList))
      {
        callback.onShopsChanged(selectableShopConfigurations);
      }
      else
      {
        callback.onShopSelectionCompleted(getSelectedShopConfiguration());
      }
    }
    else
    {
      CoreService coreService = _app.getCoreService();
      setCoreDomainIds(_shopConfigs);
      int selectedShopId = _app.getCurrentUser().getSelectedShopId();
      if (selectedShopId == App.NO_SELECTED_SHOPID)
      {
        callback.onShopSelectionNeeded(selectableShopConfigurations);
      }
      else
      {
        // Looks only among PRIVATE configurations, so a saved id that is missing or of another
        // type gives a null selection.
        _selectedShopConfig = getShopConfiguration(selectableShopConfigurations, selectedShopId);
        coreService.setPrivateDomainId(selectedShopId);
        _app.updateUILanguage(_app.getApplicationContext());
        callback.onShopSelectionCompleted(_selectedShopConfig);
      }
    }
  }

  /**
   * Overwrites the stored set; apply writes to disk asynchronously.
   */
  private void saveShopConfigIds(List<ShopConfiguration> shopConfigs)
  {
    SharedPreferences pref = App.getInstance().getSharedPreferences(
        "com.pelmeria.preferences", 0);
    SharedPreferences.Editor editor = pref.edit();
    Set<String> idSet = new HashSet<String>();
    for (ShopConfiguration shopConfig : shopConfigs)
    {
      idSet.add(String.valueOf(shopConfig.getDomainId()));
    }
    editor.putStringSet(PREFERENCES_SHOP_CONFIG_IDS, idSet);
    editor.apply();
  }

  /**
   * Changes only the local selection and the UI language; the core service follows later in
   * updateSelectedDomainId.
   */
  private void selectShopConfiguration(ShopConfiguration shopConfig)
  {
    _selectedShopConfig = shopConfig;
    _app.updateUILanguage(_app.getApplicationContext());
  }

  /**
   * SHARED must use domain id 0, and any other id throws. PRIVATE is skipped because the selected
   * private domain is set separately, and unknown types throw. An entry that throws stops the
   * loop, so later entries are not applied.
   */
  private void setCoreDomainIds(List<ShopConfiguration> shopConfigs)
  {
    CoreService coreService = _app.getCoreService();
    for (ShopConfiguration shopConfig : shopConfigs)
    {
      int domainId = shopConfig.getDomainId();
      switch (shopConfig.getType())
      {
        case SHARED:
          if (domainId != 0)
          {
            throw new RuntimeException("invalid id for shared domain: " + domainId);
          }
          break;
        case PRIVATE:
          break;
        case USER:
          coreService.setUserDomainId(domainId);
          break;
        case ANALYTICS:
          coreService.setAnalyticsDomainId(domainId);
          break;
        default:
          throw new RuntimeException("don't know what to do with shop config: " + shopConfig);
      }
    }
  }
}
