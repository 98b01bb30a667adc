/*
 * Builds the commerce-path AcknowledgeMessageStyle product. assemble creates three styles: a
 * full-width white container with centered gravity, a 280 minimum height and 77 padding on each
 * side, a large light-font centered title, and a text style left at its factory defaults. The
 * getters return those same instances, so they return null until assemble has run.
 */
package com.pelmeria.android.component.checkout.steps.placeorder.viewcontroller;

import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.ViewGroup;

import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = AcknowledgeMessageStyle.class)
public class DefaultAcknowledgeMessageStyle implements AcknowledgeMessageStyle, ComponentAssembly {

    private LinearLayoutStyle _containerStyle;
    private TextStyle _titleStyle;
    private TextStyle _textStyle;

    @Override
    public void assemble(@NonNull ComponentFactory componentFactory,
                         @NonNull AssemblyContext context) {
        _containerStyle = componentFactory.create(LinearLayoutStyle.class);
        _containerStyle.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        _containerStyle.setMinHeight(280f);
        _containerStyle.setPaddingLeft(77f);
        _containerStyle.setPaddingRight(77f);
        _containerStyle.setGravity(Gravity.CENTER);
        _containerStyle.setBackgroundColor(0xFFFFFFFF);
        
        _titleStyle = componentFactory.create(TextStyle.class);
        // The full height makes the title fill the container, and the centered container keeps short
        // messages in the middle of the 280 minimum height.
        _titleStyle.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        _titleStyle.setFontFamily("sans-serif-light");
        _titleStyle.setGravity(Gravity.CENTER);
        _titleStyle.setLayoutGravity(Gravity.CENTER);
        _titleStyle.setTextSize(34);
        // With no line cap, a long acceptance message wraps instead of being cut off.
        _titleStyle.setMaxLines(Integer.MAX_VALUE);

        // The acknowledgement cell built in DefaultAcknowledgeViewController fills only the title,
        // so this style keeps its defaults.
        _textStyle = componentFactory.create(TextStyle.class);
    }

    @NonNull
    @Override
    public LinearLayoutStyle getContainerStyle() {
        return _containerStyle;
    }

    @NonNull
    @Override
    public TextStyle getTitleStyle() {
        return _titleStyle;
    }

    @NonNull
    @Override
    public TextStyle getTextStyle() {
        return _textStyle;
    }
}
