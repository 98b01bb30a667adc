/*
 * A dialog that shows the logo background layout, styled by the theme that syncScreenTheme
 * resolves to in the given context.
 */
package com.pelmeria.android.component.account.shopselection;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.pelmeria.android.util.ThemeUtil;
import com.pelmeria.ifxshop.R;

public class LogoBackgroundDialog extends Dialog {
  public LogoBackgroundDialog(final Context context) {
    super(context, ThemeUtil.resolveAttributeResourceId(context,  R.attr.syncScreenTheme));
  }

  @Override 
  protected void onCreate(final Bundle savedInstanceState) { 
      // The content view is set before the superclass onCreate runs.
      this.setContentView(R.layout.logo_background_dialog);
      super.onCreate(savedInstanceState);
  }

}
