/*
 * Base class for order positions, holding quantity, a read-only flag, user and shop remarks, an
 * optional price and extra fields. These are shared by the three subclasses named in its
 * PolymorphicObject annotation. Constructors and setters replace a null remark list or null fields
 * with empty defaults. clone copies the list and the fields object, and each subclass then adds
 * its own members.
 */
package com.pelmeria.android.resources.position;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.ifxcore.IFXCloneable;
import com.pelmeria.android.ifxcore.annotations.PolymorphicObject;
import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.resources.Polymorphic;
import com.pelmeria.android.resources.price.Price;
import com.pelmeria.android.resources.user.InfoMessage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@PolymorphicObject(classes = {StandardArticlePosition.class, ConfigArticlePosition.class, TextPosition.class})
public class Position implements Polymorphic, IFXCloneable, Serializable  {
	private static final long serialVersionUID = 20120127L;
	// Type codes the subclasses return from getType; this base class itself returns -1.
	public static final int STANDARD_ARTICLE_POSITION = 0;
	public static final int CONFIG_ARTICLE_POSITION = 1;
	public static final int TEXT_POSITION = 2;


	@SerializableField(position = 0, type=6)
	private int _quantity;

	@SerializableField(position = 1, type=0)
	private boolean _isReadOnly;
	@SerializableField(position = 2, type=13, optional = true)
	private String _userRemark;

	// Not optional, unlike the user remark; the constructors and setShopRemarks keep it non-null.
	@SerializableField(position = 3, type=24)
	private List<InfoMessage> _shopRemarks;

    @SerializableField(position = 4, type=22, optional = true)
    private Price _price;

	@SerializableField(position = 5, type=22)
	private PositionFields _fields;

	// Leaves the remark list and fields null, so clone, which copies both, needs them set first.
	public Position() {		
	}

	public Position(int quantity, boolean isReadOnly, @Nullable String userRemark, @Nullable List<InfoMessage> shopRemarks,
					@Nullable Price price, @Nullable PositionFields fields) {
		_quantity = quantity;
		_isReadOnly = isReadOnly;
		_userRemark = userRemark;
		if(shopRemarks == null)
			_shopRemarks = Collections.emptyList();
		else
			_shopRemarks = shopRemarks;
		_price = price;
		if(fields == null)
			_fields = new PositionFields();
		else
			_fields = fields;
	}

	@Override
	public Position clone() throws CloneNotSupportedException {
		// super.clone already copies every field shallowly. The reassignments below matter only
		// for the remark list, copied into a new ArrayList, and the fields object, cloned; the
		// price stays shared.
		Position result = (Position) super.clone();

		result._quantity = _quantity;
		result._isReadOnly = _isReadOnly;
		result._userRemark = _userRemark;
		result._shopRemarks = new ArrayList<InfoMessage>(_shopRemarks);
		result._price = _price;
		result._fields = _fields.clone();

		return result;
	}

    public String toString() {
        return "Position: quantity=" + _quantity + ", isReadOnly=" + _isReadOnly + ", userRemark="
                + _userRemark + ", shopRemarks=" + _shopRemarks + ", price=" + _price + ", fields=" + _fields;
    }


	// -1 marks a plain Position that is none of the three listed kinds.
	@Override
	public int getType() {
		return -1;
	}

	public int getQuantity() {
		return _quantity;
	}

	public boolean isReadOnly() {
		return _isReadOnly;
	}

	public @Nullable String getUserRemark() {
		return _userRemark;
	}

	public @NonNull List<InfoMessage> getShopRemarks() {
		return _shopRemarks;
	}

    public @Nullable Price getPrice() {
        return _price;
    }

	public @NonNull PositionFields getFields() {
		return _fields;
	}

	public void setQuantity(int quantity) {
		_quantity = quantity;
	}

	public void setReadOnly(boolean isReadOnly) {
		_isReadOnly = isReadOnly;
	}

	public void setUserRemark(@NonNull String userRemark) {
		_userRemark = userRemark;
	}

	public void setShopRemarks(@Nullable List<InfoMessage> shopRemarks) {
		if(shopRemarks == null)
			_shopRemarks = Collections.emptyList();
		else
			_shopRemarks = shopRemarks;
	}

    public void setPrice(@Nullable Price price) {
        _price = price;
    }

	// As in the constructor, null is replaced by a fresh empty PositionFields.
	public void setFields(@Nullable PositionFields fields) {
		if(fields == null)
			_fields = new PositionFields();
		else
			_fields = fields;
	}

}
