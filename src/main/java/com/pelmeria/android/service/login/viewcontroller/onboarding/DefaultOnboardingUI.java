/*
 * Builds the onboarding screen as a scroll view that wraps a vertical container of top spacer,
 * logo, bottom spacer and button container. assemble must run first: it creates the fixed views,
 * fetches an OnboardingStyle and applies it, and makes the scroll view this component's root.
 * Buttons are added later one at a time, each with dividers, and both lists are kept so applyStyle
 * can restyle them and removeAllButtons can clear them. startAnimation slides the logo and buttons
 * up by an offset based on the measured top spacer height.
 */
package com.pelmeria.android.service.login.viewcontroller.onboarding;

import android.animation.ObjectAnimator;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.pelmeria.android.style.Dp;
import com.pelmeria.android.style.Style;
import com.pelmeria.android.style.StyleUtil;
import com.pelmeria.android.ui.ComponentUIBase;
import com.pelmeria.android.ui.divider.ViewUI;
import com.pelmeria.android.ui.image.ImageUI;
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI;
import com.pelmeria.android.ui.scroll.ScrollUI;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.android.ui.text.TextUI;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

import java.util.ArrayList;
import java.util.List;

@Product(path = "commerce", productId = OnboardingUI.class)
public class DefaultOnboardingUI extends ComponentUIBase implements OnboardingUI, ComponentAssembly {

    // GUI
    @NonNull
    private ScrollUI _scrollUI;

    @NonNull
    private LinearLayoutUI _container;

    @NonNull
    private ViewUI _topSpacer;

    @NonNull
    private ViewUI _bottomSpacer;

    @NonNull
    private ImageUI _logo;

    @NonNull
    private LinearLayoutUI _buttonContainer;

    /**
     * These lists hold every button and divider that was added, so applyStyle can reach them;
     * removeAllButtons clears them together with the button container.
     */
    @NonNull
    private List<TextUI> _buttons = new ArrayList<>();

    @NonNull
    private List<ViewUI> _dividers = new ArrayList<>();

    // Styling
    @NonNull
    private OnboardingStyle _style;

    // Environment
    @Inject
    private ComponentFactory _factory;

