/*
 * Shows a position's user remark in one TextView, prefixed by a localized order-option label, and
 * hides the view when there is no remark. setPosition moves the observer registration to the new
 * observable, clearing the view first; the position callbacks then set or clear the text.
 */
package com.pelmeria.foodservice.component.catalog.tableviewcells.article;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.model.user.position.PositionObserver;
import com.pelmeria.foodservice.lib.R;

/**
 *  Controller to show the order option remark of a position
 */
public class ArticlePositionOptionController implements PositionObserver {

    @NonNull
    private TextView _positionOptionView;

    private Context _context;

    private Position.Observable _positionObservable;

    public ArticlePositionOptionController(Context context, @NonNull TextView positionOptionView) {
        _context = context;
        _positionOptionView = positionOptionView;
    }

    @Override
    public void onPositionUnavailable(Ident positionId, int state, int error) {
        setOption(null);
    }

    @Override
    public void onPositionUpdated(Position position) {
        // A remark such as "no onions" becomes the prefix, a space, then "no onions"; a null
        // remark hides the view.
        if (position.getUserRemark() != null)
            setOption(_context.getString(R.string.order_option_prefix) + " " + position.getUserRemark());
        else
            setOption(null);
    }

    public void setPosition(Position.Observable positionObservable) {
        if (_positionObservable != null) {
            _positionObservable.removeObserver(this);
        }

        // Clears the old remark before the new observable reports; a null observable throws a
        // NullPointerException at addObserver below.
        reset();

        _positionObservable = positionObservable;
        _positionObservable.addObserver(this, true);
    }

    private void reset() {
        setOption(null);
    }

    private void setOption(@Nullable String aName) {
        // Null text means GONE, so the line takes no space; any other text, an empty one included,
        // is shown.
        if (aName != null) {
            _positionOptionView.setVisibility(View.VISIBLE);
        } else {
            _positionOptionView.setVisibility(View.GONE);
        }
        _positionOptionView.setText(aName);
    }
}
