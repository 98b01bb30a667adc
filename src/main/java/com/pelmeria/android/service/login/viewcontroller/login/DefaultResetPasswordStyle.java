/*
 * Styles the reset-password link on the login screen: the default text styling is applied first,
 * then a fixed height, horizontal padding, centered text in the login foreground color and a
 * ripple color. The class is registered with the component factory as the ResetPasswordStyle
 * product.
 */
package com.pelmeria.android.service.login.viewcontroller.login;

import android.support.annotation.NonNull;
import android.view.Gravity;

import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.ui.text.DefaultTextStyle;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = ResetPasswordStyle.class)
public class DefaultResetPasswordStyle extends DefaultTextStyle implements ResetPasswordStyle {

    @SuppressWarnings("deprecation")
    @Override
    public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext assemblyContext) {
        // The superclass runs first so the values below override its defaults.
        super.assemble(factory, assemblyContext);
        
        setHeight(50f);
        setPaddingLeft(15f);
        setPaddingRight(15f);
        setTextColor(AppTheme.getLoginForegroundColor());
        setGravity(Gravity.CENTER);
        setRippleColor(0xFFDCDCDC);
    }
    
}
