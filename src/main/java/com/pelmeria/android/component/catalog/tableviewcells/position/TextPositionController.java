/*
 * Shows a text position in two TextViews: line one always gets the position's first line, and line
 * two is hidden whenever its text is empty. The controller observes one position at a time through
 * an ObservableSwapper built with this controller as the observer. setPosition hands the new
 * position's observable to the swapper, and the callbacks below refill or clear the views.
 */
package com.pelmeria.android.component.catalog.tableviewcells.position;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.util.ObservableSwapper;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.model.user.position.PositionObserver;
import com.pelmeria.android.model.user.position.TextPosition;

public class TextPositionController implements PositionObserver {
    private TextView _line1;
    private TextView _line2;
    private ObservableSwapper<Position.Observable, PositionObserver> _observableSwapper;

    public TextPositionController(@NonNull TextView line1, @NonNull TextView line2) {
        _observableSwapper = new ObservableSwapper<Position.Observable, PositionObserver>(this);
        _line1 = line1;
        _line2 = line2;
    }

    //PositionObserver
    @Override
    public void onPositionUpdated(Position position) {
        // Positions that are not TextPosition are ignored, so the previous text stays on screen.
        if (position instanceof TextPosition) {
            TextPosition textPosition = (TextPosition)position;
            _line1.setText(textPosition.getLine1());
            String line2Text = textPosition.getLine2();
            _line2.setText(line2Text);
            // Null and empty strings both count as empty here, so a one-line position collapses
            // the cell to a single row.
            _line2.setVisibility(TextUtils.isEmpty(line2Text) ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onPositionUnavailable(Ident positionId, int state, int error) {
        // Visibility of line two is left as the last update set it; only the text is cleared.
        _line1.setText(null);
        _line2.setText(null);
    }

    //Public API
    public void setPosition(TextPosition textPosition) {
        // A null textPosition fails here before the swapper is reached.
        _observableSwapper.swapAndNotify(textPosition.getObservable());
    }
}
