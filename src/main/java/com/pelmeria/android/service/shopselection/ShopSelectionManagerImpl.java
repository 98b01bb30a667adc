/*
 * Runs the shop selection flow for an activity and reports success or failure once to a
 * ShopSelectionListener. setupShop asks the shop selection service to set things up, then branches
 * on its callback: continue to login, show a retry dialog, pick a shop, or show a list. Picking a
 * shop may log the user out first. It then opens a shop-change transaction and runs login if
 * needed, then sync if needed. A successful sync commits the change and a failed one rolls it
 * back. The _inProgress flag shared by these steps stops overlapping setups until finish or a
 * retry clears it.
 */
package com.pelmeria.android.service.shopselection;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.ListView;

import com.pelmeria.android.App;
import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.AlertDialogBuilder;
import com.pelmeria.android.ifxcore.CoreError;
import com.pelmeria.android.ifxcore.SyncHandle;
import com.pelmeria.android.model.user.User;
import com.pelmeria.android.resources.shop.ShopConfiguration;
import com.pelmeria.android.service.localization.LocaleManager;
import com.pelmeria.android.service.login.LoginService;
import com.pelmeria.android.service.login.LogoutResponseHandler;
import com.pelmeria.android.service.sync.DefaultSyncErrorHandler;
import com.pelmeria.android.service.sync.SyncService;
import com.pelmeria.android.service.sync.SyncViewController;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Product;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@Product(path = "commerce", productId = ShopSelectionManager.class)
public class ShopSelectionManagerImpl implements ShopSelectionManager {
  private static final boolean LOG_DEBUG = false;
  /**
   * True from setupShop until finish() or the retry button. While set, further setupShop calls
   * return without ever notifying their listener.
   */
  private boolean _inProgress = false;
  
  public ShopSelectionManagerImpl() {
  }
  
  @Override
  public void selectShop(final ActivityBase activity, final int shopId, final ShopSelectionListener listener) {
    final App app = activity.getApp();
    final User user = app.getCurrentUser();
    if (user.isLoggedIn() && app.getConfigBool(R.bool.logoutOnShopChange) && shopId != user.getSelectedShopId()) {
      final LoginService loginService = app.getLoginService();
      loginService.logout(activity, new LogoutResponseHandler() {

        @Override
        public void logoutRequestCancelled() {
          finish(false, listener);
        }

        @Override
        public void logoutRequestCompleted() {
          doSelectShop(activity, shopId, listener);
        }

        @Override
        public void logoutRequestFailed(Exception ex) {
          doSelectShop(activity, shopId, listener);
        }
        
      });
    } else {
      doSelectShop(activity, shopId, listener);
    }
  }

  @Override
  public void setupShop(final ActivityBase activity, final ShopSelectionListener listener) {
    // Guards against a second setup while one is pending, for example from a repeated call before
    // the dialogs finish.
    if (_inProgress) {
      return;
    }
    _inProgress = true;
    
    App app = activity.getApp();
    app.getShopSelectionService().setupShop(activity, true, new ShopSelectionService.Callback() {

      @Override
      public void onShopSelectionCompleted(ShopConfiguration selectedShop) {
        loginAndSyncIfNeeded(activity, listener);
      }

      @Override
      public void onShopSelectionError(CoreError error) {
        showRetryDialog(activity, error, listener);
      }

      @Override
      public void onShopSelectionNeeded(List<ShopConfiguration> shops) {
        chooseShop(activity, shops, listener);
      }

      @Override
      public void onShopsChanged(List<ShopConfiguration> shops) {
        handleChangedShops(activity, shops, listener);
      }

    });
  }

  /**
   * Common end point of every branch here. It clears the guard before notifying, so the listener
   * may start a new setup right away.
   */
  protected void finish(boolean success, ShopSelectionListener listener) {
    _inProgress = false;
    listener.onShopSelected(success);
  }

