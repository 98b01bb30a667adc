/*
 * Builds the quantity-picker header: a frame whose background image shows the article's icon,
 * blurred and greyed. Over it sits a vertical column holding an optional remark item, dividers, a
 * price summary and a unit selector. Each model change goes to the price summary and unit
 * selector. Then the article behind the model's price is loaded, then its icon, and the icon's
 * bitmap becomes the background. A missing price, article, icon or bitmap falls back to a
 * placeholder drawable. assemble must run before the other methods, and setModel must be called
 * before model changes arrive.
 */
package com.pelmeria.foodservice.component.common.picker;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelmeria.android.App;
import com.pelmeria.android.component.common.ImageSize;
import com.pelmeria.android.component.common.picker.header.QuantityPickerHeaderController;
import com.pelmeria.android.component.common.picker.header.QuantityPickerHeaderStyle;
import com.pelmeria.android.component.common.picker.header.pricesummary.QuantityPickerPriceSummaryController;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.component.quantity_picker.QuantityPickerModel;
import com.pelmeria.android.model.component.quantity_picker.QuantityPickerModelListener;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ArticleObserver;
import com.pelmeria.android.model.shop.icon.Icon;
import com.pelmeria.android.model.shop.icon.IconObserver;
import com.pelmeria.android.model.shop.price.Price;
import com.pelmeria.android.style.StyleUtil;
import com.pelmeria.android.ui.divider.ViewStyle;
import com.pelmeria.android.ui.divider.ViewUI;
import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.android.ui.image.ImageUI;
import com.pelmeria.android.ui.layout.frame.FrameLayoutStyle;
import com.pelmeria.android.ui.layout.frame.FrameLayoutUI;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI;
import com.pelmeria.foodservice.common.util.FSBitmapUtil;
import com.pelmeria.foodservice.component.common.positionedit.FSArticleUnitSelectionController;
import com.pelmeria.foodservice.lib.R;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.utils.ui.ComponentUI;

/**
 * Defines the class FSQuantityPickerHeaderController.
 */
@Product(path = "commerce/foodservice", productId = QuantityPickerHeaderController.class)
public class FSQuantityPickerHeaderController implements QuantityPickerHeaderController, ComponentAssembly, ArticleObserver, IconObserver, QuantityPickerModelListener {
	private FrameLayoutUI _frameLayoutUI;
	private LinearLayoutUI _linearLayoutUI;
	private ImageUI _iconUI;
	private QuantityPickerPriceSummaryController _priceSummaryController;
	private FSArticleUnitSelectionController _articleUnitSelectionController;
	private ViewUI _remarkItemDivider;
	/**
	 * One style object is shared by every divider, so all dividers get the same colour.
	 */
	private ViewStyle _dividerStyle;
	private QuantityPickerModel _quantityPickerModel;
	/**
	 * Id of the icon last requested. It lets a repeated article update skip reloading the same
	 * icon.
	 */
	private Ident32 _iconId;

	@Inject
	private Context _context;

