/*
 * Makes a component show a style's foreground on Android versions below M, where a plain View has
 * no foreground support. On those versions the constructor puts the component and a full-size
 * overlay View inside a frame layout and hands out that frame as the component. On M and later the
 * component is returned as it is and applyStyle does nothing, so callers must style the original
 * component themselves. applyStyle draws the foreground as the overlay's background and moves
 * size, padding and gravity onto the frame.
 */
package com.pelmeria.android.ui.helper;

import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.pelmeria.android.style.Style;
import com.pelmeria.android.ui.ComponentUIBase;
import com.pelmeria.android.ui.layout.frame.FrameLayoutStyle;
import com.pelmeria.android.ui.layout.frame.FrameLayoutUI;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.ui.ComponentUI;

public class PreMarshmallowComponentWrapper  {

    /**
     * The component callers should add to their layout: the frame on pre-M devices, otherwise the
     * component passed in.
     */
    private ComponentUI _componentUI;
    private FrameLayoutUI _preMContainer;
    private FrameLayoutStyle _preMContainerStyle;
    private View _preMOverlayView;

    public PreMarshmallowComponentWrapper(Context context, ComponentFactory componentFactory, ComponentUI componentUI) {
        _componentUI = wrap(context, componentFactory, componentUI);
    }

    public static boolean isPreMarshmallow() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
    }

    public ComponentUI getComponent() {
        return _componentUI;
    }

    public void applyStyle(Style style) {
        // The three wrapper fields are only set by wrap under this same check, so they are
        // non-null whenever this branch runs.
        if (isPreMarshmallow()) {
            _preMOverlayView.setBackground(style.getForeground());

            // Size, padding and layout gravity go to the frame so that the wrapper takes the place
            // and spacing the style meant for the inner component.
            _preMContainerStyle.setWidth(style.getWidth());
            _preMContainerStyle.setHeight(style.getHeight());
            _preMContainerStyle.setPaddingLeft(style.getPaddingLeft());
            _preMContainerStyle.setPaddingTop(style.getPaddingTop());
            _preMContainerStyle.setPaddingRight(style.getPaddingRight());
            _preMContainerStyle.setPaddingBottom(style.getPaddingBottom());
            _preMContainerStyle.setLayoutGravity(style.getLayoutGravity());
            _preMContainer.applyStyle(_preMContainerStyle);
        }
    }

    private ComponentUI wrap(Context context, ComponentFactory componentFactory, ComponentUI componentUI) {
        // Pre Marshmallow: wrap the component in a frame layout and add an overlay view
        // that shows the foreground on top of it.
        if (isPreMarshmallow()) {
            _preMContainer = componentFactory.create(FrameLayoutUI.class);
            _preMContainerStyle = componentFactory.create(FrameLayoutStyle.class);
            _preMContainer.applyStyle(_preMContainerStyle);
            // The component is added before the overlay so the overlay is drawn above it, since a
            // frame layout draws its children in the order they were added.
            _preMContainer.addChild(componentUI);

            _preMOverlayView = new View(context);
            _preMContainer.addChild(new ComponentUIBase(_preMOverlayView));

            // getLayoutParams returns null for a View that was never given params, so this step
            // must stay after the addChild call above.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)_preMOverlayView.getLayoutParams();
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
            _preMOverlayView.setLayoutParams(layoutParams);

            componentUI = _preMContainer;
        }
        return componentUI;
    }
}
