/*
 * Shows a position's user remark and hides the text view when the remark is null. An empty but
 * non-null remark keeps the view visible with no text.
 */
package com.pelmeria.android.component.catalog.tableviewcells.article;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.utils.common.ValidationUtil;

public class PositionTextController {

	private TextView _textView;
	
	public PositionTextController( Context context, TextView textView ) {
		ValidationUtil.validateNotNull(textView, "textView");
		_textView = textView;
	}
	
	public void setPosition( Position position ) {
		setText( position.getUserRemark() );
	}
	
	private void setText( String text ) {
		_textView.setText( text );
		// GONE removes the view from layout, so a missing remark takes up no space in the row.
		_textView.setVisibility( text != null ? View.VISIBLE : View.GONE );
	}
	
}
