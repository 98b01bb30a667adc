/*
 * Runs the account screen: a vertical list whose rows come from the account item models factory,
 * followed by a last-synced row. assemble creates the list UI, its style and the models factory.
 * onCreate registers for price visibility, role, login and sync callbacks, and asks the shop for
 * its about data. Each of those callbacks, and onCreateView, rebuilds the whole list, but only
 * once the view exists. Trackable events that pass through without a track context get the account
 * context.
 */
package com.pelmeria.android.component.account;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.pelmeria.android.App;
import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.component.account.item.LastSyncedItemModel;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.TrackableEvent;
import com.pelmeria.android.ifxcore.SyncInfo;
import com.pelmeria.android.model.authorization.Role;
import com.pelmeria.android.model.authorization.RoleObserver;
import com.pelmeria.android.model.shop.Shop;
import com.pelmeria.android.model.shop.about.About;
import com.pelmeria.android.model.shop.about.AboutObserver;
import com.pelmeria.android.model.user.PriceVisibilityListener;
import com.pelmeria.android.model.user.User;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.android.service.localization.LocaleManager;
import com.pelmeria.android.service.login.LoginService;
import com.pelmeria.android.service.sync.SyncService;
import com.pelmeria.android.ui.list.ListStyle;
import com.pelmeria.android.ui.list.VerticalListUI;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.CalendarUtil;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

import java.util.Date;
import java.util.List;
import java.util.Locale;

