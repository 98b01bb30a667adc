/*
 * Frame layout holding two indicator panels, one at the top and one centered, each with a spinner
 * and a text, found by id once inflation finishes. Shows are either immediate or posted to a
 * Handler with a delay. Hides and text shows remove the pending delayed show for their panel, and
 * showView removes the pending hide for its panel, so a direct call wins over a queued one.
 * Showing either panel sets the other GONE, and timed text shows post a hide that fades their
 * panel out.
 */
package com.pelmeria.android.common.statusindicator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.IfxAssert;

public class StatusIndicatorView extends FrameLayout {

    /**
     * Put into arg1 of hide messages; dispatch treats any other arg1 as a hide without animation.
     */
    private static final int ARG1_ANIMATED = 1;

    /**
     * Each panel has its own show and hide codes so removeMessages can drop one kind for one panel
     * without touching the rest.
     */
    private static final int MESSAGE_SHOW_LOADING_TOP = 1;

    private static final int MESSAGE_SHOW_LOADING_CENTER = 2;

    private static final int MESSAGE_HIDE_TOP = 3;

    private static final int MESSAGE_HIDE_CENTER = 4;
    /**
     * Null until onFinishInflate runs, so every show and hide call needs the view to be inflated
     * first.
     */
    private Handler _handler;

    private ViewGroup _indicatorTop;
    private ViewGroup _indicatorCenter;

    private TextView _textTop;
    private TextView _textCenter;

    private View _spinnerTop;
    private View _spinnerCenter;

    public StatusIndicatorView(Context context) {
        super(context);
    }

