/*
 * Product interface for tabs showing a title and an icon; configure sets both along with the
 * controller that supplies the tab's content.
 */
package com.pelmeria.android.common.tabbar.tab;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface IconWithTitleTab extends Tab {

	void configure(@StringRes int titleResId, @DrawableRes int icon, ViewController controller);
}
