/*
 * Describes a free-text line in an order, with a required first line and an optional second line
 * on top of the shared Position data. It reports TEXT_POSITION (2) as its type.
 * ConfigArticlePosition also pads missing slots with empty TextPositions when serializing, and
 * drops every TextPosition when reading its slots back.
 */
package com.pelmeria.android.resources.position;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.resources.price.Price;
import com.pelmeria.android.resources.user.InfoMessage;

import java.util.List;

public class TextPosition extends Position {

	@SerializableField(position=0,type=13)
	private String _line1;
	@SerializableField(position=1,type=13,optional=true)
	private String _line2;

	public TextPosition() {
		
	}
	
	/**
	 * Short form: not read-only, no remarks, no price, and default empty fields.
	 */
	public TextPosition(@NonNull String line1, @Nullable String line2, int quantity) {
		this(line1, line2, quantity, false, null, null, null, null);
	}
	
	public TextPosition(@NonNull String line1, @Nullable String line2, int quantity,
        boolean isReadOnly, @Nullable String userRemark, @Nullable List<InfoMessage> shopRemarks, 
        @Nullable Price price, @Nullable PositionFields fields) {
		super(quantity, isReadOnly, userRemark, shopRemarks, price, fields);
		_line1 = line1;
		_line2 = line2;
	}
	
	/**
	 * Strings are immutable, so sharing both lines with the copy is enough; Position.clone handles
	 * the list and fields.
	 */
	@Override
	public Position clone() throws CloneNotSupportedException {
		TextPosition result =  (TextPosition) super.clone();
		
		result._line1 = _line1;
		result._line2 = _line2;
		
		return result;
	}
	
	public String toString() {
		return super.toString() + ", line1=" + _line1 + ", line2=" + _line2;
	}


    @Override
    public int getType() {
        return Position.TEXT_POSITION;
    }

    /**
     * Marked NonNull to match the required first line, which is serialized without the optional
     * flag.
     */
    public @NonNull String getLine1() {
        return _line1;
    }

    public @Nullable String getLine2() {
        return _line2;
    }

    public void setLine1(@NonNull String line1) {
        this._line1 = line1;
    }

    public void setLine2(@Nullable String line2) {
        this._line2 = line2;
    }

}