    public StatusIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StatusIndicatorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Looks up the six required children by id, checking each with IfxAssert, and starts both
     * panels GONE.
     */
    @SuppressLint("HandlerLeak")
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        _indicatorTop = (ViewGroup) findViewById(R.id.indicator_top);
        IfxAssert.assertNotNull(_indicatorTop, "No child found with id: R.id.indicator_top");
        _indicatorCenter = (ViewGroup) findViewById(R.id.indicator_center);
        IfxAssert.assertNotNull(_indicatorCenter, "No child found with id: R.id.indicator_center");

//        找到spinner的子view
        _spinnerTop = findViewById(R.id.progress_top);
        IfxAssert.assertNotNull(_spinnerTop, "No child found with id: R.id.progress_top");
        _spinnerCenter = findViewById(R.id.progress_center);
        IfxAssert.assertNotNull(_spinnerCenter, "No child found with id: R.id.progress_center");

//        查找TextView的子view
        _textTop = (TextView) findViewById(R.id.text_top);
        IfxAssert.assertNotNull(_textTop, "No child found with id: R.id.text_top");
        _textCenter = (TextView) findViewById(R.id.text_center);
        IfxAssert.assertNotNull(_textCenter, "No child found with id: R.id.text_center");

//        初始化可见性
        _indicatorTop.setVisibility(View.GONE);
        _indicatorCenter.setVisibility(View.GONE);

//        初始化handler
        _handler = new Handler() {

            @Override
            public void dispatchMessage(Message msg) {
                switch (msg.what) {
//                    显示上部的加载中
                    case MESSAGE_SHOW_LOADING_TOP: {
                        String loadingMessage = (String) msg.obj;
                        doShowLoadingIndicatorTop(loadingMessage);
                        break;
                    }
                    case MESSAGE_SHOW_LOADING_CENTER: {
                        String loadingMessage = (String) msg.obj;
                        doShowLoadingIndicatorCenter(loadingMessage);
                        break;
                    }

                    case MESSAGE_HIDE_TOP: {
                        // Hide messages go through the public hide methods, which also drop any
                        // show still queued for that panel.
                        boolean animated = msg.arg1 == ARG1_ANIMATED;
                        hideLoadingIndicatorTop(animated);
                        break;
                    }

                    case MESSAGE_HIDE_CENTER: {
                        boolean animated = msg.arg1 == ARG1_ANIMATED;
                        hideLoadingIndicatorCenter(animated);
                        break;
                    }

                    default:
                        throw new RuntimeException("unsupported message: " + msg.what);
                }
            }

        };
    }

    /**
     * Removing the queued show first keeps a show posted earlier from making the panel reappear
     * after this hide.
     */
    public void hideLoadingIndicatorCenter(boolean animated) {
        _handler.removeMessages(MESSAGE_SHOW_LOADING_CENTER);
        doHideLoadingIndicatorCenter(animated);
    }

    public void hideLoadingIndicatorTop(boolean animated) {
        _handler.removeMessages(MESSAGE_SHOW_LOADING_TOP);
        doHideLoadingIndicatorTop(animated);
    }

    public void hideLoadingIndicators() {
        hideLoadingIndicatorTop(false);
        hideLoadingIndicatorCenter(false);
    }

    public void showLoadingIndicatorCenter(String loadingMessage) {
        doShowLoadingIndicatorCenter(loadingMessage);
    }

    /**
     * Example: a call with delay 100 followed by hideLoadingIndicatorCenter within 100 ms removes
     * the message, so the panel never appears.
     */
    public void showLoadingIndicatorCenter(String loadingMessage, int delay) {
        Message msg = new Message();
        msg.what = MESSAGE_SHOW_LOADING_CENTER;
        msg.obj = loadingMessage;
        _handler.sendMessageDelayed(msg, delay);
    }

    public void showLoadingIndicatorTop(String loadingMessage) {
        doShowLoadingIndicatorTop(loadingMessage);
    }

    public void showLoadingIndicatorTop(String loadingMessage, int delay) {
        Message msg = new Message();
        msg.what = MESSAGE_SHOW_LOADING_TOP;
        msg.obj = loadingMessage;
        _handler.sendMessageDelayed(msg, delay);
    }

    /**
     * Text mode hides the spinner, and the top panel is set GONE without a fade.
     */
    public void showTextCenter(String text) {
        _handler.removeMessages(MESSAGE_SHOW_LOADING_CENTER);
        _textCenter.setText(text);
        _spinnerCenter.setVisibility(View.GONE);
        _indicatorTop.setVisibility(View.GONE);
        showView(_indicatorCenter);
        requestLayout();
    }

    /**
     * Here the delay is how long the text stays before the panel fades out; the text in msg.obj is
     * not read when the hide runs.
     */
    public void showTextCenter(String text, int delay) {
        showTextCenter(text);
        Message msg = new Message();
        msg.what = MESSAGE_HIDE_CENTER;
        msg.obj = text;
        msg.arg1 = ARG1_ANIMATED;
        _handler.sendMessageDelayed(msg, delay);
    }

    public void showTextTop(String text) {
        _handler.removeMessages(MESSAGE_SHOW_LOADING_TOP);
        _textTop.setText(text);
        _spinnerTop.setVisibility(View.GONE);
        showView(_indicatorTop);
        _indicatorCenter.setVisibility(View.GONE);
        requestLayout();
    }

    public void showTextTop(String text, int delay) {
        showTextTop(text);
        Message msg = new Message();
        msg.what = MESSAGE_HIDE_TOP;
        msg.obj = text;
        msg.arg1 = ARG1_ANIMATED;
        _handler.sendMessageDelayed(msg, delay);
    }

    private void doHideLoadingIndicatorCenter(boolean animated) {
        hideView(_indicatorCenter, animated);
    }

    private void doHideLoadingIndicatorTop(boolean animated) {
        hideView(_indicatorTop, animated);
    }

    private void doShowLoadingIndicatorCenter(String loadingMessage) {
        showView(_indicatorCenter);

        _indicatorTop.setVisibility(View.GONE);
        _spinnerCenter.setVisibility(View.VISIBLE);
        _textCenter.setText(loadingMessage);
        requestLayout();
    }

    private void doShowLoadingIndicatorTop(String loadingMessage) {
        showView(_indicatorTop);

        _indicatorCenter.setVisibility(View.GONE);
        _spinnerTop.setVisibility(View.VISIBLE);
        _textTop.setText(loadingMessage);
        requestLayout();
    }

    /**
     * The animated path fades alpha to 0 over 300 ms and sets GONE only when the fade ends,
     * leaving alpha at 0 for showView to reset.
     */
    @SuppressLint("NewApi")
    private void hideView(final View view, boolean animated) {
        if (animated) {
            view.animate().alpha(0f).setDuration(300L).setListener(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationEnd(Animator animation) {
                    view.setVisibility(View.GONE);
                }
            });
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * The queued hide is removed and the listener cleared before cancel, because a cancelled fade
     * still calls onAnimationEnd, which would set the panel GONE. Alpha is reset to 1, since a
     * cut-off fade can leave it partly transparent.
     */
    @SuppressLint("NewApi")
    private void showView(View view) {
        _handler.removeMessages(view == _indicatorTop ? MESSAGE_HIDE_TOP : MESSAGE_HIDE_CENTER);
        view.animate().setListener(null).cancel();
        view.setVisibility(View.VISIBLE);
        view.setAlpha(1);
        view.bringToFront();
    }
}
