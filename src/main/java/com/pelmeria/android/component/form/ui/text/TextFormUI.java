/*
 * Defines what callers can do with a text form: apply a TextFormStyle, react to edits and the
 * Enter key, and switch read-only mode. It also covers setting a name, managing trailing icons,
 * and reading or writing the text, helper text, length limit and autofill settings. The two
 * autofill methods are limited to API level O and later.
 */
package com.pelmeria.android.component.form.ui.text;

import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.annotation.StringRes;
import android.view.View;

import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.android.ui.input.edittext.EditTextListener;
import com.pelmeria.utils.ui.ComponentUI;

public interface TextFormUI extends ComponentUI {

    void applyStyle(@NonNull TextFormStyle textFormStyle);

    void setListener(@Nullable EditTextListener editTextListener);

    void setOnEnterAction(@NonNull Runnable runnable);

    void setReadOnly(boolean isReadOnly);

    void setName(@NonNull CharSequence name);

    void setName(@StringRes int name);

    void addIcon(@DrawableRes int icon);

    void addIcon(@DrawableRes int icon, @Nullable View.OnClickListener iconClickListener);

    void addIcon(@DrawableRes int icon, @Nullable View.OnClickListener iconClickListener, @Nullable ImageStyle iconStyle);

    /**
     * The index counts only icons added through addIcon, in the order they were added.
     */
    void removeIcon(int index);

    @Nullable
    CharSequence getText();

    void setText(@Nullable CharSequence text);

    void setMaxLength(int maxLength);

    void setHelperText(@Nullable CharSequence text);

    @RequiresApi(api = Build.VERSION_CODES.O)
    void setAutofillHints(@Nullable String... autofillHints);

    @RequiresApi(api = Build.VERSION_CODES.O)
    void setImportantForAutofill(int mode);
}
