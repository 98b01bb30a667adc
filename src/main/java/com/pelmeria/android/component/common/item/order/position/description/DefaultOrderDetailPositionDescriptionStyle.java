/*
 * Default style for the description column: a vertical, full-width container, a key-value first
 * line whose key and value both use the sans-serif font family, and a secondary text style for the
 * description. The key is limited to two lines. assemble must run before the getters, which return
 * the objects it sets.
 */
package com.pelmeria.android.component.common.item.order.position.description;

import android.support.annotation.NonNull;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.simplekeyvalue.SimpleKeyValueStyle;
import com.pelmeria.android.ui.text.SecondaryTextStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = OrderDetailPositionDescriptionStyle.class)
public class DefaultOrderDetailPositionDescriptionStyle implements OrderDetailPositionDescriptionStyle, ComponentAssembly {
    private LinearLayoutStyle _containerStyle;
    private SimpleKeyValueStyle _firstLineStyle;
    private TextStyle _descriptionStyle;

    @NonNull
    @Override
   public LinearLayoutStyle getContainerStyle() {
        return _containerStyle;
    }

    @NonNull
    @Override
    public SimpleKeyValueStyle getFirstLineStyle() {
        return _firstLineStyle;
    }

    @NonNull
    @Override
    public TextStyle getDescriptionStyle() {
        return _descriptionStyle;
    }

    @Override
    public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext context) {
        _containerStyle = factory.create(LinearLayoutStyle.class);
        _containerStyle.setOrientation(LinearLayout.VERTICAL);
        _containerStyle.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        // The key and value styles are taken from this object and changed in place rather than
        // created separately.
        _firstLineStyle = factory.create(SimpleKeyValueStyle.class);

        _firstLineStyle.getKeyStyle().setFontFamily("sans-serif");
        // A long name or first text line wraps to at most two lines.
        _firstLineStyle.getKeyStyle().setMaxLines(2);

        _firstLineStyle.getValueStyle().setFontFamily("sans-serif");

        // A SecondaryTextStyle is used as the description's TextStyle, so the description looks
        // different from the first line.
        _descriptionStyle = factory.create(SecondaryTextStyle.class);
    }
}
