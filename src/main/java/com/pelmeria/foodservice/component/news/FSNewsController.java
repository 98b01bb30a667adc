/*
 * Marker product id for the news view controller, with no members of its own.
 */
package com.pelmeria.foodservice.component.news;

import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface FSNewsController extends ViewController
{
}
