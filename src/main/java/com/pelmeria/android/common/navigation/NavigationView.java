/*
 * Index-based stack of views: pushes add a view on top or at an index, pops drop the top, down to
 * an index or down to the first view, and removeView drops one view by index.
 */
package com.pelmeria.android.common.navigation;

import android.view.View;

/**
 * The view that shows the views of a navigation stack, in the order of the stack.
 */
public interface NavigationView {

    void popToFirstView(boolean animated);

    void popToViewAt(int index, boolean animated);

    void popView(boolean animated);

    /**
     * Puts the view at index and drops every view above it.
     */
    void pushView(View view, int index, boolean animated);

    void pushView(View view, boolean animated);

    void removeView(int index);
}