    @Override
    public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext context) {
        _scrollUI = factory.create(ScrollUI.class);

        _container = factory.create(LinearLayoutUI.class);
        // The container goes inside the scroll view, and elements are then added in display order
        // from top to bottom.
        _scrollUI.addComponent(_container);
        _topSpacer = factory.create(ViewUI.class);
        _logo = factory.create(ImageUI.class);
        _bottomSpacer = factory.create(ViewUI.class);
        _container.addElement(_topSpacer);
        _container.addElement(_logo);
        _container.addElement(_bottomSpacer);

        _buttonContainer = factory.create(LinearLayoutUI.class);
        _container.addElement(_buttonContainer);

        // The style must exist before any button is added, because addButtonUI and addDividerUI
        // read it; applyStyle runs here while both lists are still empty.
        _style = factory.create(OnboardingStyle.class);
        applyStyle(_style);

        // The scroll view's root becomes this component's root, so getRoot returns the whole
        // screen.
        setRoot( _scrollUI.getRoot() );
    }

    @Override
    public void applyStyle(@NonNull OnboardingStyle style) {
        // Kept so that buttons and dividers added later also use this style.
        _style = style;

        _scrollUI.applyStyle(style.getScrollStyle());
        _container.applyStyle(style.getContainerStyle());
        // One spacer style is applied to both spacers.
        _topSpacer.applyStyle(style.getSpacerStyle());
        _logo.applyStyle(style.getLogoStyle());
        _bottomSpacer.applyStyle(style.getSpacerStyle());
        _buttonContainer.applyStyle(style.getButtonContainerStyle());

        for (TextUI button : _buttons) {
            button.applyStyle(style.getButtonStyle());
        }
        for (ViewUI divider : _dividers) {
            divider.applyStyle(style.getDividerStyle());
        }
    }

    @Override
    public void setLogo(@DrawableRes int logoImage) {
        _logo.setImageResourceId(logoImage);
    }

    @Override
    public void addButton(@StringRes int title, @NonNull View.OnClickListener listener) {
        // Divider must be inserted before and after.
        if (_dividers.isEmpty()) {
            // The first button gets a leading divider and every button adds a trailing one, so n
            // buttons give n + 1 dividers. For example, three buttons yield divider, button,
            // divider, button, divider, button, divider.
            addDividerUI();
        }
        addButtonUI(title, listener);
        addDividerUI();
    }

    @Override
    public void removeAllButtons() {
        // The lists are emptied together with the container, so the next addButton starts again
        // with a leading divider.
        _buttonContainer.removeAllElements();
        _buttons.clear();
        _dividers.clear();
    }

    @Override
    public void startAnimation() {
        // Slide the logo and the buttons up from below into their positions.
        float logoOffset = measureLogoOffset();
        // The logo starts half the offset below its place and the button container the full
        // offset, and both move to translation 0. For example, an offset of 200 starts the logo
        // 100 lower and the buttons 200 lower.
        animateViewVertically(_logo.getRoot(), logoOffset / 2);
        animateViewVertically(_buttonContainer.getRoot(), logoOffset);
    }

    @Dp
    @Override
    public float measureLogoOffset() {
        // Height of the top spacer.
        return StyleUtil.pixelToDp(_topSpacer.getRoot().getMeasuredHeight());
    }

    // Internal

    private void addButtonUI(@StringRes int nameId, @NonNull View.OnClickListener listener) {
        // Each button is a new TextUI, and a tap on its root view goes straight to the given
        // listener.
        TextUI button = _factory.create(TextUI.class);
        button.setText(nameId);
        button.getRoot().setOnClickListener(listener);
        _buttons.add(button);
        _buttonContainer.addElement(button);
        // The style is applied from the current _style, and then its drawables are swapped for new
        // copies, so the next button is not given the same Drawable instances as this one.
        TextStyle buttonStyle = _style.getButtonStyle();
        button.applyStyle(buttonStyle);
        cloneRippleEffectForReuse(buttonStyle);
    }

    private void addDividerUI() {
        ViewUI divider = _factory.create(ViewUI.class);
        divider.applyStyle(_style.getDividerStyle());
        _dividers.add(divider);
        _buttonContainer.addElement(divider);
    }

    private float measureButtonContainerHeight() {
        float paddingBottom = _style.getContainerStyle().getPaddingBottom();
        float heightButtons = _style.getButtonStyle().getHeight() * _buttons.size();
        float heightDivider = _style.getDividerStyle().getHeight() * _dividers.size();
        float height = paddingBottom + heightButtons + heightDivider;
        return StyleUtil.dpToPixel(height);
    }

    private void animateViewVertically(View view, float initialOffset) {
        ObjectAnimator buttonContainerAnimation =
                ObjectAnimator.ofFloat(view, "translationY", initialOffset, 0);
        buttonContainerAnimation.setInterpolator(new DecelerateInterpolator());
        // The duration grows with the button count at 100 ms per button, so three buttons animate
        // over 300 ms and no buttons give a duration of zero.
        buttonContainerAnimation.setDuration(_buttons.size() * 100);
        buttonContainerAnimation.start();
    }

    private void cloneRippleEffectForReuse(@NonNull Style style) {
        // Both foreground and background are replaced, and a drawable that cannot be copied
        // becomes null in the style.
        style.setForegroundDrawable( cloneDrawable(style.getForeground()) );
        style.setBackgroundDrawable( cloneDrawable(style.getBackground()) );
    }

    @Nullable
    private Drawable cloneDrawable(@Nullable Drawable original) {
        // A null input returns null, and a drawable with no ConstantState cannot be copied, so it
        // also returns null.
        if (original == null) {
            return null;
        }
        Drawable.ConstantState state = original.getConstantState();
        if (state == null) {
            return null;
        }
        Drawable clone = state.newDrawable();
        return clone.mutate(); // Mutate so the clone does not share state with the original.
    }
}
