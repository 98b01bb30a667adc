package com.pelmeria.android.resources.position;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.resources.price.Price;
import com.pelmeria.android.resources.user.InfoMessage;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Position for a configurable article whose slots are held as a map from slot number to Position.
 */
public class ConfigArticlePosition extends Position {

	@SerializableField(position=0,type=22)
	private Ident _articleId;
	/**
	 * Not annotated, so the map itself is not serialized; only the list below is.
	 */
	private Map<Integer, Position> _slotPositions;

	/**
	 * Serialized list form of the slot positions; nothing shown fills it from the map or back.
	 */
	@SerializableField(position=1,type=24)
	private List<Position> _slotPositions_tmp;

	public ConfigArticlePosition() {

	}

	public ConfigArticlePosition(@NonNull Ident articleId, @Nullable Map<Integer, Position> slotPositions, int quantity) {
		this(articleId, slotPositions, quantity, false, null, null, null, null);
	}

	public ConfigArticlePosition(@NonNull Ident articleId, @Nullable Map<Integer, Position> slotPositions, int quantity,
			boolean isReadOnly, @Nullable String userRemark, @Nullable List<InfoMessage> shopRemarks, @Nullable Price price, @Nullable PositionFields fields) {
		super(quantity, isReadOnly, userRemark, shopRemarks, price, fields);
		_articleId = articleId;
		// A null map becomes an immutable empty map, so getSlotPositions never returns null but
		// may reject writes.
		if(slotPositions == null)
			_slotPositions = Collections.emptyMap();
		else
			_slotPositions = slotPositions;
	}

	@Override
	public Position clone() throws CloneNotSupportedException {
		ConfigArticlePosition result =  (ConfigArticlePosition) super.clone();

		result._articleId = _articleId;
		// The slot map is shared with the clone, not copied, so edits to it affect both positions.
		result._slotPositions = _slotPositions;

		return result;
	}

	public String toString() {
		return super.toString() + ", articleId=" + _articleId + ", slotPositions=" + _slotPositions;
	}


	@Override
	public int getType() {
		return Position.CONFIG_ARTICLE_POSITION;
	}

	@NonNull
	public Ident getArticleId() {
		return _articleId;
	}

	@NonNull
	public Map<Integer, Position> getSlotPositions() {
		return _slotPositions;
	}

	public void setArticleId(@NonNull Ident articleId) {
		_articleId = articleId;
	}

	public void setSlotPositions(@Nullable Map<Integer, Position> slotPositions) {
		if(slotPositions == null)
			_slotPositions = Collections.emptyMap();
		else
			_slotPositions = slotPositions;
	}

}
