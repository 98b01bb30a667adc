/*
 * Dialog that edits a bookmark's name in a single-line field and saves it through the book.
 * Construction builds the view and sends both the keyboard Done action and the Save button to the
 * same save step. It then forces the soft keyboard open. Closing through dismiss hides the
 * keyboard first, which needs the field that init stores. Cancel only closes the dialog.
 */
package com.pelmeria.android.papercatalog.component.bookmark;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.pelmeria.android.papercatalog.component.model.Book;
import com.pelmeria.android.papercatalog.resources.Bookmark;
import com.pelmeria.ifxshop.R;

public class BookmarkDialog extends AlertDialog {
    private EditText _editText;

    public BookmarkDialog(Context context, Book book, Bookmark bookmark, String title) {
        super(context);
        init(context, book, bookmark, title);
    }

    @Override
    public void dismiss() {
        // Runs for the Done action and for any other close that goes through dismiss, so the
        // keyboard opened in init gets hidden.
        hideKeyboard();
        super.dismiss();
    }

    protected void hideKeyboard() {
        Context context = getContext();

        InputMethodManager manager =
            (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

        manager.hideSoftInputFromWindow(_editText.getWindowToken(), 0);
    }

    protected void showKeyboard() {
        Context context = getContext();

        InputMethodManager manager =
            (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

        // The SHOW_FORCED toggle opens the keyboard as soon as the dialog is built, without
        // waiting for the field to be tapped.
        manager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    private void done(EditText editText, Book book, Bookmark bookmark) {
        Editable editable = editText.getText();

        // Whatever text is present is saved, including an empty string; the bookmark list then
        // shows such an entry under its page label.
        if (editable != null) {
            String name = editable.toString();
            bookmark.setName(name);
            book.saveBookmark(bookmark);
        }
    }

    private void init(Context context, final Book book, final Bookmark bookmark, String title) {
        View view = LayoutInflater.from(context).inflate(R.layout.edit_text_dialog, null);
        final EditText editText = (EditText) view.findViewById(R.id.edit_text);

        editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // Done on the keyboard saves and closes in one step; other editor actions return false, so
        // their default handling still applies.
        editText.setOnEditorActionListener(new OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    done(editText, book, bookmark);
                    dismiss();
                    return true;
                } else {
                    return false;
                }
            }
        });

        editText.setText(bookmark.getName());
        editText.setSingleLine();
        // Select-all on focus lets typing replace the prefilled name at once.
        editText.setSelectAllOnFocus(true);

        setTitle(title);
        setView(view);

        setButton(BUTTON_NEGATIVE, context.getString(R.string.cancel), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // No code needed.
            }
        });

        setButton(BUTTON_POSITIVE, context.getString(R.string.save), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                done(editText, book, bookmark);
            }
        });
        // Stored for hideKeyboard, which dismiss calls.
        _editText = editText;
        showKeyboard();
    }
}
