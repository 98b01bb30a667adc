/*
 * Maps a numeric buy-list type to the tracking category for that list. An unknown type is logged
 * as an error and returns null.
 */
package com.pelmeria.android.service.analytics;

import android.util.Log;

class TrackerUtil
{
  private TrackerUtil()
  {
  }

  /**
   * The cases are single-bit values. A combined value such as 3 matches no case and yields null,
   * so callers must handle a null category.
   */
  static TrackCategory getListCategory(int buyListType)
  {
    DefaultTrackCategory category = null;
    switch (buyListType)
    {
      case 4: // department list
        category = DefaultTrackCategory.Department;
        break;
      case 1: // article detail list
        category = DefaultTrackCategory.ArticleDetail;
        break;
      case 2: // basket
        category = DefaultTrackCategory.Basket;
        break;
      case 8: // favorite list
        category = DefaultTrackCategory.Favorites;
        break;
      case 16: // order list
        category = DefaultTrackCategory.Orders;
        break;
      case 128: // search result list
        category = DefaultTrackCategory.Search;
        break;
      case 256: // lists
        category = DefaultTrackCategory.Lists;
        break;
      default:
        // No assignment happens here, so `category` stays null and is returned as such.
        Log.e("IFXShop", "don't know how to map list type [" + buyListType + "] to a tracking category");
    }

    return category;
  }
}