	@Override
	public void assemble(@NonNull ComponentFactory componentFactory, @NonNull AssemblyContext assemblyContext) {
		_frameLayoutUI = componentFactory.create(FrameLayoutUI.class);

		// The icon is added to the frame before the column, so the column is drawn over it and the
		// icon acts as a background.
		_iconUI = componentFactory.create(ImageUI.class);
		_frameLayoutUI.addChild(_iconUI);

		_linearLayoutUI = componentFactory.create(LinearLayoutUI.class);
		_frameLayoutUI.addChild(_linearLayoutUI);

		_dividerStyle = componentFactory.create(ViewStyle.class);
		_dividerStyle.setBackgroundColor(ContextCompat.getColor(_context, R.color.quantity_picker_divider_color));

		// After assembly the column holds four children: hidden remark divider, price summary,
		// divider, unit selection. A remark item inserted at position 0 makes five, which is what
		// setRemarkItem checks for.
		_remarkItemDivider = addDivider(componentFactory);
		_remarkItemDivider.setVisibility(View.GONE);

		assemblePriceSummaryController(componentFactory);
		addDivider(componentFactory);
		assembleUnitSelectionController(componentFactory);

		FrameLayoutStyle frameLayoutStyle = componentFactory.create(FrameLayoutStyle.class);
		// Tablets always take this branch. The frame gets full width and zero height, so its
		// weight of 1 decides the height. In landscape on a phone it is the other way round: zero
		// width, full height, and the weight decides the width.
		if (isPortrait()) {
			frameLayoutStyle.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			frameLayoutStyle.setHeight(0);
		} else {
			frameLayoutStyle.setWidth(0);
			frameLayoutStyle.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		}
		frameLayoutStyle.setWeight(1);
		_frameLayoutUI.applyStyle(frameLayoutStyle);

		LinearLayoutStyle linearLayoutStyle = componentFactory.create(LinearLayoutStyle.class);
		linearLayoutStyle.setOrientation(LinearLayout.VERTICAL);
		linearLayoutStyle.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		linearLayoutStyle.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		_linearLayoutUI.applyStyle(linearLayoutStyle);

		ImageStyle imageStyle = componentFactory.create(ImageStyle.class);
		imageStyle.setScaleType(ImageView.ScaleType.CENTER_CROP);
		imageStyle.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		imageStyle.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		_iconUI.applyStyle(imageStyle);

		QuantityPickerHeaderStyle quantityPickerHeaderStyle = componentFactory.create(QuantityPickerHeaderStyle.class);
		applyStyle(quantityPickerHeaderStyle);

		// The placeholder shows until an icon bitmap has loaded.
		setPlaceholderBackground();
	}

	@Override
	public void applyStyle(@NonNull QuantityPickerHeaderStyle quantityPickerHeaderStyle) {
		// The style's background goes onto the icon image, not the frame, so later icon loads and
		// placeholders replace it.
		Drawable drawable = quantityPickerHeaderStyle.getBackground();
		_iconUI.setImageDrawable(drawable);
	}

	@NonNull
	@Override
	public ComponentUI getHeader() {
		return _frameLayoutUI;
	}

	@Override
	public void onQuantityPickerModelChanged(@NonNull QuantityPickerModel quantityPickerModel) {
		// Both child controllers receive every change before the background is refreshed.
		_priceSummaryController.setQuantityPickerModel(quantityPickerModel);
		_articleUnitSelectionController.setModel(quantityPickerModel);
		Price price = quantityPickerModel.getPrice();
		if (price != null) {
			// The price's id is cast to Ident32 and used as the article id. The answer arrives
			// through onArticleUpdated or onArticleUnavailable.
			Article.load((Ident32) price.getId(), this);
		} else {
			setPlaceholderBackground();
		}
	}

	@Override
	public void setModel(@NonNull QuantityPickerModel quantityPickerModel) {
		// Passing the same model again does nothing. A different model moves the listener
		// registration, so only one model notifies this header at a time.
		if (_quantityPickerModel != quantityPickerModel) {
			if (_quantityPickerModel != null) {
				_quantityPickerModel.removeQuantityPickerModelListener(this);
			}
			_quantityPickerModel = quantityPickerModel;
			_quantityPickerModel.addQuantityPickerModelListener(this);
		}
	}

	@Override
	public void setRemarkItem (ComponentUI item)
	{
		// five children means a remark item is already shown at position 0
		if (_linearLayoutUI.getChildCount () == 5)
		{
			_linearLayoutUI.removeElementAtPosition (0);
		}
		// A null item removes any shown remark and hides its divider. A non-null item is inserted
		// at the top with its divider shown.
		boolean shouldShowDivider = item != null;
		_remarkItemDivider.setVisibility(shouldShowDivider ? View.VISIBLE : View.GONE);
		if (shouldShowDivider)
		{
			_linearLayoutUI.addElementAtPosition (item, 0);
			View findChild = item.getRoot();
			ViewGroup.LayoutParams layoutParams = findChild.getLayoutParams();
			// Forces the item to full width and keeps its other layout params. The item's root
			// must have layout params once it has been added to the column.
			layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
			findChild.setLayoutParams(layoutParams);
		}

	}