  /**
   * Labels keep the order of shops, so the checked list position indexes straight into shops. Item
   * 0 is pre-checked, so OK always has a selection.
   */
  protected void showShopSelectionDialog(final ActivityBase activity, final List<ShopConfiguration> shops, final ShopSelectionListener listener) {
    String[] labels = new String[shops.size()];
    for (int i = 0; i < shops.size(); i++) {
      labels[i] = shops.get(i).getName();
    }
    
    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    builder.setTitle(R.string.shop_selection);
    builder.setSingleChoiceItems(labels, 0, null);
    builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        AlertDialog alert = (AlertDialog)dialog;
        ListView lv = alert.getListView();
        int selected = lv.getCheckedItemPosition();
        ShopConfiguration shop = shops.get(selected);
        // Goes back through selectShop so the logout-on-change rule also applies to shops picked
        // by hand.
        selectShop(activity, shop.getDomainId(), listener);
      }
    });
    builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
      @Override
      public void onCancel(DialogInterface dialog) {
        finish(false, listener);
      }
    });
    Dialog dialog = builder.create();
    // Taps outside do not dismiss the dialog. The back key still cancels it, which ends the flow
    // with failure through the cancel listener.
    dialog.setCanceledOnTouchOutside(false);
    activity.showDialog(dialog);
  }
  
  /**
   * Lets subclasses set or clear the re-entry guard used by setupShop.
   */
  protected void setInProgress(boolean inProgress) {
    _inProgress = inProgress;
  }
  
  /**
   * A single shop is taken directly. Otherwise a shop is auto-selected only if locale matching
   * leaves exactly one. Zero or several matches show the full list, not just the matches.
   */
  private void chooseShop(ActivityBase activity, List<ShopConfiguration> shops, ShopSelectionListener listener) {
    ShopConfiguration shop = null;
    if (shops.size() == 1) {
      shop = shops.get(0);
    } else {
      List<ShopConfiguration> matchingShops = getMatchingShopConfigurations(shops);
      if (matchingShops.size() == 1) {
        shop = matchingShops.get(0);
      }
    }
    
    if (shop != null) {
      selectShop(activity, shop.getDomainId(), listener);
    } else {
      showShopSelectionDialog(activity, shops, listener);
    }
  }

  /**
   * With logoutOnShopChange on, the user is marked non-anonymous before the change starts.
   * startShopChange opens the transaction that the sync outcome later commits or rolls back.
   */
  private void doSelectShop(ActivityBase activity, int shopId, ShopSelectionListener listener) {
    App app = activity.getApp();
    if (app.getConfigBool(R.bool.logoutOnShopChange)) {
      User user = app.getCurrentUser();
      user.setAnonymous(false);
    }
    ShopSelectionService shopSvc = app.getShopSelectionService();
    shopSvc.startShopChange(shopId);    
    loginAndSyncIfNeeded(activity, listener);
  }
  
  /**
   * Maps the listed core error codes to string resources. Any other code, including unknown ones,
   * shows unknown_error_msg.
   */
  private String getErrorMessage(Context context, int errorCode) {
    String message = null;
    int messageId = R.string.unknown_error_msg;
    switch(errorCode) {
      case 100025:
        messageId = R.string.unknown_server_error;
        break;
      case 100022:
        messageId = R.string.upgrade_error_msg;
        break;
      case 100020:
        messageId = R.string.no_network_connection;
        break;
      case 100021:
        messageId = R.string.maintenance_mode;
        break;
    }
    message = context.getString(messageId);
    return message;
  }

  /**
   * Filters by the default locale's language first. Country is checked only when more than one
   * shop shares that language. For example, with locale de_AT and shops de/DE, de/AT and en/GB,
   * two shops match on language and the country filter leaves de/AT alone. With a single language
   * match, its country is never compared. The result may be empty or still hold several shops.
   */
  private List<ShopConfiguration> getMatchingShopConfigurations(List<ShopConfiguration> shops) {
    Locale locale = Locale.getDefault();
    String language = locale.getLanguage();
    String country = locale.getCountry();

    List<ShopConfiguration> matchingShops = new ArrayList<ShopConfiguration>();

    List<ShopConfiguration> matchingShopConfigurations = new ArrayList<ShopConfiguration>();
    for (ShopConfiguration shop : shops) {
      if (TextUtils.equals(shop.getLanguage(), language)) {
        matchingShopConfigurations.add(shop);
      }
    }

    if (matchingShopConfigurations.size() > 1) {
      for (ShopConfiguration shop : matchingShopConfigurations) {
        if (TextUtils.equals(shop.getCountry(), country)) {
          matchingShops.add(shop);
        }
      }
    } else {
      matchingShops.addAll(matchingShopConfigurations);
    }

    return matchingShops;
  }

  /**
   * Unlike chooseShop, no locale matching is done here: only a one-shop list is selected
   * automatically.
   */
  private void handleChangedShops(ActivityBase activity, List<ShopConfiguration> shops, final ShopSelectionListener listener) {
    ShopConfiguration shop = null;
    if (shops.size() == 1) {
      shop = shops.get(0);
    }

    if (shop != null) {
      selectShop(activity, shop.getDomainId(), listener);
    } else {
      showShopSelectionDialog(activity, shops, listener);
    }
  }

  private void loginAndSyncIfNeeded(final ActivityBase activity, final ShopSelectionListener listener) {
    // Applies the app locale before any login screen can appear.
    LocaleManager.setLocale(activity);
    App app = activity.getApp();
    final LoginService loginSvc = app.getLoginService();
    // The login outcome does not stop the flow: completed, cancelled and failed logins all go on
    // to the sync step.
    if (loginSvc.isLoginNeeded()) {
      loginSvc.startLogin(activity, new LoginService.LoginCallback() {
        @Override
        public void onLoginCompleted() {
          syncIfNeeded(activity, listener);
        }

        @Override
        public void onLoginCancelled() {
          syncIfNeeded(activity, listener);
        }

        @Override
        public void onLoginFailed(Exception error) {
          syncIfNeeded(activity, listener);
        }
      });
    } else {
      syncIfNeeded(activity, listener);
    }
  }
  
  private void showRetryDialog(final ActivityBase activity, CoreError error, final ShopSelectionListener listener) {
    AlertDialogBuilder builder = new AlertDialogBuilder(activity);
    // Makes the back key act like Cancel, so dismissing the dialog also ends the flow with
    // failure.
    builder.setBackKeyAsButtonClick(DialogInterface.BUTTON_NEGATIVE);
    builder.setTitle(activity.getString(R.string.error));
    builder.setMessage(getErrorMessage(activity, error.getCode()));
    builder.setPositiveButton(R.string.retry, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        // Must be cleared before calling setupShop, or its re-entry guard would return at once and
        // the flow would stall.
        _inProgress = false;
        setupShop(activity, listener);
      }
    });
    builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        finish(false /* success */, listener);
      }
    });
    AlertDialog dialog = builder.create();
    dialog.setCanceledOnTouchOutside(false);
    activity.showDialog(dialog);
  }

  private void startSync(final ActivityBase activity, final ShopSelectionListener listener) {
    // if shop changed, sync and commit shop change afterwards.
    final App app = activity.getApp();
    SyncService syncSvc = app.getSyncService();
    final ShopSelectionService shopSvc = app.getShopSelectionService();
    syncSvc.startSync(new SyncService.SyncCompletionListener() {
      @Override
      public void onSyncFailed(SyncHandle handle) {
        // When a shop change is pending, failure rolls it back, clears stored credentials under
        // logoutOnShopChange, and refreshes the selected domain id. All of this happens before
        // reporting failure.
        if (shopSvc.isInShopChangeTransaction()) {
          shopSvc.rollbackShopChange();
          if (app.getConfigBool(R.bool.logoutOnShopChange)) {
            User user = app.getCurrentUser();
            user.clearCredentials();
          }
          shopSvc.updateSelectedDomainId();
          finish(false, listener);
        } else {
          finish(false, listener);
        }
      }

      @Override
      public void onSyncFinished(SyncHandle handle) {
        // Commits the pending shop change only after a successful sync. Success is reported
        // whether or not a change was pending.
        if (shopSvc.isInShopChangeTransaction()) {
          shopSvc.commitShopChange();
        }
        finish(true, listener);
      }

    }, new SyncViewController(activity), new DefaultSyncErrorHandler(activity));
  }
  
  private void syncIfNeeded(final ActivityBase activity, final ShopSelectionListener listener) {
    App app = activity.getApp();
    app.getShopSelectionService().getSelectedShopId();
    ShopSelectionService shopSvc = app.getShopSelectionService();
    // Refreshes the selected domain id before deciding whether a sync is required.
    shopSvc.updateSelectedDomainId();

    // if sync is needed, sync then commit shop change afterwards.
    SyncService syncSvc = app.getSyncService();
    if (syncSvc.isSyncNeeded()) {
      startSync(activity, listener);
    } else {
      // With no sync required, a pending shop change is committed right away and the flow ends
      // with success.
      if (shopSvc.isInShopChangeTransaction()) {
        shopSvc.commitShopChange();
      }
      finish(true, listener);
    }
  }

}
