/*
 * Shows the user's writable shopping lists, sorted by name, as a single-choice list and copies the
 * given positions into the one picked. The constructor builds the list view and the Save and
 * Cancel buttons. onCreate then replaces the Save button's click handling so that a tap without a
 * selection leaves the dialog open. isCancelled stays true until a list has been picked and saved,
 * so callers can read it after dismissal.
 */
package com.pelmeria.android.component.common.positionlists;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.pelmeria.android.App;
import com.pelmeria.android.model.user.lists.ListUtil;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.model.user.shoppinglist.ShoppingList;
import com.pelmeria.android.model.user.shoppinglist.ShoppingListNameComparator;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.DisplayUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class ExtendListDialog extends ListDialog {
    private static final boolean LOG_DEBUG = false;

    @Deprecated
    public ExtendListDialog(final Context context, List<Position> positions, int theme) {
        this(context, positions);
    }

    public ExtendListDialog(final Context context, List<Position> positions) {
        super(context, positions);
        final App app = App.getInstance();
        // Starts as cancelled; only a successful Save clears it, so any other way of closing
        // reports cancelled.
        this._cancelled = true;
        setTitle(R.string.extend_list);
        this._lists = new ArrayList();
        for (ShoppingList list : app.getCurrentUser().getShoppingListManager().getLists()) {
            // Read-only lists are left out. After sorting, the order of _lists is the row order of
            // the adapter, which the Save handler uses to map a checked row back to a list.
            if (!list.isReadOnly()) {
                this._lists.add(list);
            }
        }
        Collections.sort(this._lists, new ShoppingListNameComparator());
        this._listView = new ListView(context);
        int p = DisplayUtil.dipToPixel(context, 5.0f);
        this._listView.setPadding(p, 0, p, 0);
        this._listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice);
        Iterator it = this._lists.iterator();
        while (it.hasNext()) {
            adapter.add(((ShoppingList) it.next()).getName());
        }
        this._listView.setAdapter(adapter);
        // With exactly one writable list it is preselected, so Save works at once. With zero lists
        // nothing can be checked and Save does nothing.
        if (this._lists.size() == 1) {
            this._listView.setItemChecked(0, true);
        }
        // the positive button's handler is replaced in onCreate so the dialog stays open without a selection
        final DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        };
        setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.save), listener);
        setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.cancel), listener);
        setInverseBackgroundForced(true);
        setView(this._listView);

    }

    private ArrayList<ShoppingList> _lists;
    private boolean _cancelled;
    private ListView _listView;


    /**
     * AlertDialog creates its buttons in onCreate, so the Save handler can only be attached after
     * super.onCreate returns.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Button button = getButton(BUTTON_POSITIVE);
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                int itemPosition = _listView.getCheckedItemPosition();
                ShoppingList selectedList = null;
                // getCheckedItemPosition gives -1 when no row is checked; then neither the flag
                // nor any list changes and the dialog stays open.
                if (itemPosition != -1) {
                    selectedList = _lists.get(itemPosition);
                    _cancelled = false;
                }
                if(selectedList != null) {
                    addPositionsToList(_positions, selectedList);
                    dismiss();
                }
            }

        });
    }


    public boolean isCancelled() {
        return this._cancelled;
    }

    /**
     * Copies through ListUtil, then reports through trackPositionEvent with newList false, which
     * the base class leaves empty.
     */
    private void addPositionsToList(List<Position> positions, ShoppingList selectedList) {
        ListUtil.copyToShoppingList(positions, selectedList);
        trackPositionEvent(positions, false);
    }
}
