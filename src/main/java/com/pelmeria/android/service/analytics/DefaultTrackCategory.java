/*
 * Lists the analytics categories, meaning the screen or feature an event or view belongs to. Each
 * has a fixed integer id from 0 to 37 that `id()` exposes through `TrackCategory`.
 */
package com.pelmeria.android.service.analytics;

public enum DefaultTrackCategory implements TrackCategory {
  Account(0),
  Address(1),
  ArticleConfigurator(2),
  ArticleDetail(3),
  ArticleDetailImage(4),
  Availability(5),
  BarcodeSearch(6),
  Basket(7),
  Checkout(8),
  Credentials(9),
  DeepLink(10),
  DeliveryDetail(11),
  Department(12),
  Favorites(13),
  FilterSelection(14),
  Form(15),
  Information(16),
  Language(17),
  List(18),
  ListEdit(19),
  Lists(20),
  ManualSearch(21),
  News(22),
  Order(23),
  OrderEdit(24),
  Orders(25),
  PaperCatalogBookmarks(26),
  PaperCatalogContents(27),
  PaperCatalogDetail(28),
  PaperCatalogSearch(29),
  PendingOrders(30),
  PriceVisibility(31),
  Search(32),
  ShopSelection(33),
  SoftwareScanner(34),
  StoreDetail(35),
  StoreLocator(36),
  Sync(37);

  /**
   * Holds the explicit id, so the value sent does not depend on `ordinal()`. Adding a constant
   * needs a new unused number, not just a new position.
   */
  private int _id;

  DefaultTrackCategory(int id) {
    _id = id;
  }

  @Override
  public int id()
  {
    return _id;
  }
}
