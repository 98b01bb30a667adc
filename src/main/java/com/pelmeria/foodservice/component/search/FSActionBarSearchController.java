/*
 * The search bar controller used on the food-service search screen. After the shared controller is
 * built, its close button icon is swapped for the food-service clear drawable.
 */
package com.pelmeria.foodservice.component.search;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.pelmeria.android.component.search.ActionBarSearchController;
import com.pelmeria.foodservice.lib.R;

public class FSActionBarSearchController extends ActionBarSearchController {

    /*
     * Constructor
     */

    public FSActionBarSearchController(@NonNull Context context, @NonNull ActionBarSearchControllerDelegate delegate) {
        super(context, delegate);

        // The button is found by the appcompat SearchView close-button id inside the inherited
        // _searchView, after the superclass constructor has run.
        ImageView closeBtn = (ImageView) _searchView.findViewById(android.support.v7.appcompat.R.id.search_close_btn);
        closeBtn.setImageResource(R.drawable.fs_search_clear);
    }
}
