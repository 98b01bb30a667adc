/*
 * Switches a search header among three views: a default header that can be compact or expanded, an
 * attribute editor container and an attribute list. Each state constant is also the index of its
 * view in the views array. setState picks in and out animations from the old and new state,
 * toggles visibility, commits the tracker's pending event and notifies the listener. A call that
 * keeps the current state changes no visibility and sends no notification.
 */
package com.pelmeria.android.component.search.attribute.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.pelmeria.android.App;
import com.pelmeria.android.component.search.attribute.view.header.AttributeHeaderView;
import com.pelmeria.ifxshop.R;

public class AttributeSearchHeaderViewManager {
    private static boolean LOG_DEBUG;

    /**
     * These values index _views, so they must stay 0 to 2.
     */
    private static final int STATE_DEFAULT = 0;
    private static final int STATE_EDIT_ATTRIBUTE = 1;
    private static final int STATE_ATTRIBUTE_LIST = 2;

    private Animation _fadeInAnimation;
    private Animation _fadeOutAnimation;
    private boolean _isCompact;
    private AttributeSearchHeaderViewStateChangedListener _listener;
    private Context _context;
    private Animation _pushDownInAnimation;

    private Animation _pushLeftInAnimation;
    private Animation _pushLeftOutAnimation;
    private Animation _pushRightInAnimation;
    private Animation _pushRightOutAnimation;
    private Animation _pushUpOutAnimation;
    /**
     * -1 means no view is shown yet, so the first setState has nothing to hide.
     */
    private int _state = -1;
    private View[] _views;

    public AttributeSearchHeaderViewManager(@NonNull Context context, @NonNull AttributeHeaderView attributeHeaderView, @NonNull View editAttributeContainerView, @NonNull View attributeListView) {
        this._context = context;
        createAnimations(context);
        _views = new View[3];
        _views[STATE_DEFAULT] = attributeHeaderView;
        _views[STATE_EDIT_ATTRIBUTE] = editAttributeContainerView;
        _views[STATE_ATTRIBUTE_LIST] = attributeListView;
        // Called last because setState reads _views. With _state at -1, this fades in the compact
        // header and hides nothing. No listener is set yet, so none is notified.
        compact();
    }

    public void compact() {
        if (LOG_DEBUG) Log.d("IFXShop", "AttributeSearchHeaderViewManager.compact()");
        // When the manager is already in the default state, only the header's compact flag changes
        // and no listener call follows.
        _isCompact = true;
        ((AttributeHeaderView)_views[STATE_DEFAULT]).setCompact(true);
        setState(STATE_DEFAULT);
    }

    public void expand() {
        if (LOG_DEBUG) Log.d("IFXShop", "AttributeSearchHeaderViewManager.expand()");
        _isCompact = false;
        ((AttributeHeaderView)_views[STATE_DEFAULT]).setCompact(false);
        setState(STATE_DEFAULT);
    }

    /**
     * isCompact and isExpanded are both false while the editor or list is shown, since each also
     * requires the default state.
     */
    public boolean isCompact() {
        return _state == STATE_DEFAULT && _isCompact;
    }

    public boolean isEditing() {
        return _state == STATE_EDIT_ATTRIBUTE;
    }

    public boolean isList() {
        return _state == STATE_ATTRIBUTE_LIST;
    }

    public boolean isExpanded() {
        return _state == STATE_DEFAULT && !_isCompact;
    }

    public void setListener(AttributeSearchHeaderViewStateChangedListener listener) {
        _listener = listener;
    }

    public void showAttributeList() {
        if (LOG_DEBUG) Log.d("IFXShop", "AttributeSearchHeaderViewManager.showAttributeList()");
        setState(STATE_ATTRIBUTE_LIST);
    }

    public void showEditAttributeView(View view, String title) {
        // The tag carries the title. It is set before setState because the state listener may read
        // it while the change is reported.
        ViewGroup viewGroup = (ViewGroup)_views[STATE_EDIT_ATTRIBUTE];
        viewGroup.removeAllViews();
        viewGroup.addView(view);
        viewGroup.setTag(title);
        setState(STATE_EDIT_ATTRIBUTE);
    }

    private void createAnimations(Context context) {
        _fadeInAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_in);
        _fadeOutAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_out);
        _pushLeftOutAnimation = AnimationUtils.loadAnimation(context, R.anim.push_left_out);
        _pushLeftInAnimation = AnimationUtils.loadAnimation(context, R.anim.push_left_in);
        _pushRightOutAnimation = AnimationUtils.loadAnimation(context, R.anim.push_right_out);
        _pushRightInAnimation = AnimationUtils.loadAnimation(context, R.anim.push_right_in);
        _pushDownInAnimation = AnimationUtils.loadAnimation(context, R.anim.push_down_in);
        _pushUpOutAnimation = AnimationUtils.loadAnimation(context, R.anim.push_up_out);
    }

    /**
     * With delayGone, the view stays visible for the navigation animation duration. It then goes
     * GONE only if it has not become the current state's view meanwhile. So list, editor, list in
     * quick succession leaves the list visible.
     */
    private void hideView(View view, Animation animation, boolean delayGone) {
        if (animation != null) view.startAnimation(animation);
        if (delayGone) {
            int delay = _context.getResources().getInteger(R.integer.navigationAnimationDuration);
            view.postDelayed(() -> {
                if (_views[_state] != view) view.setVisibility(View.GONE);
            }, delay);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    private void setState(int newState) {
        int oldState = _state;
        _state = newState;
        // A repeated request for the current state does nothing here: no animation and no listener
        // call.
        if (oldState != newState) {
            App.getInstance().getTracker().commitPendingEvent();
            Animation animationIn = null;
            Animation animationOut = null;
            View in = _views[newState];
            View out = oldState != -1?_views[oldState] : null;
            boolean delayGone = false;

            // The two list and editor pairs are checked before the general list rules. From
            // default to list, only the list slides in, and the header is hidden after the delay.
            // From list to default, only the list slides out. Default to editor, the way back, and
            // the first call all fade.
            if (oldState == STATE_ATTRIBUTE_LIST && newState == STATE_EDIT_ATTRIBUTE) {
                animationIn = _pushLeftInAnimation;
                animationOut = _pushLeftOutAnimation;
            } else if (oldState == STATE_EDIT_ATTRIBUTE && newState == STATE_ATTRIBUTE_LIST) {
                animationIn = _pushRightInAnimation;
                animationOut = _pushRightOutAnimation;
                delayGone = true;
            } else if (newState == STATE_ATTRIBUTE_LIST) {
                animationIn = _pushDownInAnimation;
                delayGone = true;
            } else if (oldState == STATE_ATTRIBUTE_LIST) {
                animationOut = _pushUpOutAnimation;
            } else {
                animationIn = _fadeInAnimation;
                animationOut = _fadeOutAnimation;
            }

            // The new view is shown before the old one is hidden, and the listener hears of the
            // change only after both.
            if (in != null) showView(in, animationIn);
            if (out != null) hideView(out, animationOut, delayGone);
            if (_listener != null) _listener.onHeaderViewStateChanged(_state);
        }
    }

    private void showView(View view, Animation animator) {
        if (animator != null) view.startAnimation(animator);
        view.setVisibility(View.VISIBLE);
    }
}
