package com.pelmeria.android.common.progress;

import android.support.annotation.NonNull;
import android.widget.ProgressBar;

import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * A progress screen, displaying a logo and a progress bar.
 *
 */
@ProductId
public interface LogoProgressViewController extends ViewController {

	/**
	 * Valid only after the view has been created.
	 */
	@NonNull ProgressBar getProgressBar();	

  void updateLogo();

  void setLogoVisibility(int visibility);

}
