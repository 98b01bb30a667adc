/*
 * Unlike View's own click listeners, both callbacks also get the MotionEvent, for example to read
 * the touch position.
 */
package com.pelmeria.android.common.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * Told of a click or a long click, with the touch event that ended it.
 */
public interface OnClickAndLongClickListener {

    void onClick(View v, MotionEvent event);

    void onLongClick(View v, MotionEvent event);
}
