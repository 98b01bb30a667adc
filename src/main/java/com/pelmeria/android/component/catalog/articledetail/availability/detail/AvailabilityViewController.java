/*
 * Contract for the availability screen controller, with its intent extras.
 */
package com.pelmeria.android.component.catalog.articledetail.availability.detail;

import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface AvailabilityViewController extends ViewController
{
  /**
   * Intent extra keys the implementation reads for the stock id and tracking context.
   */
  String
    EXTRA_STOCK_ID = "stockId",
    EXTRA_TRACK_CONTEXT = "trackContext";
}
