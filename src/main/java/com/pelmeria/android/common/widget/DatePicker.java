/*
 * A date picker that uses the locale of the app's localization service. construct, init and
 * updateDate each set that locale as the process default around the framework call and put the old
 * default back afterwards. updateLocale switches only when the desired locale differs from the
 * current default and the service reports it available. It returns the old locale or null, so
 * restoreLocale does nothing when no switch took place. Min and max dates are applied only on API
 * level 19 and above.
 */
package com.pelmeria.android.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.pelmeria.android.App;
import com.pelmeria.android.service.localization.LocalizationService;

import java.util.Locale;

/**
 * A DatePicker is a widget to select a date value.
 * 
 * The purpose of this class is to support locale-specific selection of date values
 * using the locale of the localization service, by temporarily switching the default
 * locale while the picker is built or updated.
 */
public class DatePicker
	extends android.widget.DatePicker
{
	private static final boolean LOG_DEBUG = false;

	@SuppressLint("NewApi")
	public DatePicker(Context context)
	{
		super(context);
		// When built in code, the picker fills its parent and keeps focus off its inner fields;
		// from API level 11 it also draws in a software layer.
		setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
		if (Build.VERSION.SDK_INT >= 11)
		{
			setLayerType(LAYER_TYPE_SOFTWARE, null);
		}
	}

	public DatePicker(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public DatePicker(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	@Override
	public void init(int year, int monthOfYear, int dayOfMonth,
			android.widget.DatePicker.OnDateChangedListener onDateChangedListener)
	{
		Locale originalLocale = updateLocale(getContext());
		super.init(year, monthOfYear, dayOfMonth, onDateChangedListener);
		restoreLocale(originalLocale);
	}

	@Override
	public void setMaxDate(long maxDate)
	{
		if (Build.VERSION.SDK_INT >= 19)
		{
			super.setMaxDate(maxDate);
		}
	}

	@Override
	public void setMinDate(long minDate)
	{
		if (Build.VERSION.SDK_INT >= 19)
		{
			super.setMinDate(minDate);
		}
	}

	@Override
	public void updateDate(int year, int month, int day)
	{
		Locale originalLocale = updateLocale(getContext());
		super.updateDate(year, month, day);
		restoreLocale(originalLocale);
	}

	public static DatePicker construct(Context context)
	{
		// The framework picker builds its fields in the constructor, so the locale is switched
		// around construction as well.
		Locale originalLocale = updateLocale(context);
		DatePicker datePicker = new DatePicker(context);
		restoreLocale(originalLocale);
		return datePicker;
	}

	private static void restoreLocale(Locale previousLocale)
	{
		if (previousLocale != null)
		{
			Locale.setDefault(previousLocale);
		}
	}

	private static Locale updateLocale(Context context)
	{
		Locale originalLocale = null;
		Locale systemLocale = Locale.getDefault();
		LocalizationService localizationService = App.getInstance().getLocalizationService();
		Locale desiredLocale = localizationService.getLocale(context);
		if (!systemLocale.equals(desiredLocale) && localizationService.isLocaleAvailable())
		{
			Locale.setDefault(desiredLocale);
			// Remembering the old locale only when it was changed is what tells restoreLocale
			// whether to act.
			originalLocale = systemLocale;
		}
		return originalLocale;
	}
}
