/*
 * Both methods have the shape of Activity's options menu callbacks and take Android's Menu and
 * MenuItem.
 */
package com.pelmeria.android.common.viewcontroller;

import android.view.Menu;
import android.view.MenuItem;

/**
 * Fills and answers the options menu of a view controller.
 */
public interface OptionsMenuController {

    boolean onOptionsItemSelected(MenuItem item);

    boolean onPrepareOptionsMenu(Menu menu);
}
