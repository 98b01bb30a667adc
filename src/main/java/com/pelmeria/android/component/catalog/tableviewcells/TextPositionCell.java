/*
 * Builds a list cell for text positions. The constructor inflates list_item_text_position and
 * hands its two text views to a TextPositionController. When the layout contains a checkbox frame,
 * it also creates a CheckBoxController whose check box is visible only in configuration mode 1.
 * setCellModel later receives each row's model, casts it to PositionCellModel and its position to
 * TextPosition, and pushes the position and selection model to the controllers. The view built in
 * the constructor is the one getView returns every time, so an adapter can rebind the same cell to
 * other rows.
 */
package com.pelmeria.android.component.catalog.tableviewcells;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmeria.android.component.catalog.tableviewcells.position.TextPositionController;
import com.pelmeria.android.component.common.tableviewcells.Cell;
import com.pelmeria.android.component.common.tableviewcells.CellConfiguration;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.model.cell.PositionCellModel;
import com.pelmeria.android.model.user.position.TextPosition;
import com.pelmeria.ifxshop.R;

public class TextPositionCell implements Cell {

    private Context _context;
    private View _view;
    /**
     * Read only during construction, to pick check box visibility.
     */
    private CellConfiguration _config;

    /**
     * Holds the model from the most recent setCellModel call, replacing the previous row's model
     * on each rebind.
     */
    private PositionCellModel _model;

    private TextPositionController _textPositionController;

    private CheckBoxController _checkBoxController;

    @SuppressLint("InflateParams")
    public TextPositionCell( Context context, EventHandler eventHandler, CellConfiguration config ) {
        _context = context;
        _config = config;
        LayoutInflater inflater = LayoutInflater.from( context );
        // Inflating with a null parent means the root view carries no layout parameters from a
        // list parent. The InflateParams lint warning is suppressed for this call.
        View view = inflater.inflate( R.layout.list_item_text_position, null );
        TextView text1 = (TextView)view.findViewById( R.id.text1 );
        TextView text2 = (TextView)view.findViewById( R.id.text2 );
        _textPositionController = new TextPositionController( text1, text2 );
        ViewGroup checkBoxFrame = (ViewGroup)view.findViewById( R.id.checkbox_frame );
        // A layout without checkbox_frame leaves _checkBoxController null, and setCellModel checks
        // for that.
        if ( checkBoxFrame != null ) {
            _checkBoxController = new CheckBoxController( _context, checkBoxFrame );
            // mode 1: selection mode, check boxes shown
            _checkBoxController.setCheckBoxVisible( _config.getMode() == 1 );
        }

        setView( view );
    }

    @Override
    public View getView() {
        return _view;
    }

    @Override
    public void setCellModel( Object model ) {
        // Both casts throw ClassCastException if the adapter supplies a different model type or a
        // position that is not a TextPosition.
        _model = (PositionCellModel)model;
        TextPosition position = (TextPosition)_model.getPosition();
        _textPositionController.setPosition( position );
        // Skipped when the layout had no checkbox_frame, because the controller was never created.
        if ( _checkBoxController != null ) {
            _checkBoxController.setSelectionModel( _model.getSelectionModel() );
        }
    }

    private void setView( View view ) {
        _view = view;
    }

}
