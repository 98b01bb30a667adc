package com.pelmeria.android.service.login;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.pelmeria.ifxshop.R;

/**
 * Alert dialog, which prompts the user for a password.
 */
public class PasswordDialog extends AlertDialog {

    /**
     * Receives the trimmed password; the dialog is dismissed right after notifying.
     */
    public interface OnPasswordEnteredListener {
        void onPasswordEntered(String password);
    }


    private OnPasswordEnteredListener _listener;


    /**
     * Creates a new PasswordDialog
     * 
     * @param context The hosting context
     * 
     * @param lockEntered true, if the title should say that authentication is required,
     * false, if the title should say that the password was incorrect.
     * 
     * @param listener will be notified if password was entered by the user (thru
     * {@link OnPasswordEnteredListener#onPasswordEntered(String) onPasswordEntered()})
     */
    public PasswordDialog(Context context, boolean lockEntered, OnPasswordEnteredListener listener) {
        super(context);
        _listener = listener;
        
        // lockEntered picks the title: true asks for authentication, false reports a wrong
        // password.
        setTitle(context.getString(lockEntered ? R.string.authentication_required : 
            R.string.incorrect_password));
        
        setMessage(context.getString(R.string.continue_with_password));
        
        // Add an edit text for entering the password. RETURN or OK will dismiss the dialog
        // and notify the listener.
        
        View dlgView = LayoutInflater.from(context).inflate(R.layout.password_dialog, null);
        setView(dlgView);
        // Kept as a named reference so the lambdas below can call the dialog's own
        // onPasswordEntered.
        final PasswordDialog dlg = this;
        
        EditText editText = dlgView.findViewById(R.id.edit_text);
        editText.setOnKeyListener((v, keyCode, event) -> {
            // Only the key-up of ENTER acts, so one press does not submit twice through the down
            // and up events.
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                InputMethodManager imm = (InputMethodManager) v.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
                // The soft keyboard is hidden before the dialog closes so it does not stay on
                // screen.
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                
                dlg.onPasswordEntered();
                return true;
            }
            return false;
        });
        
        setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.ok),
            (dialog, which) -> dlg.onPasswordEntered());
    }
    
    
    protected void onPasswordEntered() {
        EditText editText = findViewById(R.id.edit_text);
        // Leading and trailing spaces are removed, so a password of only spaces arrives as an
        // empty string.
        String password = editText.getText().toString().trim();
        
        // The listener is not null-checked; passing null to the constructor makes submitting
        // throw.
        _listener.onPasswordEntered(password);
        dismiss();
    }
}
