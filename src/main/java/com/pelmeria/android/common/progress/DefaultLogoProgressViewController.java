/*
 * Builds a full-screen vertical layout for a sync progress screen: a top spacer, a logo sized from
 * device width, a flexible middle spacer, and an inflated section holding an indeterminate
 * progress bar. onCreateView must run first, since updateLogo, getProgressBar and
 * setLogoVisibility use the views it creates. The logo image and top spacer come from a
 * SyncLogoStrategy and are recomputed on each configuration change. By default the two spacers
 * share the free height equally through weight 1. In the strategy's chosen orientation the top
 * spacer switches to a fixed height, which places the logo at that offset.
 */
package com.pelmeria.android.common.progress;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.pelmeria.android.App;
import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.service.sync.SyncLogoStrategy;
import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.style.StyleUtil;
import com.pelmeria.android.ui.ComponentUIBase;
import com.pelmeria.android.ui.divider.ViewStyle;
import com.pelmeria.android.ui.divider.ViewUI;
import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.android.ui.image.ImageUI;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

@Product(path = "commerce", productId = LogoProgressViewController.class)
public class DefaultLogoProgressViewController extends ViewControllerBase
    implements LogoProgressViewController {

  private static final boolean LOG_DEBUG = false;

  private @Inject Context _context;
  private LinearLayoutUI _container;
  @Inject private ComponentFactory _factory;
  private ImageUI _logo;
  private ProgressBar _progressBar;
  private ViewUI _fixedSpacer;
  
  /**
   * Order matters: each create call appends to _container, so views stack top to bottom in call
   * order, and updateLogo needs _logo and _fixedSpacer to exist already.
   */
  @Override
  public android.view.View onCreateView(LayoutInflater layoutInflater) {
    
    // Container
    createContainer();

    // Top spacer
    createFixedSpacer();
    
    // Create fixed height logo
    createLogo();

    // Middle spacer
    createVariableSpacer();
    
    //full text sync progress message
    createProgressSection(layoutInflater);

    // Update the logo	
    updateLogo();
    
    return _container.getRoot();
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    // Rechecks the orientation so the top spacer switches between weighted and fixed height after
    // rotation.
    updateLogo();
  }
  
  @Override
  public @NonNull ProgressBar getProgressBar() {
    return _progressBar;
  }
  
  @Override
  public void updateLogo() {
    Context context = getContext();
    SyncLogoStrategy syncLogoStrategy = _factory.create(SyncLogoStrategy.class);
    _logo.setImageResourceId(syncLogoStrategy.getLogo(context));

    // Setup the spacer, depending on the device and the orientation
    ViewStyle style = createDynamicSpacerStyle();
    // A new weighted style always replaces the previous one, so leaving the offset orientation
    // restores the even split. Example: with offset orientation landscape and offset 40, the top
    // spacer is 40 high with weight 0 in landscape, and the middle spacer takes all remaining
    // height; in portrait both spacers have weight 1.
    if (context.getResources().getConfiguration().orientation ==
        syncLogoStrategy.getOrientationDuringOffset()) {
      style.setHeight(syncLogoStrategy.getLogoOffset());
      // Weight must be zeroed, or the LinearLayout would still add a share of the spare height on
      // top of the fixed height.
      style.setWeight(0f);
    }
    _fixedSpacer.applyStyle(style);

  }

  @Override
  public void setLogoVisibility(int visibility) {
    _logo.setVisibility(visibility);
  }

  private void createContainer() {
    _container = _factory.create(LinearLayoutUI.class);
    LinearLayoutStyle linearLayoutStyle = _factory.create(LinearLayoutStyle.class);
    linearLayoutStyle.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    linearLayoutStyle.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    linearLayoutStyle.setOrientation(LinearLayout.VERTICAL);
    linearLayoutStyle.setGravity(Gravity.CENTER_HORIZONTAL);
    linearLayoutStyle.setBackgroundColor(AppTheme.getSyncBackgroundColor());
    _container.applyStyle(linearLayoutStyle);
  }

  private void createFixedSpacer() {
    _fixedSpacer = _factory.create(ViewUI.class);
    // Starts weighted; updateLogo later replaces this style and may give it a fixed height.
    _fixedSpacer.applyStyle(createDynamicSpacerStyle());
    _container.addElement(_fixedSpacer);
  }

  private void createLogo() {
    _logo = _factory.create(ImageUI.class);
    ImageStyle imageStyle = _factory.create(ImageStyle.class);
    // Tablets size the logo from the floating window width converted to dp, and phones from the
    // portrait screen width.
    float logoWidth = App.getInstance().isTablet() ?
        StyleUtil.pixelToDp(_context.getResources().getDimensionPixelSize(R.dimen.floatingWindowWidth)) :
            StyleUtil.getScreenWidthInPortrait();
    // Example: a 360 dp portrait width gives a 288 dp wide logo.
    logoWidth *= 0.8f;
    imageStyle.setWidth(logoWidth);
    imageStyle.setPaddingTop(30f);
    imageStyle.setPaddingBottom(30f);
    _logo.applyStyle(imageStyle);
    _container.addElement(_logo);
  }

  private void createVariableSpacer() {
    ViewUI spacer = _factory.create(ViewUI.class);
    spacer.applyStyle(createDynamicSpacerStyle());
    _container.addElement(spacer);
  }

  @SuppressLint("InflateParams")
  private void createProgressSection(LayoutInflater layoutInflater) {
    // The container is passed so the inflated root gets matching layout params, but attachToRoot
    // is false because addElement attaches it.
    View root = layoutInflater.inflate(R.layout.sync_screen,
        (ViewGroup) _container.getRoot(), false);

    ComponentUIBase syncingView = new ComponentUIBase(root);
    _container.addElement(syncingView);

    // Kept for getProgressBar; it is set indeterminate here, so callers wanting determinate
    // progress must change that themselves.
    _progressBar = (ProgressBar)root.findViewById(R.id.progressbar);
    _progressBar.setIndeterminate(true);
  }

  /**
   * Width fills the parent, and height 0 with weight 1 makes the spacer take a share of the
   * leftover vertical space; the transparent background lets the container color show through.
   */
  private ViewStyle createDynamicSpacerStyle() {
    ViewStyle style = _factory.create(ViewStyle.class);
    style.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    style.setHeight(0);
    style.setWeight(1f);
    style.setBackgroundColor(Color.TRANSPARENT);
    return style;
  }
}