	@Override
	public void onArticleUnavailable(Ident32 articleId, int state, int error) {
		setPlaceholderBackground();
	}

	@Override
	public void onArticleUpdated(Article article) {
		if (article != null) {
			Ident32 iconId = article.getIconId();
			Resources resources = _context.getResources();
			// The float dimensions are cast to int, which drops any fraction: 120.6 becomes 120.
			int width = (int) resources.getDimension(R.dimen.articleDetailIconWidth);
			int height = (int) resources.getDimension(R.dimen.articleDetailIconHeight);
			ImageSize imageSize = new ImageSize(width, height);
			// The id test compares references. A null icon id loads nothing and leaves the current
			// background in place.
			if (iconId != _iconId && iconId != null) {
				Icon.load(iconId, imageSize, this);
				_iconId = iconId;
			}
		}
	}

	@Override
	public void setQuantity(int quantity) {
		// Only the price summary reacts to quantity; the unit selector and the background stay as
		// they are.
		_priceSummaryController.setQuantity(quantity);
	}

	@Override
	public void onIconUnavailable(Ident32 iconId, int state, int error) {
		setPlaceholderBackground();
	}

	@Override
	public void onIconUpdated(Icon icon) {
		// A loaded icon without a bitmap is treated the same as an unavailable one.
		Bitmap bitmap = icon.getBitmap();
		if (bitmap != null) {
			setBitmapBackground(bitmap);
		} else {
			setPlaceholderBackground();
		}
	}

	private void assemblePriceSummaryController(@NonNull ComponentFactory componentFactory) {
		_priceSummaryController = componentFactory.create(QuantityPickerPriceSummaryController.class);
		_linearLayoutUI.addElement(_priceSummaryController.getPriceSummary());
	}

	private void assembleUnitSelectionController(@NonNull ComponentFactory componentFactory) {
		_articleUnitSelectionController = componentFactory.create(FSArticleUnitSelectionController.class);
		_linearLayoutUI.addElement(_articleUnitSelectionController.getArticleUnitSelection());
	}

	private void setPlaceholderBackground() {
		_iconUI.setImageResourceId(R.drawable.quantity_picker_placeholder);
	}

	private void tintBackgroundDrawableAndSetOnIconUI(@NonNull Drawable backgroundDrawable) {
		// Half-transparent grey (alpha 0x80) is drawn with SRC_ATOP, so it dims only where the
		// image has pixels and leaves its transparent areas clear.
		backgroundDrawable.setColorFilter(0x80b2b2b2, PorterDuff.Mode.SRC_ATOP);
		_iconUI.setImageDrawable(backgroundDrawable);
	}

	private void setBitmapBackground(@NonNull Bitmap bitmap) {
		// The bitmap goes through the blur helper with 0.5 and 10 dp converted to pixels. The
		// result is wrapped with the context's resources so it matches the screen density.
		Bitmap blurredBitmap = FSBitmapUtil.createBlurredBitmap(bitmap, 0.5f, StyleUtil.dpToPixel(10));
		tintBackgroundDrawableAndSetOnIconUI(new BitmapDrawable(_context.getResources(), blurredBitmap));
	}

	private ViewUI addDivider(@NonNull ComponentFactory componentFactory) {
		ViewUI dividerViewUI = componentFactory.create(ViewUI.class);
		// Each divider is appended to the end of the column, so the order of calls in assemble
		// fixes where it sits.
		_linearLayoutUI.addElement(dividerViewUI);
		dividerViewUI.applyStyle(_dividerStyle);
		return dividerViewUI;
	}

	private boolean isPortrait() {
		// Tablets count as portrait whatever their rotation. On phones the system configuration's
		// orientation decides.
		return App.getInstance().isTablet() || Resources.getSystem().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
	}
}
