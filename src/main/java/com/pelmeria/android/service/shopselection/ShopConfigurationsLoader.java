/*
 * Loads the shop configuration list and hands at most one result, either the list or an error, to
 * a receiver. On the main thread it first tries a synchronous load, and delivers at once if the
 * resource manager reports the list as AVAILABLE. Otherwise it requests the list asynchronously,
 * clearing the manager's session id while the request runs. Listener results are posted to a
 * Handler, so delivery runs on that handler's thread. The synchronized delivery methods and the
 * _isDone flag make cancellation and load results race safely: whichever arrives first wins, and
 * later ones are dropped.
 */
package com.pelmeria.android.service.shopselection;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.common.fontwidgets.FontLoadDialog;
import com.pelmeria.android.ifxcore.CoreError;
import com.pelmeria.android.ifxcore.ResourceAvailability;
import com.pelmeria.android.ifxcore.ResourceManager;
import com.pelmeria.android.ifxcore.ResourceState;
import com.pelmeria.android.ifxcore.ResourcesListenerBase;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.resources.ResourceId;
import com.pelmeria.android.resources.shop.ShopConfigurationList;

@SuppressLint("HandlerLeak")
public class ShopConfigurationsLoader {
  /**
   * Values for Message.what that let the resource listener tell _handler whether a list or an
   * error is being posted.
   */
  private static final int MESSAGE_LOADED = 0;
  private static final int MESSAGE_ERROR = 1;

  private final String _sessionId;
  private Context _context;
  private ResourceManager _rm;
  private ShopConfigurationsReceiver _receiver;
  private boolean _showLoadingIndicator;
  /**
   * Set after the first delivery. Both delivery methods check it under the same lock, so a late
   * load result after cancel(), or a cancel after a load, never reaches the receiver a second
   * time.
   */
  private boolean _isDone;

  /**
   * The receiver is required because the delivery methods call it without a null check. sessionId
   * may be null; it is the value written back to the resource manager after an asynchronous load.
   */
  public ShopConfigurationsLoader(
      Context context, @Nullable String sessionId, ResourceManager rm, ShopConfigurationsReceiver receiver, boolean showLoadingIndicator) {

    if (receiver == null) {
      throw new IllegalArgumentException("receiver cannot be null");
    }

    _rm = rm;
    _sessionId = sessionId;
    _context = context;
    _receiver = receiver;
    _showLoadingIndicator = showLoadingIndicator;
  }

  /**
   * Reports cancellation as a CoreError with code 0 and message "Cancelled". If a result was
   * already delivered, _isDone makes this a no-op for the receiver.
   */
  public synchronized void cancel() {
    if (_showLoadingIndicator) {
      hideLoadingIndicator();
    }
    doLoadShopConfigurationsError(new CoreError("ShopConfiguration", 0, "Cancelled", null));
  }

  public void execute() {
    if (_showLoadingIndicator) {
      showLoadingIndicator();
    }

    // Ident 0 names the single list instance and is used by both the synchronous and the
    // asynchronous request.
    Ident32 shopConfigListIdent = new Ident32(0);

    // The synchronous shortcut is tried only on the main thread. A null state or any availability
    // other than AVAILABLE falls through to the asynchronous request. A synchronous hit is
    // reported with isNew false.
    if (isMainThread()) {
      // try to load synchronously, if possible.
      ResourceState state = _rm.loadInstanceStateSynchronously(ResourceId.SHOP_CONFIGURATIONS, shopConfigListIdent);
      if (state != null && state.getAvailability() == ResourceAvailability.AVAILABLE) {
        ShopConfigurationList list = (ShopConfigurationList)_rm.loadInstanceSynchronously(ResourceId.SHOP_CONFIGURATIONS, shopConfigListIdent);
        doSetShopConfigurations(list, false);
        return;
      }
    }

    // no sync loading, so reset session id and load asynchronously
    _rm.setSessionId(null);
    // The listener may run on another thread, so it does not call the receiver itself. It posts a
    // Message, and _handler turns it into a delivery.
    _rm.loadInstance(ResourceId.SHOP_CONFIGURATIONS, shopConfigListIdent, new ResourcesListenerBase() {
      @Override
      public void resourceLoadFailed(int resourceTypeId, @NonNull Ident id, @NonNull CoreError error, @Nullable Object context) {
        // restore session id
        _rm.setSessionId(_sessionId);

        final Message msg = new Message();
        msg.what = MESSAGE_ERROR;
        msg.obj = error;
        _handler.sendMessage(msg);
      }

      @Override
      public void resourceLoaded(int resourceTypeId, @NonNull Ident id, @NonNull Object obj, boolean isNew, @Nullable Object context) {
        // restore session id
        _rm.setSessionId(_sessionId);

        final Message msg = new Message();
        msg.what = MESSAGE_LOADED;
        msg.obj = obj;
        // Message carries only int extras, so the boolean is encoded as 1/0 here and decoded back
        // in handleMessage.
        msg.arg1 = (isNew ? 1 : 0);
        _handler.sendMessage(msg);
      }
    }, null);
  }

  /**
   * Compares the calling thread's Looper with the main one. A thread without a Looper gets null
   * and so counts as not main.
   */
  private boolean isMainThread() {
      return Looper.myLooper() == Looper.getMainLooper();
  }

  public ShopConfigurationsReceiver getReceiver() {
    return _receiver;
  }

  /**
   * Delivery reads this field when it happens, so a receiver set before the result arrives is the
   * one that gets notified.
   */
  public void setReceiver(ShopConfigurationsReceiver receiver) {
    _receiver = receiver;
  }

  private synchronized void doLoadShopConfigurationsError(CoreError error) {
    if (!_isDone) {
      if (_showLoadingIndicator) {
        hideLoadingIndicator();
      }
      _receiver.onShopConfigurationsLoadError(error);
      _isDone = true;
    }
  }

  private synchronized void doSetShopConfigurations(ShopConfigurationList list, boolean isNew) {
    if (!_isDone) {
      if (_showLoadingIndicator) {
        hideLoadingIndicator();
      }
      _receiver.onShopConfigurationsLoaded(list, isNew);
      _isDone = true;
    }
  }

  /**
   * The no-argument Handler constructor binds to the Looper of the thread that constructs the
   * loader, because field initializers run during construction. Posted results are handled on that
   * thread.
   */
  private Handler _handler = new Handler() {
    public void handleMessage(Message msg) {
      switch (msg.what) {
        case MESSAGE_LOADED:
          ShopConfigurationList list = (ShopConfigurationList)msg.obj;
          boolean isNew = msg.arg1 == 1 ? true : false;
          doSetShopConfigurations(list, isNew);
          break;

        case MESSAGE_ERROR:
          CoreError error = (CoreError)msg.obj;
          doLoadShopConfigurationsError(error);
          break;

        default:
          break;
      }
      super.handleMessage(msg);
    }
  };

  private void hideLoadingIndicator() {
    if (_showLoadingIndicator) {
      FontLoadDialog.dismiss();
    }
  }

  private void showLoadingIndicator() {
    if (_showLoadingIndicator) {
      FontLoadDialog.show(_context, null, null, 150);
      // A user cancelling the loading dialog calls cancel(), which turns into a "Cancelled" error
      // unless a result has already been delivered.
      FontLoadDialog.setOnCancelListener(dialogInterface -> cancel());
    }
  }
}
