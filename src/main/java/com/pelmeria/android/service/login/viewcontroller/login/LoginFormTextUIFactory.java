/*
 * Static helpers that build the login form's single-line text fields through the component
 * factory. The create method sets the input type and a field name made from the hint with an
 * asterisk marking it mandatory. The username and password variants build on it and add matching
 * autofill hints on Android 8.0 and later.
 */
package com.pelmeria.android.service.login.viewcontroller.login;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.pelmeria.android.component.form.ui.text.SingleLineTextFormUI;
import com.pelmeria.android.component.form.ui.text.TextFormUI;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.ComponentFactory;

public class LoginFormTextUIFactory {

    @NonNull
    public static SingleLineTextFormUI create(@NonNull ComponentFactory factory, @NonNull String hint,
            int inputType) {
        SingleLineTextFormUI textUI = factory.create(SingleLineTextFormUI.class);
        // Finds the inner EditText by R.id.edit_text so its typeface can be kept.
        EditText edittext = textUI.getRoot().findViewById(R.id.edit_text);

        // Setting a password input type on an Android text field can switch it to a monospace
        // typeface, so the typeface read here is restored after setInputType.
        Typeface typeface = edittext.getTypeface();

        textUI.setInputType(inputType);
        // Mark the form as mandatory - which appends an asterisk to the form name.
        textUI.setName(hint + "*");

        edittext.setTypeface(typeface);

        return textUI;
    }

    public static TextFormUI createUsernameUI(@NonNull Context context, @NonNull ComponentFactory factory) {
        final String username = context.getString(R.string.login_username_hint);
        SingleLineTextFormUI uiContainer =
                LoginFormTextUIFactory.create(factory, username,
                        InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        // The autofill APIs exist only from API 26; on older versions the field is returned
        // without hints.
        if (isOreo()) {
            uiContainer.setAutofillHints(View.AUTOFILL_HINT_USERNAME); 
            uiContainer.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_YES);
        }
        return uiContainer;
    }

    public static TextFormUI createPasswordUI(@NonNull Context context, @NonNull ComponentFactory factory) {
        final String password = context.getString(R.string.login_password_hint);
        SingleLineTextFormUI uiContainer =
                LoginFormTextUIFactory.create(factory, password,
                        InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        if (isOreo()) {
            uiContainer.setAutofillHints(View.AUTOFILL_HINT_PASSWORD);
            uiContainer.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_YES);
        }
        return uiContainer;
    }

    private static boolean isOreo() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O; // Oreo is 8.0
    }

}
