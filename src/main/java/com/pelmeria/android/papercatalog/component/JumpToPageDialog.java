/*
 * Dialog where the reader types a page number to jump to in a paper catalog. Both the keyboard's
 * Done action and the OK button run jump. jump turns the text into a page index through the Book,
 * clamps it into range and sends a NavigateToPaperCatalogPageEvent to the event handler. Invalid
 * text shows a toast, clears the field and keeps the dialog open. The keyboard is shown during
 * construction and hidden in dismiss before the dialog closes.
 */
package com.pelmeria.android.papercatalog.component;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.papercatalog.component.model.Book;
import com.pelmeria.android.papercatalog.event.NavigateToPaperCatalogPageEvent;
import com.pelmeria.ifxshop.R;

public class JumpToPageDialog extends AlertDialog
{
    //---------- Constants ---------------------------------------------------------------------------------------------

    private static final boolean LOG_DEBUG = false;

    //---------- Member Variables --------------------------------------------------------------------------------------

    private EventHandler                            _eventHandler;
    private Book                                    _book;
    private EditText                                _editText;


    //---------- Construction ------------------------------------------------------------------------------------------

    public JumpToPageDialog(Context context, Book book, EventHandler eventHandler)
    {
        super(context);

        setTitle(R.string.go_to);

        _book = book;
        _eventHandler = eventHandler;

        View view = LayoutInflater.from(context).inflate(R.layout.jump_to_page_dialog, null);
        _editText = (EditText)view.findViewById(R.id.edit_text);
        // The no-extract flag keeps the dialog visible instead of a full-screen text editor in
        // landscape; IME_ACTION_DONE gives the keyboard a Done key.
        _editText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_DONE);
        _editText.setOnEditorActionListener((v, actionId, event) -> {
            // Other editor actions return false, so default handling still applies.
            if (actionId == EditorInfo.IME_ACTION_DONE)
            {
                boolean success = jump();
                if (success)
                    dismiss();
                // Returns true even when the jump fails, which consumes the action; the dialog
                // stays open for another try.
                return true;
            }

            return false;
        });

        // The null listeners only create the buttons; the positive button's click handler is
        // replaced in onCreate. Cancel keeps the default behaviour and closes through dismiss,
        // which also hides the keyboard.
        setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.ok), (DialogInterface.OnClickListener)null);
        setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.cancel), (DialogInterface.OnClickListener)null);

        setInverseBackgroundForced(true);
        setView(view);
        showKeyboard();
    }


    //---------- AlertDialog Overrides ---------------------------------------------------------------------------------

    @Override
    public void dismiss()
    {
        // Hides the keyboard while the text field is still attached to the dialog's window.
        hideKeyboard();
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // getButton returns a button only after the dialog has been created, so the handler is set
        // here. Setting it on the button itself replaces AlertDialog's automatic close, so the
        // dialog closes only on success.
        getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
            boolean success = jump();
            if (success)
                dismiss();
        });
    }


    //---------- Private Methods ---------------------------------------------------------------------------------------

    protected void hideKeyboard()
    {
        InputMethodManager inputManager =
                (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(_editText.getWindowToken(), 0);
    }

    protected void showKeyboard()
    {
        InputMethodManager inputManager =
                (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    private boolean jump()
    {
        String text = _editText.getText().toString();

        // The Book converts the typed page number to an index and returns null for text it cannot
        // match.
        Integer jumpToPageIndex = _book.getIndexForPageNumber(text);
        boolean success = true;

        if (jumpToPageIndex != null)
        {
            // Clamps into the valid range. Example: with 40 pages, index 45 becomes 39 and -2
            // becomes 0.
            if (jumpToPageIndex > _book.getPageCount() - 1)
                jumpToPageIndex = _book.getPageCount() - 1;

            else if (jumpToPageIndex < 0)
                jumpToPageIndex = 0;

            NavigateToPaperCatalogPageEvent event =
                    new NavigateToPaperCatalogPageEvent(jumpToPageIndex);
            _eventHandler.handleEvent(event);
        }
        else
        {
            Toast toast;
            toast = Toast.makeText(getContext(), R.string.please_select_valid_page, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();

            // Clearing the field and returning false leaves the dialog open for a new entry.
            _editText.getText().clear();
            success = false;
        }

        return success;
    }
}
