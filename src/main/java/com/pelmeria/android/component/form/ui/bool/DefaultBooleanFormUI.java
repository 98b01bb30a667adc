/*
 * Builds and drives one boolean form row. assemble creates a container holding, in order, a
 * weighted text column with the name and hint, the switch, a yes/no label and a read-only icon. It
 * then applies the factory's default BooleanFormStyle and starts the row editable. A tap anywhere
 * on the row is forwarded to the switch. setChecked keeps the switch and the label in step, and
 * setReadOnly decides which of the two is shown.
 */
package com.pelmeria.android.component.form.ui.bool;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.android.ui.image.ImageUI;
import com.pelmeria.android.ui.input.switch_control.SwitchListener;
import com.pelmeria.android.ui.input.switch_control.SwitchUI;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI;
import com.pelmeria.android.ui.text.TextUI;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = BooleanFormUI.class)
public class DefaultBooleanFormUI implements BooleanFormUI , ComponentAssembly, View.OnClickListener {

    @NonNull
    private LinearLayoutUI _container;
    @NonNull
    private TextUI _name;
    @NonNull
    private TextUI _userInfo;
    @NonNull
    private SwitchUI _switch;
    /**
     * This label and the icon below are visible only in read-only mode, where they take the
     * switch's place.
     */
    @NonNull
    private TextUI _readOnlyValue;
    @NonNull
    private ImageUI _readyOnlyIcon;

    @Override
    public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext context) {
        _container = factory.create(LinearLayoutUI.class);

        LinearLayoutUI textContainer = factory.create(LinearLayoutUI.class);
        _container.addElement(textContainer);
        LinearLayoutStyle textContainerStyle = factory.create(LinearLayoutStyle.class);
        textContainerStyle.setOrientation(LinearLayout.VERTICAL);
        // Zero width with weight 1 lets the text column take whatever width the switch, label and
        // icon leave, pushing them to the row's end.
        textContainerStyle.setWidth(0);
        textContainerStyle.setWeight(1f);
        textContainerStyle.setLayoutGravity(Gravity.CENTER_VERTICAL);
        // Right padding keeps the text off the switch or label.
        textContainerStyle.setPaddingRight(AppTheme.getDefaultSpacing());
        textContainer.applyStyle(textContainerStyle);

        _name = factory.create(TextUI.class);
        textContainer.addElement(_name);

        _userInfo = factory.create(TextUI.class);
        textContainer.addElement(_userInfo);

        _switch = factory.create(SwitchUI.class);
        _container.addElement(_switch);

        _readOnlyValue = factory.create(TextUI.class);
        _container.addElement(_readOnlyValue);
        _readyOnlyIcon = factory.create(ImageUI.class);
        _readyOnlyIcon.setImageResourceId( R.drawable.ic_read_only );
        _container.addElement(_readyOnlyIcon);
        // The icon's style is applied only here; applyStyle does not touch it, so a
        // BooleanFormStyle cannot change its spacing.
        ImageStyle readyOnlyIconStyle = factory.create( ImageStyle.class );
        readyOnlyIconStyle.setPaddingLeft(AppTheme.getDefaultSpacing());
        _readyOnlyIcon.applyStyle( readyOnlyIconStyle );

        _container.getRoot().setOnClickListener(this);

        // This has to follow the creation of every child, because applyStyle and setReadOnly
        // dereference them; setReadOnly(false) shows the switch and hides the label and icon.
        applyStyle(factory.create(BooleanFormStyle.class));
        setReadOnly(false);
    }

    @Override
    public void applyStyle(@NonNull BooleanFormStyle style) {
        _container.applyStyle(style.getContainerStyle());
        _name.applyStyle(style.getNameStyle());
        _userInfo.applyStyle(style.getUserInfoStyle());
        _switch.applyStyle(style.getSwitchStyle());
        // The yes/no label takes the name style, since there is no separate style for it.
        _readOnlyValue.applyStyle(style.getNameStyle());
    }

    @Override
    public void setName(@NonNull CharSequence name) {
        _name.setText(name);
    }

    @Override
    public void setName(@StringRes int resId) {
        _name.setText(resId);
    }

    @Override
    public void setListener(@Nullable SwitchListener listener) {
        _switch.setListener(listener);
    }

    @Override
    public boolean isChecked() {
        return _switch.isChecked();
    }

    @Override
    public void setChecked(boolean value) {
        _switch.setChecked( value );
        // The label text is set even while the row is editable, so a later switch to read-only
        // shows the current value without another call.
        _readOnlyValue.setText( value ? R.string.yes : R.string.no );
    }

    @Override
    public void setReadOnly(boolean readOnly) {
        // Disabling the root stops the row's click listener, because a disabled Android view does
        // not report clicks, so tapping a read-only row cannot toggle the hidden switch.
        getRoot().setEnabled(!readOnly);
        _switch.setVisibility(readOnly ? View.GONE : View.VISIBLE);
        _readyOnlyIcon.setVisibility(readOnly ? View.VISIBLE : View.GONE);
        _readOnlyValue.setVisibility(readOnly ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setUserInfo(@Nullable CharSequence userInfo) {
        // Null hides the hint line entirely instead of leaving an empty text taking space.
        if ( userInfo == null ) {
            _userInfo.setVisibility(View.GONE);
        } else {
            _userInfo.setText(userInfo);
            _userInfo.setVisibility(View.VISIBLE);
        }
    }

    @NonNull
    @Override
    public View getRoot() {
        return _container.getRoot();
    }

    @Override
    public void setVisibility(int i) {
        _container.setVisibility( i );
    }

    @Override
    public int getVisibility() {
        return _container.getVisibility();
    }

    @Override
    public void onClick(View view) {
        // Simulates a tap on the switch's root view, so the whole row acts as one touch target.
        _switch.getRoot().performClick();
    }

}
