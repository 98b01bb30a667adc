/*
 * Renders a tab as an inflated title and icon whose colours follow the view's state. Assembly
 * inflates the binding, registers it, and applies a factory-made TabStyle. applyStyle builds one
 * ColorStateList and uses it for the title text. It also keeps that list, so icons set later are
 * tinted with it. setIcon hides the icon for resource 0, and for any other resource shows the icon
 * and tints it again.
 */
package com.pelmeria.android.ui.tab;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.LayoutInflater;
import android.view.View;

import com.pelmeria.android.ui.ComponentUIBase;
import com.pelmeria.ifxshop.databinding.TabUiBinding;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

@Product(productId = TabUI.class, path = "commerce")
public class DefaultTabUI extends ComponentUIBase implements TabUI, ComponentAssembly {

	/**
	 * ColorStateList uses the first entry that matches, so selected wins over pressed, and the
	 * empty last set matches every state as the fallback. The order must line up with the colours
	 * in createTint.
	 */
	private static final int[][] STATES = new int[][]{
			new int[]{android.R.attr.state_selected},
			new int[]{android.R.attr.state_pressed},
			new int[]{},
	};

	private TabUiBinding _binding;
	/**
	 * Kept so setIcon can tint new drawables; applyStyle sets it during assemble.
	 */
	private ColorStateList _tint;

	@Inject @NonNull private Context _context;



	@Override
	public void setTitle(@StringRes int title) {
		_binding.title.setText(title);
		}

	@Override
	public void setTitle(@Nullable CharSequence title) {
		_binding.title.setText(title);
		}

	@Override
	public void setIcon(@DrawableRes int iconRes) {
		_binding.icon.setImageResource(iconRes);
		// Resource 0 means no icon, so the view is hidden instead of taking up space while empty.
		if (iconRes == 0) {
			_binding.icon.setVisibility(View.GONE);
		}
		else {
			_binding.icon.setVisibility(View.VISIBLE);
			applyTint();
		}
	}

	@Override
	public void applyStyle(TabStyle tabStyle) {
		_tint = createTint(tabStyle);
		_binding.title.setTextColor(_tint);
		applyTint();
	}

	@Override
	public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext context) {
		_binding = TabUiBinding.inflate(LayoutInflater.from(_context));
		setBinding(_binding);

		applyStyle(factory.create(TabStyle.class));
	}

	@Override
	public String toString() {
		return "DefaultTabUI: " + (_binding == null ? "no binding" : "" + _binding.title.getText());
	}

	private void applyTint() {
		Drawable unwrappedDrawable = _binding.icon.getDrawable();
		if (unwrappedDrawable != null) {
			// Wrapping lets DrawableCompat apply a tint list on older platforms too, and the
			// wrapped drawable is set back so the view draws the tinted copy.
			Drawable wrappedDrawable = DrawableCompat.wrap(unwrappedDrawable);
			DrawableCompat.setTintList(wrappedDrawable, _tint);
			_binding.icon.setImageDrawable(wrappedDrawable);
		}
	}

	@NonNull
	private ColorStateList createTint(TabStyle tabStyle) {
		// Same order as STATES. For example, a tab that is both selected and pressed matches the
		// first row and shows the selected tint.
		int[] colors = new int[]{
				tabStyle.getSelectedTint(),
				tabStyle.getPressedTint(),
				tabStyle.getDefaultTint()
		};
		return new ColorStateList(STATES, colors);
	}
}
