/*
 * Turns the shared text form styles into a multi-line variant. After the base assemble creates
 * every sub-style, it widens the edit text to full width and lets it wrap over at least three
 * lines with no upper limit. It also stacks the text container vertically and pins the icon
 * container to the bottom end.
 */
package com.pelmeria.android.component.form.ui.text;

import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pelmeria.android.ui.input.edittext.EditTextStyle;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = MultiLineTextFormStyle.class)
public class DefaultMultiLineTextFormStyle extends TextFormStyleBase implements MultiLineTextFormStyle {

    @Override
    public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext context) {
        // Must run first, because the getters below return the sub-style objects that this call
        // creates.
        super.assemble(factory, context);

        final EditTextStyle editTextStyle = getEditTextStyle();
        // The base gives the edit text width 0 and weight 1 so it shares a horizontal row; once
        // the container turns vertical, full width is used instead.
        editTextStyle.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        editTextStyle.setSingleLine(false);
        editTextStyle.setMinLines(3);
        editTextStyle.setMaxLines(Integer.MAX_VALUE);
        editTextStyle.setGravity(Gravity.START | Gravity.TOP);

        getTextContainerStyle().setOrientation(LinearLayout.VERTICAL);
        getIconContainerStyle().setLayoutGravity(Gravity.END | Gravity.BOTTOM);
    }
}
