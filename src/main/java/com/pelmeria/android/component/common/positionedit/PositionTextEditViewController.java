/*
 * Shows one multi-line text field for editing a position's text, bound to a string model passed in
 * at construction, and manages the soft keyboard around it. onCreateView builds the list item and
 * keeps it in a field. onAppear and onDisappear later read that field to focus the input and show
 * or hide the keyboard, so they depend on onCreateView having run first.
 */
package com.pelmeria.android.component.common.positionedit;

import android.support.annotation.NonNull;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;

import com.pelmeria.android.common.lists.FormListView;
import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.common.lists.items.edittext.EditTextListItem;
import com.pelmeria.android.common.lists.items.edittext.EditTextModel;
import com.pelmeria.android.common.lists.items.edittext.StringEditTextModel;
import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.SoftKeyboardUtil;

import java.util.ArrayList;
import java.util.List;

public class PositionTextEditViewController extends ViewControllerBase {
	
	/**
	 * Declared as the general model type, but the constructor only accepts a StringEditTextModel.
	 */
	private EditTextModel				_editTextModel;
	private EditTextListItem			_editTextListItem;
	
	public PositionTextEditViewController(@NonNull StringEditTextModel editTextModel) {
		_editTextModel = editTextModel;
	}
	
	@Override
	public void onAppear() {
		super.onAppear();
		// Reads the item built in onCreateView; called before the view exists, this would throw a
		// NullPointerException.
		View view = _editTextListItem.getView();
		view.requestFocus();
		SoftKeyboardUtil.showKeyboard(getContext(), view);
	}
	
	@Override
	public boolean onBackPressed() {
		return super.onBackPressed();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater) {
		// Inflated without a parent; the list view with id list inside it receives the single item
		// built below.
		View view = inflater.inflate(R.layout.position_edit_text, null);
		FormListView listView = (FormListView) view.findViewById(R.id.list);

		EditTextListItem.Builder builder = new EditTextListItem.Builder(getContext());
		builder.setHint(getContext().getString(R.string.position_text));
		builder.setMultiLine();
		// The multi-line flag works together with setMultiLine so the text can span lines, and the
		// next call caps it at 255 characters.
		builder.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
		builder.setMaxLength(255);
		builder.setModel(_editTextModel);
		_editTextListItem = builder.build();
		
		List<ListItem> items = new ArrayList<>();
		items.add(_editTextListItem);
		
		listView.setItems(items);
		return view;
	}
	
	@Override
	public void onDisappear() {
		View view = _editTextListItem.getView();
		// Hides the keyboard shown in onAppear before the base class runs its own disappearance
		// handling.
		SoftKeyboardUtil.hideKeyboard(getContext(), view);
		super.onDisappear();
	}
}
