package com.pelmeria.android.component.order.delivery;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.pelmeria.android.common.lists.ListItemAdapter;
import com.pelmeria.android.common.lists.items.KeyValueItem;
import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.common.lists.items.SectionListItem;
import com.pelmeria.android.common.maps.StaticMapListItem;
import com.pelmeria.android.common.statusindicator.StatusIndicator;
import com.pelmeria.android.common.statusindicator.StatusIndicatorView;
import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.model.user.order.Delivery;
import com.pelmeria.android.model.user.order.DeliveryDetail;
import com.pelmeria.android.model.user.order.DeliveryDetailObserver;
import com.pelmeria.android.resources.geolocation.GeoLocation;
import com.pelmeria.android.resources.order.Package;
import com.pelmeria.android.resources.time.DateTime;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.android.util.DateUtil;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Product;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Default {@link DeliveryDetailViewController} implementation.
 */
@Product(path="commerce", productId=DeliveryDetailViewController.class)
public class DefaultDeliveryDetailViewController extends ViewControllerBase
    implements DeliveryDetailViewController, DeliveryDetailObserver, AdapterView.OnItemClickListener {
  
  //Logging specifics
  private static final boolean LOG_DEBUG = false;
  
  /** The delivery. */
  protected Delivery _delivery;

  /** The delivery detail. */
  protected DeliveryDetail _deliveryDetail;
  
  /** The delivery detail observable. */
  protected DeliveryDetail.Observable _deliveryDetailObservable;

  /** The status indicator. */
  protected StatusIndicator _statusIndicator;

  /** The list view. */
  protected ListView _listView;

  /** The adapter. */
  protected ListItemAdapter _adapter;

  @Override
  public void onAppear() {
    super.onAppear();
    getApp().getTracker().trackAppView(DefaultTrackCategory.DeliveryDetail, DefaultTrackContext.Order);
  }
  
  @SuppressLint("InflateParams")
  @Override
  public View onCreateView(LayoutInflater inflater) {
    StatusIndicatorView frameView = (StatusIndicatorView) inflater.inflate(R.layout.status_indicator_frame, null);
    _statusIndicator = new StatusIndicator(getContext(), frameView);
    _statusIndicator.setLoadFailedMessage(R.string.delivery_detail_load_error);
    _statusIndicator.setUpdateFailedMessage(R.string.delivery_detail_update_error);
    
    _listView = (ListView) inflater.inflate(R.layout.list_view, null);
    _listView.setOnItemClickListener(this);
    _listView.setScrollBarStyle(ListView.SCROLLBARS_OUTSIDE_OVERLAY);
    frameView.addView(_listView);
    
    // The delivery extra is read after the status indicator and list view exist, because
    // setDelivery attaches the indicator as a listener and update() later fills the list.
    Intent intent = getIntent();
    Delivery delivery = (Delivery) intent.getSerializableExtra(EXTRA_DELIVERY);
    setDelivery(delivery);

    return frameView;
  }
  
  /**
   * Determines whether the progress section should be displayed (i.e., whether it is not blank).
   * @param delivery the delivery.
   * @return true if the progress section should be shown.
   */
  private boolean needsProgressSection(Delivery delivery) {
    // The progress section is built only when at least one of the timestamps it can list is set;
    // otherwise it would be a title with no rows.
    return delivery.getCreateTime() != null ||
        delivery.getPackTime() != null ||
        delivery.getLoadTime() != null ||
        delivery.getUnloadTime() != null ||
        delivery.getEstimatedDeliveryTime() != null;
  }
  
  @Override
  public void onDeliveryDetailUpdated(DeliveryDetail deliveryDetail) {
    // Updates equal to the detail already shown are ignored, so the list is not rebuilt for
    // repeated notifications.
    if (!deliveryDetail.equals(_deliveryDetail)) {
      _deliveryDetail = deliveryDetail;
      update();
    }
  }
  
  @Override
  public void onDeliveryDetailUnavailable(Ident deliveryDetailId, int state, int error) {
  }
  
  @Override
  public void onDestroy() {
    // Observer, observable and detail are cleared together before the base class is destroyed, so
    // no further callbacks reach this controller.
    if (_deliveryDetailObservable != null) {
      _deliveryDetailObservable.removeObserver(this);
      _deliveryDetailObservable = null;
      _deliveryDetail = null;
    }
    
    super.onDestroy();
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    Adapter adapter = parent.getAdapter();
    ListItem item = (ListItem) adapter.getItem(position);
    // Disabled rows such as the key/value cells built here ignore taps.
    if (item.isEnabled()) {
      item.performClick();
    }
  }

  /**
   * Adds the image item.
   * @param items the items.
   * @param image the image.
   */
  protected void addImageItem(List<ListItem> items, Bitmap image) {
    Context context = getContext();
    ImageView view = new AppCompatImageView(context);
    view.setAdjustViewBounds(true);
    view.setScaleType(ImageView.ScaleType.FIT_CENTER);
    view.setBackgroundResource(R.drawable.menu_item_background_normal);
    view.setImageBitmap(image);
    view.setPadding(0, 0, 0, 1); // 1 pixel gap
    view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
    items.add(new ListItem(context, view));
  }

  /**
   * Adds the key value date item.
   * @param items the items.
   * @param titleId the title id.
   * @param dateTime the date time.
   */
  protected void addKeyValueDateItem(List<ListItem> items, int titleId, DateTime dateTime) {
    Context context = getContext();
    // A null date adds no row, which is what lets the progress section skip unset steps.
    if (dateTime != null) {
      String title = context.getString(titleId);
      KeyValueItem item = new KeyValueItem(context, R.layout.list_item_key_value_cell_small,
          title, formatDate(dateTime));
      item.setEnabled(false);
      items.add(item);
    }
  }

  /**
   * Adds the key value item.
   * @param items the items.
   * @param titleId the title id.
   * @param value the value.
   */
  protected void addKeyValueItem(List<ListItem> items, int titleId, String value) {
    Context context = getContext();
    // A null value adds no row.
    if (value != null) {
      String title = context.getString(titleId);
      KeyValueItem item = new KeyValueItem(context, R.layout.list_item_key_value_cell_small,
          title, value);
      item.setEnabled(false);
      items.add(item);
    }
  }

  /**
   * Adds the section title item.
   * @param items the items.
   * @param title the title.
   */
  protected void addSectionTitleItem(List<ListItem> items, String title) {
    items.add(new SectionListItem(getContext(), title));
  }

  /**
   * Builds the location section.
   * @param items the items.
   * @param location the location.
   */
  protected void buildLocationSection(List<ListItem> items, GeoLocation location) {
    Context context = getContext();
    addSectionTitleItem(items, context.getString(R.string.delivery_location));
    items.add(new StaticMapListItem(context, location));
    //TODO add links to maps apps that allow navigation, other stuff
  }
  
  /**
   * Builds the packages section.
   * @param items the items.
   * @param packages array of packages
   */
  protected void buildPackagesSection(List<ListItem> items, Package[] packages) {
    Context context = getContext();
    // A null or empty package array adds nothing, not even the section title.
    if(packages != null && packages.length > 0) {
      addSectionTitleItem(items, context.getString(R.string.shipments));
      for(Package p : packages) {
        String label = p.getType() + " " + p.getNumber();
        // A package with no delivery time yields a null value string.
        String value = formatDate(p.getDeliveryTime());
        KeyValueItem item = new KeyValueItem(context, R.layout.list_item_key_value_cell_small,
                label, value);
        item.setEnabled(false);
        items.add(item);
        //TODO add action button
      }
    }
  }
  /**
   * Builds the photo section.
   * @param items the items.
   * @param photo the photo.
   */
  protected void buildPhotoSection(List<ListItem> items, Bitmap photo) {
    addSectionTitleItem(items, getContext().getString(R.string.photo_proof));
    addImageItem(items, photo);
  }

  /**
   * Builds the progress section.
   * @param items the items.
   * @param delivery the delivery.
   */
  protected void buildProgressSection(List<ListItem> items, Delivery delivery) {
    if(needsProgressSection(delivery)) {
      addSectionTitleItem(items, getContext().getString(R.string.delivery_progress));
      addKeyValueDateItem(items, R.string.delivery_create_time, delivery.getCreateTime());
      addKeyValueDateItem(items, R.string.delivery_pack_time, delivery.getPackTime());
      addKeyValueDateItem(items, R.string.delivery_load_time, delivery.getLoadTime());
      addKeyValueDateItem(items, R.string.delivery_unload_time, delivery.getUnloadTime());
      // The ETA is shown only while no unload time is recorded; once unloaded, the estimate no
      // longer applies.
      if(delivery.getUnloadTime() == null) {
        addKeyValueDateItem(items, R.string.delivery_eta, delivery.getEstimatedDeliveryTime());
      }
    }
  }

  /**
   * Builds the signature section.
   * @param items the items.
   * @param signature the signature.
   */
  protected void buildSignatureSection(List<ListItem> items, Bitmap signature) {
    addSectionTitleItem(items, getContext().getString(R.string.signature));
    addImageItem(items, signature);
  }
  
  /**
   * Format date.
   * @param dateTime the date time.
   * @return the string.
   */
  protected String formatDate(DateTime dateTime) {
    // Returns null when dateTime is null.
    String s = null;
    
    if (dateTime != null) {
      Date date = dateTime.toDate();
      // A date with a zero time part is shown as a date only; any other time also shows the clock
      // time.
      if (dateTime.isTimeZero()) {
        s = DateUtil.formatDate(getContext(), date);
      } else {
        s = DateUtil.formatDateAndTime(getContext(), date);
      }
    }
    
    return s;
  }
  
  /**
   * Sets the delivery.
   * @param delivery the new delivery.
   */
  protected void setDelivery(Delivery delivery) {
    _delivery = delivery;
    
    // The delivery must not be null; its name is read without a check.
    setTitle(delivery.getName());
    
    Ident deliveryDetailId = delivery.getDeliveryDetailId();
    if (deliveryDetailId != null) {
      if (_deliveryDetailObservable != null) {
        _deliveryDetailObservable.removeObserver(this);
      }
      // Any earlier observable is detached first so a replaced delivery cannot keep pushing
      // updates into this controller.
      _deliveryDetailObservable = DeliveryDetail.load(deliveryDetailId, this, 2);
      _deliveryDetailObservable.addStateChangeListener(_statusIndicator, true);
    }
  }
  
  /**
   * Update.
   */
  protected void update() {
    // The whole item list is rebuilt on every update; sections appear in a fixed order: location,
    // progress, packages, photo, signature.
    List<ListItem> items = new ArrayList<ListItem>();
    
    //TODO check for failed delivery as well
    GeoLocation location = _deliveryDetail.getUnloadLocation();
    if(location != null) {
      buildLocationSection(items, location);
    }
    
    buildProgressSection(items, _delivery);
    buildPackagesSection(items, _deliveryDetail.getPackages());
    
    Bitmap receipt = _deliveryDetail.getReceipt();
    if (receipt != null) {
      buildPhotoSection(items, receipt);
    }
    
    Bitmap signature = _deliveryDetail.getSignature();
    if (signature != null) {
      buildSignatureSection(items, signature);
    }

    // If the adapter has already been created, then just update the items of
    // the adapter, otherwise create and set the adapter with the list view.
    if(_adapter == null) {
      _adapter = new ListItemAdapter(getContext(), items);
      _listView.setAdapter(_adapter);
    } else {
      _adapter.setListItems(items);
    }
  }
  
}
