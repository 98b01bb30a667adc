/*
 * Contract for one tab: a content controller and its view, the item drawn in the tab bar, appear
 * and disappear callbacks through Transitionable, reset, destroy and back handling, and title
 * setters that take a string resource or plain text.
 */
package com.pelmeria.android.common.tabbar.tab;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;

import com.pelmeria.android.common.viewcontroller.Transitionable;
import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.utils.ui.ComponentUI;

public interface Tab extends Transitionable {

	ViewController getContentController();

	@NonNull
	ComponentUI getContent();

	@NonNull
	ComponentUI getTabItem();

	void reset();

	void onDestroy();

	boolean onBackPressed();

	void setTitle(@StringRes int stringRes);

	void setTitle(@Nullable String text);
}
