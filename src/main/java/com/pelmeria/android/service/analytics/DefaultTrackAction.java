/*
 * Lists the analytics actions the app reports, each tied to a fixed integer id that `id()` returns
 * through the `TrackAction` interface. The ids run from 0 to 28 in declaration order.
 */
package com.pelmeria.android.service.analytics;

public enum DefaultTrackAction implements TrackAction {
  AddFilter(0),
  ChangeFilter(1),
  Checkout(2),
  CheckoutAbort(3),
  Delete(4),
  Empty(5),
  Error(6),
  ExportToBasket(7),
  ExportToExistingList(8),
  ExportToNewList(9),
  Login(10),
  Logout(11),
  OpenArticleImage(12),
  OpenInAssortment(13),
  OpenInCatalog(14),
  PageAction(15),
  PositionEdit(16),
  PositionQuantityEdit(17),
  PositionRemove(18),
  RemoveAllFilters(19),
  RemoveFilter(20),
  Rename(21),
  Scan(22),
  SearchText(23),
  Send(24),
  Share(25),
  Switch(26),
  ToggleFavorite(27),
  TogglePriceVisibility(28);

  /**
   * Set once by the constructor. It is what is reported, so renaming or reordering constants
   * leaves the reported ids unchanged.
   */
  private int _id;

  DefaultTrackAction(int id)
  {
    _id = id;
  }

  @Override
  public int id()
  {
    return _id;
  }
}