@Product( path="commerce", productId=AccountViewController.class )
public class DefaultAccountViewController extends ViewControllerBase
                                          implements LoginService.LoginListener,
                                                     RoleObserver,
                                                     AccountViewController,
                                                     AboutObserver,
                                                     ComponentAssembly,
                                                     SyncService.SyncProgressHandler,
                                                     PriceVisibilityListener
{

  @Inject private Context _context;

  private AccountItemModelsFactory _accountItemModelsFactory;
  /**
   * Latest about data from the shop. It stays null until onAboutUpdated runs, and for good if
   * there was no shop in onCreate.
   */
  private About _about;
  /**
   * Set only in onCreateView. Callbacks that arrive earlier skip the rebuild, and onCreateView
   * then builds the list itself, so no update is lost.
   */
  private boolean _isReady;
  private VerticalListUI _ui;

  private static final boolean LOG_DEBUG = false;

  private static final TrackContext TRACK_CONTEXT = DefaultTrackContext.Account;


  @Override
  public boolean handleEvent( Event event ) {
    if( event instanceof TrackableEvent ) {
      TrackableEvent trackableEvent = (TrackableEvent)event;
      // An event that already has a track context keeps it. Only untagged events are labelled with
      // the account context.
      if( trackableEvent.getTrackContext() == null ) {
        trackableEvent.setTrackContext( TRACK_CONTEXT );
      }
    }
    return super.handleEvent( event );
  }

  @Override
  public View onCreateView( LayoutInflater inflater ) {
    setTitle( _context.getString( R.string.account ) );
    // The flag must be set before the rebuild, otherwise updateListItems would skip and the view
    // would show no rows.
    _isReady = true;
    updateListItems();
    return _ui.getRoot();
  }

  @Override
  public void assemble( @NonNull ComponentFactory factory, @NonNull AssemblyContext context ) {
    _ui = factory.create( VerticalListUI.class );
    _ui.setEventHandler( this );
    ListStyle listStyle = factory.create( AccountListStyle.class );
    // The style's divider color is kept for the decoration, and the list's own divider is made
    // transparent. The only visible divider is therefore the decoration, which skips the last row.
    int dividerColor = listStyle.getDividerColor();
    listStyle.setDividerColor( Color.TRANSPARENT );
    _ui.applyStyle( listStyle );
    RecyclerView.ItemDecoration itemDecoration = createItemDecoration( dividerColor );
    _ui.addItemDecoration( itemDecoration );
    _accountItemModelsFactory = factory.create( AccountItemModelsFactory.class );
  }

  @Override
  public void onAppear() {
    super.onAppear();
    getApp().getTracker().trackAppView( DefaultTrackCategory.Account, TRACK_CONTEXT );
  }

  @Override
  public void onCreate() {
    super.onCreate();
    App app = getApp();
    User user = app.getCurrentUser();
    user.addPriceVisibilityListener( this, false );
    user.addRoleObserver( this, false );
    app.getLoginService().addLoginListener( this );
    app.getSyncService().addSyncListener( this );
    Shop shop = app.getShop();
    // With no shop, about stays null and the list is built without about data.
    if( shop != null ) {
      shop.loadAbout( this );
    }
  }

  @Override
  public void onAboutUpdated( About about ) {
    _about = about;
    updateListItems();
  }

  @Override
  public void onPriceVisibilityChanged( boolean grossVisible, boolean netVisible ) {
    updateListItems();
  }

  @Override
  public void onLoggedIn() {
    updateListItems();
  }

  @Override
  public void onLoggedOut() {
    updateListItems();
  }

  @Override
  public void onRoleUpdated( Role role ) {
    updateListItems();
  }

  /**
   * Sync start and progress leave the list unchanged. Only completion or failure rebuild it, which
   * refreshes the last-synced row.
   */
  @Override public void onSyncStarted() { }

  @Override
  public void onSyncProgressed( float progress ) {
  }

  @Override
  public void onSyncDone() {
    updateListItems();
  }

  @Override
  public void onSyncFailed() {
    updateListItems();
  }

  protected void updateListItems() {
    if( _isReady ) {
      setModels( createItemModels() );
    }
  }

  @NonNull
  protected List<ItemModel> createItemModels() {
    // The last-synced row is appended in place to the factory's list, so that list must be
    // mutable. The row always comes last.
    List<ItemModel> result = _accountItemModelsFactory.create( _about );
    result.add( createLastSyncedItemModel() );
    return result;
  }

  protected void setModels( List<ItemModel> models ) {
    _ui.setModels( models );
  }

  protected ItemModel createLastSyncedItemModel() {
    String formattedSyncDate = getFormattedSyncDate();
    return new LastSyncedItemModel( formattedSyncDate );
  }

  /// Private helpers
  
  private RecyclerView.ItemDecoration createItemDecoration( int dividerColor ) {
    // A one-pixel rectangle in the style's divider color. Its intrinsic height is the space the
    // decoration reserves under each row.
    ShapeDrawable divider = new ShapeDrawable( new RectShape() );
    divider.getPaint().setColor( dividerColor );
    divider.setIntrinsicWidth( 1 );
    divider.setIntrinsicHeight( 1 );
    return new VerticalDividerItemDecorationSkipLast( divider );
  }

  private Date getLastSyncDate() {
    // The sync time is read as epoch milliseconds, since it goes straight to the Date constructor.
    SyncInfo syncInfo = App.getInstance().getCoreService().getSyncInfo();
    return new Date( syncInfo.getSyncTime() );
  }

  private String getFormattedSyncDate() {
    // When a locale is stored, it is set on CalendarUtil before any date is computed or formatted.
    // Otherwise CalendarUtil keeps its current locale.
    Locale locale = LocaleManager.loadLocale( getContext() );
    if( locale != null ) {
      CalendarUtil.setLocale( locale );
    }
    Date yesterdayDate = CalendarUtil.getDateByAddingDays( -1 );
    Date lastSyncDate = getLastSyncDate();
    String syncedToday = _context.getString( R.string.last_sync_account );
    String daysAgo = null;
    String unformattedDate = null;
    // The checks compare calendar days, not 24-hour spans. A sync late yesterday therefore takes
    // the yesterday branch even if it was only an hour ago.
    if( CalendarUtil.isSameDay( lastSyncDate, CalendarUtil.getDateToday() ) ) {
      daysAgo = _context.getString( R.string.today );
    } else if( CalendarUtil.isSameDay( lastSyncDate, yesterdayDate ) ) {
      daysAgo = _context.getString( R.string.yesterday );
    } else {
      unformattedDate = CalendarUtil.getFormattedDate( 1, lastSyncDate );
    }
    // For a sync today or yesterday, the result is that word, then ", ", then the date in format
    // 3. Older syncs show the date in format 1 only.
    String formattedDate = (daysAgo != null )
                           ? daysAgo + ", " + CalendarUtil.getFormattedDate( 3, lastSyncDate )
                           : unformattedDate;
    // The label and the date go on two lines, with a colon after the label.
    return String.format( "%s:\n%s", syncedToday, formattedDate );
  }

}
