/*
 * Commerce implementation of ViewPagerStyle that takes all its properties unchanged from
 * StyleBase.
 */
package com.pelmeria.android.ui.viewpager;

import com.pelmeria.android.style.StyleBase;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = ViewPagerStyle.class)
public class DefaultViewPagerStyle extends StyleBase implements ViewPagerStyle {
}
