/*
 * Availability controller that acts like the default one but always reports itself disabled.
 */
package com.pelmeria.android.component.catalog.articledetail.availability.cell;

public class UnclickableArticleAvailabilityController
  extends DefaultArticleAvailabilityController
  implements ArticleAvailabilityController
{
  @Override
  public boolean isEnabled()
  {
    return false;
  }
}
