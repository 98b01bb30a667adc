/*
 * Turns app-level tracking calls into `AppView`, `Event` and `Transaction` messages and hands them
 * to a `TrackerEngine`, stamping each with the currently selected shop id. Most public methods
 * first flush any deferred event through `commitPendingEvent()`, so a cached search or attribute
 * event is sent before anything newer. The two search-style methods can instead hold one event in
 * `_pendingEvent`, which later calls of the same kind may replace before it is sent. Transaction
 * control (start, commit, rollback) is passed straight to the engine. Monetary amounts are scaled
 * down by a configured divisor before they are sent.
 */
package com.pelmeria.android.service.analytics;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.pelmeria.android.App;
import com.pelmeria.android.component.scanner.Barcode;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.model.user.position.StandardArticlePosition;
import com.pelmeria.android.service.analytics.engine.TrackerEngine;
import com.pelmeria.android.service.analytics.model.AppView;
import com.pelmeria.android.service.analytics.model.Event;
import com.pelmeria.android.service.analytics.model.LoginErrorCode;
import com.pelmeria.android.service.analytics.model.Transaction;
import com.pelmeria.android.service.shopselection.ShopSelectionService;
import com.pelmeria.ifxshop.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Interface to Tracking system
 * > It is assumed/expected that the commitPendingEvent() call will be called if an 'Event' event
 * was tracked using the trackSearchEvent(). That method sets a pendingEvent which defers the
 * track event until commitPendingEvent() is called.
 * > commitPendingEvent() is called any time an event operation is performed. In addition, the
 * context and category is checked to see if it has changed or not. If not, the pendingEvent will
 * continue to be cached.
 */
public class Tracker
{
  // #################################################################################################### Members --Private

  private TrackerEngine _engine;
  /**
   * Read once from configuration as an int and widened to float. `trackTransaction` divides
   * amounts by it, so with a divisor of 100 a total of 1999 is sent as 19.99.
   */
  private float _priceDivisor;
  private ShopSelectionService _shopSelectionService;
  /**
   * The single deferred event, or null. It is sent and cleared by `commitPendingEvent`, and
   * overwritten by `trackSearchEvent` or `trackAttributeSearchEvent` when they don't send
   * immediately.
   */
  private Event _pendingEvent;

  /**
   * Constructor
   */
  public Tracker(App app, Context context, TrackerEngine engine)
  {
    _engine = engine;
    _shopSelectionService = app.getShopSelectionService();
    _priceDivisor = (float)app.getConfigInt(R.integer.priceDivisor);
  }

  public void commitPendingEvent()
  {
    // Clearing after sending makes repeated calls harmless, since a second call finds null and
    // sends nothing.
    if (_pendingEvent != null) {
      sendEvent(_pendingEvent);
      _pendingEvent = null;
    }
  }

  public void commitTransaction()
  {
    _engine.commitTransaction();
  }

  public boolean hasTransactionSupport()
  {
    return _engine.hasTransactionSupport();
  }

  public void rollbackTransaction()
  {
    _engine.rollbackTransaction();
  }

  public void startTransaction()
  {
    _engine.startTransaction();
  }

  public void trackAppView(TrackCategory category, TrackContext context)
  {
    commitPendingEvent();

    sendAppView(new AppView(category, context));
  }

  public void trackAppView(TrackCategory category, TrackContext context, String name)
  {
    commitPendingEvent();

    AppView av = new AppView(category, context);
    av.setName(name);

    sendAppView(av);
  }

  public void trackAppViewForArticle(TrackCategory category, TrackContext context, Ident32 articleId)
  {
    commitPendingEvent();

    AppView av = new AppView(category, context);
    av.setArticleId(articleId);

    sendAppView(av);
  }

  public void trackAppViewForNews(TrackCategory category, TrackContext context, Ident32 newsId)
  {
    commitPendingEvent();

    AppView av = new AppView(category, context);
    av.setNewsId(newsId);

    sendAppView(av);
  }

  public void trackAppViewForArticle(TrackCategory category, TrackContext context, Ident32 articleId, String pageId)
  {
    commitPendingEvent();

    AppView av = new AppView(category, context);
    av.setArticleId(articleId);
    av.setPageId(pageId);

    sendAppView(av);
  }

