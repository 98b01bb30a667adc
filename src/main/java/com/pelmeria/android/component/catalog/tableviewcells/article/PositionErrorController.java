/*
 * Chooses an error message for a position and writes it into a text view. The text starts as
 * unknown_error_title. It switches to invalid_position when a StandardArticlePosition or
 * ConfigArticlePosition reports any validity other than VALID, or whenever the position is a
 * TextPosition. For example, a StandardArticlePosition whose validity is VALID keeps
 * unknown_error_title, as do a null position and any other Position type.
 */
package com.pelmeria.android.component.catalog.tableviewcells.article;

import android.content.Context;
import android.widget.TextView;

import com.pelmeria.android.model.user.position.ConfigArticlePosition;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.model.user.position.StandardArticlePosition;
import com.pelmeria.android.model.user.position.TextPosition;
import com.pelmeria.android.model.user.position.validation.PositionValidity;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.ValidationUtil;

public class PositionErrorController {
	
	private Context _context;
	private TextView _textView;
	
	public PositionErrorController( Context context, TextView textView ) {
		ValidationUtil.validateNotNull(textView, "textView");
		_context = context;
		_textView = textView;
	}
	
	public void setPosition( Position position ) {
		// Fetched up front as the fallback, so every branch that changes nothing leaves this text
		// in place.
		String errorText = _context.getString(R.string.unknown_error_title);
		if ( position instanceof StandardArticlePosition ) {
			StandardArticlePosition standardArticlePosition = (StandardArticlePosition)position;
			// Any non-VALID value counts, so every invalid state shares the single
			// invalid_position message.
			if ( standardArticlePosition.getValidity() != PositionValidity.VALID ) {
				errorText = _context.getString(R.string.invalid_position);
			}
		} else if ( position instanceof ConfigArticlePosition ) {
			ConfigArticlePosition configArticlePosition = (ConfigArticlePosition)position;
			if ( configArticlePosition.getValidity() != PositionValidity.VALID ) {
				errorText = _context.getString(R.string.invalid_position);
			}
		} else if ( position instanceof TextPosition ) {
			// Text positions get the invalid message with no validity check at all.
			errorText = _context.getString(R.string.invalid_position);
		}
		setText( errorText );
	}
	
	private void setText( String text ) {
		_textView.setText( text );
	}
	
}
