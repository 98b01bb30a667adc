/*
 * Shows a view with a fade-in on pull-down and hides it with a fade-out on pull-up, tracking
 * whether it is shown so repeated pulls in the same direction do nothing and return false. An
 * optional chained listener is asked first and can veto the change by returning false. It is asked
 * only when the change would otherwise happen.
 */
package com.pelmeria.android.common.pulldown;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.pelmeria.ifxshop.R;

public class SimplePullDownListener implements PullDownListener {

    private PullDownListener _listener;
    private View _pullDownView;
    private Animation _fadeInAnimation;
    private Animation _fadeOutAnimation;
    /**
     * Mirrors the visibility set here; starts false to match the GONE set in the constructor.
     */
    private boolean _showing;

    public SimplePullDownListener(Context context, View pullDownView) {
        _pullDownView = pullDownView;
//        隐藏它初始化
        _pullDownView.setVisibility(View.GONE);
        _fadeInAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_in);
        _fadeOutAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_out);
    }

    @Override
    public boolean onPullDown() {
        boolean result;

        // Short-circuit order: the chained listener is called only while hidden, and if it returns
        // false the view stays hidden, _showing stays false and the result is false.
        if ((!_showing) && ((_listener == null) || (_listener.onPullDown()))) {
            // 展示
            show();

            _showing = true;
            result = true;

        } else {
//            不做任何操作....
            result = false;
        }
        return result;

    }

    @Override
    public boolean onPullUp() {
        boolean result;

        // Same rule in reverse: the chained listener is asked only while showing, and refusing
        // leaves the view visible.
        if (_showing && ((_listener == null) || (_listener.onPullUp()))) {
            // 隐藏
            hide();

            _showing = false;
            result = true;
        } else {
//            不做任何操作

            result = false;
        }

        return result;
    }

    public PullDownListener getListener() {
        return _listener;
    }

    public void setListener(PullDownListener listener) {
        this._listener = listener;
    }

    private void hide() {
//        设置一个fadeout的动画
        _pullDownView.startAnimation(_fadeOutAnimation);
        _pullDownView.setVisibility(View.GONE);
    }

    private void show() {
        // 设置一个新的动画（fadein）
        _pullDownView.startAnimation(_fadeInAnimation);
        _pullDownView.setVisibility(View.VISIBLE);
    }
}
