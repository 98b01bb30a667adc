/*
 * Shows a view controller in a dialog whose content sits inside a rounded CardView sized from the
 * injected dialog style. A MATCH_PARENT style height is turned into pixels: first the longer
 * display side, then the measured height of the card's grandparent view, which a layout listener
 * tracks while the card is attached. A content change, a configuration change or a new parent
 * height each run adjustSize again. adjustSize writes width and height into the layout params of
 * both the content view and the card, and requests a new layout when the card height changes.
 */
package com.pelmeria.foodservice.component.catalog.articledetail.dialog;

import android.content.res.Configuration;
import android.graphics.Point;
import android.support.annotation.NonNull;
import android.support.annotation.Px;
import android.support.annotation.StyleRes;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.dialog.ViewControllerDialog;
import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.utils.common.DisplayUtil;
import com.pelmeria.utils.componentfactory.Factory;

public class FSArticleDetailControllerDialog extends ViewControllerDialog {

    /**
     * Last seen height of the card's grandparent. A value of 0 means nothing has been measured
     * yet, and getAdjustedHeight then falls back to the display size.
     */
    @Px
    private int _parentHeight;

    /**
     * Set on a configuration change so the next resize ignores a parent height measured under the
     * old configuration. adjustSize clears it after one use.
     */
    private boolean _resetSize;

    @NonNull
    private final FSArticleDetailControllerDialogStyle _style;

    private CardView _cardView;

    private View _parent;

    private View.OnLayoutChangeListener _layoutChangeListener;

    public FSArticleDetailControllerDialog(@NonNull final ActivityBase activity,
                                           @NonNull final EventHandler eventHandler, @NonNull final ViewController viewController,
                                           @StyleRes final int styleRes) {
        super(activity, eventHandler, viewController, styleRes);

        _parentHeight = 0;
        _resetSize = false;
        // Only a change in the parent's height triggers a resize. A relayout that leaves the
        // height the same, including one caused by adjustSize itself, does not resize again.
        _layoutChangeListener = (v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            final int currentHeight = bottom - top;
            if (_parentHeight != currentHeight) {
                _parentHeight = currentHeight;
                adjustSize();
            }
        };

        _style = Factory.instance.create(FSArticleDetailControllerDialogStyle.class, activity);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void setContentView(@NonNull final View view) {
        super.setContentView(view);

        // adjustSize reads the layout params of both the content view and _cardView, so it relies
        // on wrapContentView having created the card.
        adjustSize();
    }

    @Override
    public void onConfigurationChanged(@NonNull final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Sends the next height back to the display's longer side until the parent reports its
        // height under the new configuration.
        _resetSize = true;
        adjustSize();
    }

    @Override
    @NonNull
    protected View wrapContentView(@NonNull final View view) {
        _cardView = new CardView(getContext());
        // The card serves only to round the corners, so it gets no elevation shadow and no padding
        // around the content.
        _cardView.setElevation(0.0F);
        _cardView.addView(view);
        _cardView.setRadius(_style.getRadius());
        _cardView.setPadding(0, 0, 0, 0);

        setupMatchParentHeight();

        return _cardView;
    }

    private void setupMatchParentHeight() {
        _cardView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(final View v) {
                // The listener goes on the card's grandparent, whose height is used as the space
                // the dialog may fill.
                final ViewParent viewRoot = v.getParent().getParent();
                if (viewRoot instanceof View) {
                    _parent = (View) viewRoot;
                    _parent.addOnLayoutChangeListener(_layoutChangeListener);
                }
            }

            @Override
            public void onViewDetachedFromWindow(final View v) {
                // Removing the listener on detach means a later attach does not register it a
                // second time.
                _parent.removeOnLayoutChangeListener(_layoutChangeListener);
            }
        });
    }

    private void adjustSize() {
        final boolean mustSetNewSize = setSizeOnViews(_style.getWidth(), getAdjustedHeight(_style.getHeight()));
        // Cleared after one use so later changes to the parent height take effect again.
        _resetSize = false;

        if (mustSetNewSize) {
            _cardView.requestLayout();
        }
    }

    private boolean setSizeOnViews(final int width, @Px final int height) {
        final ViewGroup.LayoutParams layoutParams = getView().getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;

        final ViewGroup.LayoutParams cardViewLayoutParams = _cardView.getLayoutParams();
        cardViewLayoutParams.width = width;
        // Only a change in card height is reported; the content view's params are overwritten in
        // either case.
        final boolean mustSetNewSize = cardViewLayoutParams.height != height;
        cardViewLayoutParams.height = height;

        return mustSetNewSize;
    }

    @Px
    private int getAdjustedHeight(@Px final int defaultHeight) {
        int resultHeight = defaultHeight;
        // Pixel heights pass through unchanged; only MATCH_PARENT (-1) is replaced by a concrete
        // value.
        if (defaultHeight == ViewGroup.LayoutParams.MATCH_PARENT) {
            if (_resetSize || _parentHeight == 0) {
                resultHeight = getInitialHeight();
            } else {
                resultHeight = _parentHeight;
            }
        }
        return resultHeight;
    }

    @Px
    private int getInitialHeight() {
        final Point displaySize = new Point();
        DisplayUtil.getDisplaySize(getContext(), displaySize);
        // Taking the longer side keeps the first size large in either orientation. For example, a
        // 1080x1920 display gives 1920 in both portrait and landscape.
        return Math.max(displaySize.x, displaySize.y);
    }
}