  public void trackAppViewForDepartment(TrackCategory category, TrackContext context, Ident32 departmentId)
  {
    commitPendingEvent();

    AppView av = new AppView(category, context);
    av.setDepartmentId(departmentId);

    sendAppView(av);
  }

  public void trackArticleDetailView(TrackContext context, Ident32 articleId)
  {
    commitPendingEvent();

    AppView av = new AppView(DefaultTrackCategory.ArticleDetail, context);
    av.setArticleId(articleId);

    sendAppView(av);
  }

  /**
   * Flushes the pending event when the new one differs in context, category or attribute id. With
   * all three equal, a non-immediate call replaces the pending event without sending it, so only
   * the latest one in a run is reported.
   */
  public void trackAttributeSearchEvent(TrackCategory category, TrackContext context, TrackAction trackAction, Integer attributeId, int quantity, boolean setNow)
  {
    // Contexts and categories are compared by reference, which works for enum constants. The
    // attribute id is a boxed `Integer`, so it needs `Objects.equals`, which also treats two nulls
    // as equal.
    if ((_pendingEvent != null) && ((_pendingEvent.getTrackContext() != context) ||
                                    (_pendingEvent.getCategory()     != category) ||
                                    !Objects.equals(_pendingEvent.getAttributeId(), attributeId))) {
      // Current contexts are different so current event is no longer valid in it's current form
      commitPendingEvent();
    }

    Event currantEvent = new Event(category, context, trackAction);
    currantEvent.setAttributeId(attributeId);
    currantEvent.setShopId(_shopSelectionService.getSelectedShopId());
    currantEvent.setQuantity(quantity);

    // When `setNow` is true, the new event goes out directly and `_pendingEvent` is left as it
    // was, so a matching pending event stays cached.
    if (setNow) {
      sendEvent(currantEvent);
    }
    else {
      _pendingEvent = currantEvent;
    }
  }

  public void trackDepartmentView(TrackContext context, Ident32 departmentId)
  {
    commitPendingEvent();

    AppView av = new AppView(DefaultTrackCategory.Department, context);
    av.setDepartmentId(departmentId);

    sendAppView(av);
  }

  public void trackEvent(TrackCategory category, TrackContext context, TrackAction action)
  {
    commitPendingEvent();

    Event event = new Event(category, context, action);

    sendEvent(event);
  }

  public void trackEvent(TrackCategory category, TrackContext context, TrackAction action, @NonNull LoginErrorCode errorCode)
  {
    commitPendingEvent();

    Event event = new Event(category, context, action);
    // The error is reported by its enum ordinal, so reordering `LoginErrorCode` constants changes
    // the numbers that are sent.
    event.setError(errorCode.ordinal());

    sendEvent(event);
  }

  public void trackEvent(TrackCategory category, TrackContext context, TrackAction action, @Nullable String name)
  {
    commitPendingEvent();

    Event event = new Event(category, context, action);
    event.setName(name);

    sendEvent(event);
  }

  public void trackArticleActionEvent(TrackCategory category, TrackContext context, TrackAction action, @Nullable Ident32 articleId)
  {
    commitPendingEvent();

    Event event = new Event(category, context, action);
    event.setArticleId(articleId);

    sendEvent(event);
  }

  public void trackNewsActionEvent(TrackCategory category, TrackContext context, TrackAction action, @Nullable Ident32 newsId)
  {
    commitPendingEvent();

    Event event = new Event(category, context, action);
    event.setNewsId(newsId);

    sendEvent(event);
  }

  public void trackEvent(TrackCategory category, TrackContext context, TrackAction action, @Nullable Ident32 articleId, @Nullable Integer quantity)
  {
    commitPendingEvent();

    Event event = new Event(category, context, action);
    event.setArticleId(articleId);
    event.setQuantity(quantity);

    sendEvent(event);
  }

  public void trackDeepLinkEvent(TrackContext context,
                                 TrackAction action,
                                 @Nullable Ident32 articleId,
                                 @Nullable Integer quantity,
                                 @Nullable String link)
  {
    commitPendingEvent();

    Event event = new Event(DefaultTrackCategory.DeepLink, context, action);
    event.setArticleId(articleId);
    event.setQuantity(quantity);
    // The deep link string is carried in the event's source field, next to the optional article
    // and quantity.
    event.setSource(link);

    sendEvent(event);
  }

