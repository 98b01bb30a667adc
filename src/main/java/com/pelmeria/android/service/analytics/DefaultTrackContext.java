package com.pelmeria.android.service.analytics;

/**
 * Lists the analytics contexts, meaning where an action happened, each with a fixed id exposed
 * through `TrackContext`.
 */
public enum DefaultTrackContext implements TrackContext
{
  Account(0),
  ArticleConfigurator(1),
  Assortment(2),
  AttributeSearchResults(3),
  Basket(4),
  Checkout(5),
  Favorites(6),
  List(7),
  News(8),
  Order(9),
  Search(10),
  SoftwareScanner(11),
  TextSearchResults(12),
  ArticleDetail(13),
  BarcodeSearchResults(14),
  ManualSearchResults(15),
  ExternalApp(16),
  /**
   * Ids are not contiguous: 0 to 16, then 50.
   */
  Catalog(50);

  private int _id;

  DefaultTrackContext(int id)
  {
    _id = id;
  }

  @Override
  public int id()
  {
    return _id;
  }
}
