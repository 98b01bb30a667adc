/*
 * Describes an order position for a plain article. It adds only the article id to the shared
 * Position data and reports STANDARD_ARTICLE_POSITION (0) as its type.
 */
package com.pelmeria.android.resources.position;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.resources.price.Price;
import com.pelmeria.android.resources.user.InfoMessage;

import java.util.List;

public class StandardArticlePosition extends Position {

	/**
	 * Numbered 0 within this subclass, although Position also numbers its own fields from 0 to 5.
	 */
	@SerializableField(position=0,type=22)
	private Ident32 _articleId;
	
	public StandardArticlePosition() {

	}
	
	/**
	 * Short form: not read-only, no remarks or price, and a fresh empty PositionFields from the
	 * base constructor.
	 */
	public StandardArticlePosition(@NonNull Ident32 articleId, int quantity) {
		this(articleId, quantity, false, null, null, null, null);
	}
	
	public StandardArticlePosition(@NonNull Ident32 articleId, int quantity,
			boolean isReadOnly, @Nullable String userRemark, @Nullable List<InfoMessage> shopRemarks, @Nullable Price price, @Nullable PositionFields fields) {
		super(quantity, isReadOnly, userRemark, shopRemarks, price, fields);
		_articleId = articleId;
	}
	
	/**
	 * The id reference is shared with the copy; Position.clone has already copied the remark list
	 * and fields.
	 */
	@Override
	public Position clone() throws CloneNotSupportedException {
		StandardArticlePosition result =  (StandardArticlePosition) super.clone();
		
		result._articleId = _articleId;
		
		return result;
	}
	
	public String toString() {
		return super.toString() + ", articleId=" + _articleId;
	}
	

	@Override
	public int getType() {
		return Position.STANDARD_ARTICLE_POSITION;
	}

	public @NonNull Ident32 getArticleId() {
		return _articleId;
	}

	public void setArticleId(@NonNull Ident32 articleId) {
		this._articleId = articleId;
	}

}
