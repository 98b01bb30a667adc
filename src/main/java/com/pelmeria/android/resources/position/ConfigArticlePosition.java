/*
 * Describes an order position for a configurable article: the article id plus a map from slot
 * number to the position chosen for that slot. The map is not serialized directly. onPreSerialize
 * flattens it into a list indexed by slot, padding gaps with empty TextPositions.
 * onPostDeserialize rebuilds the map and drops every TextPosition, so only non-text slot positions
 * survive a round trip.
 */
package com.pelmeria.android.resources.position;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.serialization.SerializationListener;
import com.pelmeria.android.resources.price.Price;
import com.pelmeria.android.resources.user.InfoMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ConfigArticlePosition extends Position implements SerializationListener {

	@SerializableField(position=0,type=22)
	private Ident32 _articleId;
	/**
	 * Not annotated, so slot data crosses serialization only through the list below. It is null
	 * after the no-argument constructor, so it must be set, or rebuilt by onPostDeserialize,
	 * before onPreSerialize copies it into a TreeMap.
	 */
	private Map<Integer, Position> _slotPositions;

	/**
	 * Serialized list form of the slot positions, the list index being the slot number; filled
	 * from the map before writing and read back into it.
	 */
	@SerializableField(position=1,type=24)
	private List<Position> _slotPositions_tmp;

	public ConfigArticlePosition() {

	}

	public ConfigArticlePosition(@NonNull Ident32 articleId, @Nullable Map<Integer, Position> slotPositions, int quantity) {
		this(articleId, slotPositions, quantity, false, null, null, null, null);
	}

	public ConfigArticlePosition(@NonNull Ident32 articleId, @Nullable Map<Integer, Position> slotPositions, int quantity,
			boolean isReadOnly, @Nullable String userRemark, @Nullable List<InfoMessage> shopRemarks, @Nullable Price price, @Nullable PositionFields fields) {
		super(quantity, isReadOnly, userRemark, shopRemarks, price, fields);
		_articleId = articleId;
		// A null map becomes an immutable empty map, so getSlotPositions never returns null, but
		// callers cannot add slots to that default.
		if(slotPositions == null)
			_slotPositions = Collections.emptyMap();
		else
			_slotPositions = slotPositions;
	}

	/**
	 * The slot map is shared with the copy rather than duplicated, whereas Position.clone already
	 * copied the remark list and fields.
	 */
	@Override
	public Position clone() throws CloneNotSupportedException {
		ConfigArticlePosition result =  (ConfigArticlePosition) super.clone();

		result._articleId = _articleId;
		result._slotPositions = _slotPositions;

		return result;
	}

	@Override
	public void onPreSerialize() {
		_slotPositions_tmp = new ArrayList<>();
		// The TreeMap walks slots in ascending key order, which the rule that list index equals
		// slot number depends on. Example: slots {0:A, 2:B} become [A, empty text, B].
		for (Map.Entry<Integer, Position> entry : new TreeMap<>(_slotPositions).entrySet()) {
			// A list holds no nulls: an empty slot before a filled one goes as an empty text position.
			while (_slotPositions_tmp.size() < entry.getKey())
				_slotPositions_tmp.add(new TextPosition("", null, 0, false, null, null, null, entry.getValue().getFields()));
			// Padding entries reuse the fields object of the next filled slot. A negative key adds
			// no padding and lands at the next free index, so its slot number is not kept.
			_slotPositions_tmp.add(entry.getValue());
		}
	}

	@Override
	public void onPostDeserialize() {
		// A fresh HashMap replaces whatever map was set, so the rebuilt map is mutable even if the
		// original was the empty default.
		_slotPositions = new HashMap<>();
		// Each list index becomes the slot key again. Skipping TextPositions removes the padding
		// and also any real text slots, so {0:A, 2:B} reads back with the same keys.
		for (int i = 0; i < _slotPositions_tmp.size(); i++)
			if (!(_slotPositions_tmp.get(i) instanceof TextPosition))
				_slotPositions.put(i, _slotPositions_tmp.get(i));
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

	public void setArticleId(@NonNull Ident32 articleId) {
		_articleId = articleId;
	}

	public void setSlotPositions(@Nullable Map<Integer, Position> slotPositions) {
		if(slotPositions == null)
			_slotPositions = Collections.emptyMap();
		else
			_slotPositions = slotPositions;
	}

}
