/*
 * Product interface for text-only tabs; the title comes from a string resource or, in the
 * single-argument form, from the content controller.
 */
package com.pelmeria.android.common.tabbar.tab;

import android.support.annotation.NonNull;
import android.support.annotation.StringRes;

import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface TitleTab extends Tab {

	void configure(@StringRes int titleResId, @NonNull ViewController contentController);

	void configure(@NonNull ViewController contentController);
}
