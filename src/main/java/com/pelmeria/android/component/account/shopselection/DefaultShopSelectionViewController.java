/*
 * Shows the selectable shops as a single-choice list and switches the app to the shop the user
 * taps. onCreateView fills the list through a factory-made adapter and checks the row whose domain
 * id matches the selected shop id. Tapping a different shop shows a progress dialog and asks the
 * shop selection manager to switch. On success the screen closes and the app restarts; on failure
 * the previous row is checked again and the dialog dismissed. _selectedPosition and
 * _progressViewController carry this state between the tap, the callback and onDestroy.
 */
package com.pelmeria.android.component.account.shopselection;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pelmeria.android.App;
import com.pelmeria.android.common.progress.LogoProgressViewController;
import com.pelmeria.android.common.progress.ProgressJob;
import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.event.events.CloseEvent;
import com.pelmeria.android.resources.shop.ShopConfiguration;
import com.pelmeria.android.service.analytics.DefaultTrackAction;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.android.service.shopselection.ShopSelectionManager;
import com.pelmeria.android.service.shopselection.ShopSelectionService;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@Product(path = "commerce", productId = ShopSelectionViewController.class)
public class DefaultShopSelectionViewController extends ViewControllerBase implements ShopSelectionViewController, AdapterView.OnItemClickListener {

  private static final boolean LOG_DEBUG = false;

  @Inject
  private ComponentFactory _factory;

  private ListView _listView;
  /**
   * Index of the checked row; it starts at 0, so when no shop matches the selected id the first
   * row is checked.
   */
  private int _selectedPosition;

  private LogoProgressViewController _progressViewController;

  @Override
  public String getTitle() {
    return getContext().getString(R.string.shop_selection);
  }

  @Override
  public void onAppear() {
    super.onAppear();
    getApp().getTracker().trackAppView(DefaultTrackCategory.Language, DefaultTrackContext.Account);
  }

  @Override
  public View onCreateView(final LayoutInflater inflater) {
    View view = inflater.inflate(R.layout.list_view, null);
  
    this._listView = (ListView)view.findViewById(R.id.list);
    _listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

    final ShopSelectionService shopSelectionSrv = getApp().getShopSelectionService();
    final List<ShopConfiguration> shopConfigs = shopSelectionSrv.getSelectableShopConfigurations();
    final ShopConfigAdapter adapter = _factory.create(ShopConfigAdapter.class);
    adapter.setShopConfigs(shopConfigs);

    final int selectedShopId = shopSelectionSrv.getSelectedShopId();
    // If several configs share the selected id, the last match wins: ids 3, 5, 3 with selected id
    // 3 give position 2.
    for (int i = 0; i < adapter.getCount(); i++) {
      final ShopConfiguration shopConfig = (ShopConfiguration) adapter.getItem(i);
      if (shopConfig.getDomainId() == selectedShopId) {
        _selectedPosition = i;
      }
    }

    _listView.setAdapter(adapter);
    _listView.setItemChecked(_selectedPosition, true);
    _listView.setOnItemClickListener(this);

    return view;
  }

  @Override
  public void onDestroy() {
    if (_progressViewController != null) {
      // The progress dialog exists only once a switch has started, and it is dismissed when the
      // controller is destroyed.
      getActivity().getProgressDialogService().dismiss(_progressViewController);
    }
    super.onDestroy();
  }

  @Override
  public void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id) {
    final int selectedShopId;
    final int oldPosition = _selectedPosition;

    selectedShopId = ((ShopConfiguration) _listView.getAdapter().getItem(position)).getDomainId();
    // The position is recorded before the check, so tapping the already selected shop still
    // updates it but starts no switch.
    _selectedPosition = position;
    if (selectedShopId == getApp().getShopSelectionService().getSelectedShopId()) {
      return;
    }

    // oldPosition is passed on so a failed switch can restore the previous check mark.
    selectShop(selectedShopId, oldPosition);
  }

  private void restart() {
    // The screen is closed first, and a timer task restarts the app 500 ms later.
    handleEvent(new CloseEvent());
    final Timer timer = new Timer();
    final TimerTask task = new TimerTask() {
      @Override
      public void run() {
        getApp().restart(getActivity());
      }
    };
    timer.schedule(task, 500L);
  }

  private void selectShop(final int shopId, final int oldPosition) {
      _progressViewController = _factory.create(LogoProgressViewController.class);
      // The job cannot be cancelled, so the dialog stays until the failure branch dismisses it or
      // the app restarts.
      getActivity().getProgressDialogService().show(_progressViewController, new ProgressJob() {
        @Override
        public void cancel() {
        }

        @Override
        public boolean isCancelable() {
          return false;
        }
      });

    final ShopSelectionManager shopSelectionManager = getApp().getShopSelectionManager();
    // The logo stays hidden while the switch runs and is refreshed and shown only on success.
    _progressViewController.setLogoVisibility(View.INVISIBLE);
    shopSelectionManager.selectShop(getActivity(), shopId, success -> {
      if (success) {
        _progressViewController.updateLogo();
        _progressViewController.setLogoVisibility(View.VISIBLE);
        App.getInstance().getTracker().trackEvent(DefaultTrackCategory.ShopSelection, DefaultTrackContext.Account,
            DefaultTrackAction.Switch);
        restart();
      } else {
        // On failure the check mark returns to the row that was checked before the tap.
        _listView.setItemChecked(oldPosition, true);
        getActivity().getProgressDialogService().dismiss(_progressViewController);
      }
    });
  }
}
