/*
 * Feeds every touch event seen by a TouchEventRelativeLayout into a GestureDetector whose listener
 * is a PullDownGestureListener, so vertical pulls reach a PullDownListener. The two
 * connectPullDownView variants wrap a view in a SimplePullDownListener, optionally chaining a
 * further listener, and then use the same wiring.
 */
package com.pelmeria.android.common.pulldown;

import android.content.Context;
import android.view.GestureDetector;
import android.view.View;
import android.widget.ListView;

import com.pelmeria.android.common.lists.OverScrollListView;
import com.pelmeria.android.common.widget.TouchEventRelativeLayout;

public class PullDownUtil {
    // 将布局的触摸事件交给手势检测器，并调用对应的监听事件
    public static void connectPullDownListener(Context context, TouchEventRelativeLayout layout, ListView listView, PullDownListener listener) {
        // Any list that is not an OverScrollListView is rejected, because the gesture listener
        // needs its top-of-list query to detect a pull-down.
        if (!(listView instanceof OverScrollListView)) {
            throw new IllegalArgumentException("listView must implement OverScrollListView");
        }

        GestureDetector detector = new GestureDetector(context, new PullDownGestureListener(context, listView, listener));
        // The detector only watches the events, and the delegate's result is false for every
        // event, so it never claims them.
        layout.setDispatchTouchEventDelegate(event -> {
            detector.onTouchEvent(event);

            // return false向上层的控件继续传递
            return false;
        });
    }

    /**
     * 创建一个简单的PullDownListener，只处理可见性和淡入/淡出过渡。
     */
    public static void connectPullDownView(Context context, TouchEventRelativeLayout layout, ListView listView,
                                           View pullDownView) {
        connectPullDownListener(context, layout, listView, new SimplePullDownListener(context, pullDownView));
    }

    /**
     * 创建一个简单的PullDownListener，只处理可见性和淡入/淡出过渡，并转发给给定的监听器。
     */
    public static void connectPullDownView(Context context, TouchEventRelativeLayout layout, ListView listView,
                                           View pullDownView, PullDownListener listener) {
        SimplePullDownListener pullDownListener = new SimplePullDownListener(context, pullDownView);
        // The chained listener must be set before wiring, since SimplePullDownListener asks it
        // before each show or hide and a false from it cancels the change.
        pullDownListener.setListener(listener);

        connectPullDownListener(context, layout, listView, pullDownListener);
    }
}
