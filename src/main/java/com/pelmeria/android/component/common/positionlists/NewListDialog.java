/*
 * Asks for a name and creates a new shopping list holding the given positions. The constructor
 * inflates the name field, adds Save and Cancel without listeners and registers the dialog as the
 * field's text watcher. onCreate then takes over Save so the name can be checked before the dialog
 * closes. A name matching an existing list closes this dialog and opens a follow-up, either
 * offering to add the positions to that list or showing an error. isCancelled is false only after
 * a new list was created.
 */
package com.pelmeria.android.component.common.positionlists;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.pelmeria.android.App;
import com.pelmeria.android.model.user.lists.ListUtil;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.model.user.shoppinglist.ShoppingList;
import com.pelmeria.ifxshop.R;

import java.util.List;

public class NewListDialog extends ListDialog implements TextWatcher {


    private EditText _editText;
    private boolean _cancelled;

    @Deprecated
    public NewListDialog(Context context, List<Position> positions, int theme) {
        this(context, positions);
    }

    public NewListDialog(Context context, List<Position> positions) {
        super(context, positions);
        // Starts as cancelled; only the create branch of the Save handler clears it.
        this._cancelled = true;
        setTitle(R.string.create_new_list);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.new_list_dialog, null);
        this._editText = (EditText) dialogView.findViewById(R.id.list_name);
        String save = context.getString(R.string.save);
        // With a null listener AlertDialog still closes on Cancel. Save's default handling is
        // replaced in onCreate.
        OnClickListener onClickListener = null;
        setButton(AlertDialog.BUTTON_POSITIVE, save, onClickListener);
        setButton(AlertDialog.BUTTON_NEGATIVE, context.getString(R.string.cancel), onClickListener);
        this._editText.addTextChangedListener(this);
        setInverseBackgroundForced(true);
        setView(dialogView);
        // The soft keyboard is forced open while the dialog is built, and the dismiss override
        // hides it again.
        showKeyboard();
        this._editText.requestFocus();

    }

    /**
     * Overridden so every close, including those from the Save handler, hides the keyboard the
     * constructor forced open.
     */
    @Override
    public void dismiss() {
        hideKeyboard();
        super.dismiss();
    }

    public void afterTextChanged(Editable editable) {
    }

    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    /**
     * Save is enabled only when the name has a non-whitespace character; for example "  " keeps it
     * disabled and " a" enables it.
     */
    public void onTextChanged(CharSequence charSequence, int start, int oldCount, int newCount) {
        boolean emptyText = charSequence.toString().trim().isEmpty();
        getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(!emptyText);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Button button = getButton(BUTTON_POSITIVE);
        // Starts disabled until the text watcher sees a non-blank name.
        button.setEnabled(false);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String input = _editText.getText().toString();
                // Guards against an empty name. The name itself is used untrimmed, so " a" creates
                // a list named " a".
                if (input.length() <= 0) {
                    dismiss();
                    showErrorDialog(getContext().getString(R.string.invalid_input));
                } else {
                    // The lookup is exact and case-sensitive, so "Weekly" and "Weekly " count as
                    // different lists.
                    ShoppingList list = getList(input);
                    if (list != null) {
                        dismiss();
                        showListAlreadyExistsDialog(list);

                    } else {
                        // Success is marked before the list is created, so isCancelled reads false
                        // once the dialog is dismissed.
                        _cancelled = false;
                        App.getInstance().getCurrentUser().getShoppingListManager().createShoppingList(input, _positions);

                        trackPositionEvent(_positions, true);
                        dismiss();
                    }
                }
            }

        });
    }


    public boolean isCancelled() {
        return this._cancelled;
    }

    /**
     * Uses the name field's window token to hide the soft keyboard attached to this dialog's
     * window.
     */
    protected void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(this._editText.getWindowToken(), 0);
    }

    protected void showKeyboard() {
        ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    protected void showListAlreadyExistsDialog(final ShoppingList list) {
        // With no positions, or when the existing list is read-only, there is nothing to add, so
        // only an error with the list's name formatted in is shown.
        if (_positions == null || list.isReadOnly()) {
            String title = getContext().getString(R.string.list_already_exists);
            showErrorDialog(String.format(title, list.getName()));

            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.list_selection);
        String message = getContext().getString(R.string.add_to_existing_list_confirm);
        message = String.format(message, list.getName());
        builder.setMessage(message);

        builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Copies into the existing list and tracks the event with newList true; this path
                // leaves _cancelled true.
                ListUtil.copyToShoppingList(_positions, list);
                trackPositionEvent(_positions, true);
            }
        });

        builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // noop
            }
        });

        builder.create().show();
    }

    /**
     * Returns the first list whose name equals listName exactly, or null when none does.
     */
    private ShoppingList getList(String listName) {
        boolean foundList = false;
        ShoppingList list = null;
        List<ShoppingList> lists = App.getInstance().getCurrentUser().getShoppingListManager().getLists();
        for (int i = 0; i < lists.size(); i++) {
            ShoppingList shopLists = lists.get(i);
            if (shopLists.getName().equals(listName)) {
                list = shopLists;
                foundList = true;
                break;
            }
        }
        if (foundList) {
            return list;
        }
        return null;
    }

    /**
     * Builds a separate alert from this dialog's context; callers show it after this dialog has
     * been dismissed.
     */
    private void showErrorDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.error);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // noop
            }
        });

        builder.create().show();
    }
}