  public void trackListEvent(TrackCategory category, TrackContext context, TrackAction action, List<Position> positions)
  {
    commitPendingEvent();

    Event event = new Event(category, context, action);
    setArticleIds(event, positions);

    sendEvent(event);
  }

  /**
   * The delegated `trackEvent` commits again, but finds nothing pending by then.
   */
  public void trackPositionEvent(TrackCategory category, TrackContext context, TrackAction action, Ident32 articleId, Integer quantity)
  {
    commitPendingEvent();

    trackEvent(category, context, action, articleId, quantity);
  }

  public void trackScanEvent(Barcode code)
  {
    commitPendingEvent();

    Event event = new Event(DefaultTrackCategory.SoftwareScanner, DefaultTrackContext.SoftwareScanner, DefaultTrackAction.Scan);
    // The raw scanned barcode value is reported as the event name.
    event.setName(code.getValue());

    sendEvent(event);
  }

  /**
   * Tracks a search event. Unless it is sent right away, it is kept as the pending event.
   * @param category
   * @param context
   * @param capitalSearch
   * @param query
   * @param count
   * @param isActive true to send the event now
   */
  public void trackSearchEvent(TrackCategory category, TrackContext context, TrackAction capitalSearch, String query, int count, boolean isActive)
  {
    Log.d("IFXShop", "trackSearchEvent(): category=" + String.valueOf(category) + ", context=" + String.valueOf(context) + ", action=" + String.valueOf(capitalSearch) + ", query=" + String.valueOf(query));

    // Same coalescing rule as the attribute variant, without the attribute id check. Consecutive
    // searches in one category and context replace each other until an immediate one or any other
    // tracking call flushes them.
    if ((_pendingEvent != null) && ((_pendingEvent.getTrackContext() != context) || (_pendingEvent.getCategory() != category))) {
      commitPendingEvent();
    }

    Event newEvent = new Event(category, context, capitalSearch);
    newEvent.setSearchToken(query);
    newEvent.setQuantity(count);
    // The shop id is set here and set again by `sendEvent`. A pending event therefore ends up with
    // the shop selected when it is finally sent.
    newEvent.setShopId(_shopSelectionService.getSelectedShopId());

    if (isActive) {
      sendEvent(newEvent);
    }
    else {
      _pendingEvent = newEvent;
    }
  }

  public void trackTransaction(Ident32 orderId, double total, Double tax, Double discount)
  {
    commitPendingEvent();

    // Total, tax and discount are all divided by `_priceDivisor`. Null tax or discount pass
    // through as null.
    Transaction trans = new Transaction(orderId, total / _priceDivisor, divide(tax, _priceDivisor), divide(discount, _priceDivisor));
    trans.setShopId(_shopSelectionService.getSelectedShopId());

    // Goes straight to the engine rather than through `sendAppView` or `sendEvent`, so the shop id
    // is set here explicitly.
    _engine.sendMessage(trans);
  }

  /**
   * Null-preserving division. For example, 250.0 with divisor 100 gives 2.5, and null gives null.
   */
  private Double divide(Double dval, double divisor)
  {
    return (dval != null) ? dval /= divisor : null;
  }

  private void sendAppView(AppView appView)
  {
    appView.setShopId(_shopSelectionService.getSelectedShopId());

    _engine.sendMessage(appView);
  }

  private void sendEvent(Event event)
  {
    event.setShopId(_shopSelectionService.getSelectedShopId());

    _engine.sendMessage(event);
  }

  /**
   * Only `StandardArticlePosition` entries contribute article ids, in list order. If the list is
   * empty or has none of them, the event's article ids are left unset rather than set to an empty
   * array.
   */
  private void setArticleIds(Event event, List<Position> positions)
  {
    List<StandardArticlePosition> articlePositions = new ArrayList<>();
    for (Position position : positions) {
      if (position instanceof StandardArticlePosition) {
        articlePositions.add((StandardArticlePosition)position);
      }
    }

    if (articlePositions.size() > 0) {
      Ident32[] articleIds = new Ident32[articlePositions.size()];
      for (int index = 0; index < articlePositions.size(); index++) articleIds[index] = articlePositions.get(index).getArticleId();

      event.setArticleIds(articleIds);
    }
  }
}
