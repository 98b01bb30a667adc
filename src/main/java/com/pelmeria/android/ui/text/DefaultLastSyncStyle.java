/*
 * Commerce text style for a centred two-line label. It starts from DefaultTextStyle's defaults and
 * overrides size, gravity, padding, colour and line limits.
 */
package com.pelmeria.android.ui.text;

import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.ViewGroup;

import com.pelmeria.android.style.AppTheme;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(productId = LastSyncStyle.class, path = "commerce")
public class DefaultLastSyncStyle extends DefaultTextStyle implements LastSyncStyle {

    @Override
    public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext assemblyContext) {
        super.assemble(factory, assemblyContext);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        setLayoutGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        setPaddingLeft(54f);
        setPaddingRight(54f);
        setPaddingBottom(64f);
        setPaddingTop(20f);

        // A fixed ARGB colour replaces the black that TextStyleBase sets.
        setTextColor(0xFFC7C7C7);
        setTextSize(AppTheme.getDefaultFontSize());
        // Equal minimum and maximum lines fix the label at exactly two lines, and the END
        // ellipsize inherited from TextStyleBase stays in place for longer text.
        setMinLines(2);
        setMaxLines(2);
    }

}
