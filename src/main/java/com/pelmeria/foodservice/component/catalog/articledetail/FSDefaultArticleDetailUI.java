/*
 * Builds the article detail layout: a full-size scroll view wrapping a vertical container whose
 * three slots hold a top component, a thin black divider and a bottom component. assemble must run
 * first, because it creates the container that setTopComponent and setBottomComponent then edit by
 * position, swapping out whatever sits in their slot, starting with the placeholders.
 */
package com.pelmeria.foodservice.component.catalog.articledetail;

import android.support.annotation.NonNull;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pelmeria.android.style.StyleUtil;
import com.pelmeria.android.ui.ComponentUIBase;
import com.pelmeria.android.ui.divider.ViewStyle;
import com.pelmeria.android.ui.divider.ViewUI;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI;
import com.pelmeria.android.ui.scroll.ScrollStyle;
import com.pelmeria.android.ui.scroll.ScrollUI;
import com.pelmeria.foodservice.lib.R;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.ui.ComponentUI;

@Product(path = "commerce/foodservice", productId = FSArticleDetailUI.class)
public class FSDefaultArticleDetailUI extends ComponentUIBase implements FSArticleDetailUI, ComponentAssembly {

    /**
     * Holds exactly three elements once assemble has run; both setters index into it by position.
     */
    private LinearLayoutUI _container;
    private ScrollUI _scrollContainer;

    public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext context) {
        _scrollContainer = factory.create(ScrollUI.class);
        ScrollStyle scrollStyle = factory.create(ScrollStyle.class);
        scrollStyle.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        scrollStyle.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Fill-viewport lets the scroll content stretch to the viewport height, so the
        // MATCH_PARENT container below fills the screen even when its content is short.
        scrollStyle.setFillViewport(true);
        _scrollContainer.applyStyle(scrollStyle);
        // The scroll view, not the inner container, is what this component exposes as its root.
        setRoot(_scrollContainer.getRoot());

        _container = factory.create(LinearLayoutUI.class);
        _scrollContainer.addComponent(_container);

        // Positions 0 and 2 hold placeholders replaced by the top and bottom components
        ComponentUI placeholder1 = factory.create(ViewUI.class);
        _container.addElement(placeholder1);

        ViewUI divider1 = factory.create(ViewUI.class);
        ViewStyle dividerStyle = factory.create(ViewStyle.class);
        dividerStyle.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // One pixel tall, converted with StyleUtil.pixelToDp before being handed to the style.
        dividerStyle.setHeight(StyleUtil.pixelToDp(1.0F));
        dividerStyle.setBackgroundColor(0xff000000);
        divider1.applyStyle(dividerStyle);
        _container.addElement(divider1);

        ComponentUI placeholder = factory.create(ViewUI.class);
        _container.addElement(placeholder);

        LinearLayoutStyle style = factory.create(LinearLayoutStyle.class);
        style.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        style.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        style.setBackgroundResourceId(R.color.catalog_background);
        style.setOrientation(LinearLayout.VERTICAL);
        _container.applyStyle(style);
    }

    public void setTopComponent(@NonNull ComponentUI componentUI) {
        // Removing first and then inserting at 0 leaves the divider at index 1 and the bottom slot
        // at index 2.
        _container.removeElementAtPosition(0);
        _container.addElementAtPosition(componentUI, 0);
    }

    public void setBottomComponent(@NonNull ComponentUI componentUI) {
        // After index 2 is removed only two elements remain, so the append puts the new component
        // back at index 2; this holds only while the container keeps exactly three elements, and
        // repeated calls replace the previous bottom component the same way.
        _container.removeElementAtPosition(2);
        _container.addElement(componentUI);
    }
}
