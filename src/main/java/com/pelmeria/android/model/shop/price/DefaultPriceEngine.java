/*
 * Turns raw integer prices into display strings. Each price is divided by a configured divisor
 * into a two-decimal BigDecimal. That number is then formatted by a NumberFormat cached per ISO
 * currency code in a static map that all instances share; the empty code selects a plain number
 * without currency. The currency code and an optional display name come from the current user's
 * currency model, and when a name is set it replaces the currency symbol in the formatted text.
 * Formats are built for the device default locale.
 */
package com.pelmeria.android.model.shop.price;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.pelmeria.android.App;
import com.pelmeria.android.model.user.User;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Currency;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

@Product(productId = PriceEngine.class, path = "commerce")
public class DefaultPriceEngine implements PriceEngine {

	/**
	 * Filled lazily by getOrCreateNumberFormat and never cleared, so a format is reused for the
	 * life of the process. A later change of the default locale does not reach cached entries,
	 * because the locale is read only when an entry is created.
	 */
	private static Map<String, NumberFormat> _isoToNumberFormat =
			new HashMap<String, NumberFormat>();
	
	private BigDecimal _priceDivisor;
	private App _app;

	@Inject
	private Context _context;
	
	public DefaultPriceEngine() {
		_app = App.getInstance();
		// The divisor is read once, at construction. With a divisor of 100, a raw price of 1999
		// becomes 19.99. A divisor of zero makes every formatting call throw ArithmeticException
		// in divide.
		_priceDivisor = BigDecimal.valueOf(_app.getConfigInt(R.integer.priceDivisor));
	}

	@Override
	public String formatPrice(long price) {
		BigDecimal visualPrice = getVisualPrice(price);
		return formatBigDecimalAsPrice(visualPrice);
	}
	
	@Override
	public String formatPriceWithCurrency(long price) {
		BigDecimal visualPrice = getVisualPrice(price);

		// The empty string here means the user has no currency, which selects the plain number
		// format instead of a currency format.
		String iso_curr_code = getISOCurrency();
		String formattedPrice = formatBigDecimalAsPrice(visualPrice, iso_curr_code);
		return replaceCurrencyNameIfNecessary(formattedPrice, iso_curr_code);
	}

	private static synchronized String formatBigDecimalAsPrice(BigDecimal visualPrice) {
		return formatBigDecimalAsPrice(visualPrice, "");
	}

	/**
	 * Holding the class lock while the cached format is looked up and used keeps two threads from
	 * updating the HashMap or sharing one NumberFormat at the same time.
	 */
	private static synchronized String formatBigDecimalAsPrice(BigDecimal visualPrice, String iso_curr_code) {
		NumberFormat format = getOrCreateNumberFormat(iso_curr_code);
		return format.format(visualPrice);
	}
	
	private static NumberFormat getOrCreateNumberFormat(String iso_curr_code) {
		NumberFormat nf = _isoToNumberFormat.get(iso_curr_code);
		if (nf == null) {
			nf = createNumberFormat(iso_curr_code);
			_isoToNumberFormat.put(iso_curr_code, nf);
		}
		
		return nf;
	}

	private static NumberFormat createNumberFormat(String iso_curr_code) {
		final Locale locale = getShopLocale();
		final NumberFormat numberFormat;
		
		// A null or empty code gives a plain locale number format. Any other code goes to
		// Currency.getInstance, which throws IllegalArgumentException when it is not a known ISO
		// 4217 code.
		if (TextUtils.isEmpty(iso_curr_code)) {
			numberFormat = NumberFormat.getInstance(locale);
		} else {
			Currency currency = Currency.getInstance(iso_curr_code);
			numberFormat = NumberFormat.getCurrencyInstance(locale);
			numberFormat.setCurrency(currency);
		}
		
		// Fixing both limits at two gives exactly two decimals, so 19.5 prints as 19.50, using the
		// locale's separators.
		numberFormat.setMaximumFractionDigits(2);
		numberFormat.setMinimumFractionDigits(2);
		return numberFormat;
	}

	private static Locale getShopLocale() {
		return Locale.getDefault();
	}

	protected String getISOCurrency() {
		final com.pelmeria.android.model.shop.currency.Currency currency = getCurrencyModel();
		if (currency == null) {
			return "";
		}

		return currency.getIso();
	}
	
	/**
	 * @return currency i18n name if set.
	 */
	@Nullable
	protected String getCurrencyName() {
		final com.pelmeria.android.model.shop.currency.Currency currency = getCurrencyModel();
		if (currency == null) {
			return null;
		}

		return currency.getName();
	}

	protected com.pelmeria.android.model.shop.currency.Currency getCurrencyModel() {
		return getUser().getCurrency();
	}
	
	@NonNull
	private String replaceCurrencyNameIfNecessary(@NonNull String formattedPrice, @NonNull String iso_curr_code) {
		String currencyName = getCurrencyName();
		if (currencyName != null) {
			NumberFormat nf = getOrCreateNumberFormat(iso_curr_code);
			String currencySymbol = nf.getCurrency().getSymbol();
			return formattedPrice.replace(currencySymbol, currencyName);
		} else {
			return formattedPrice;
		}
	}

	private BigDecimal getPriceDivisor() {
		return _priceDivisor;
	}

	private User getUser() {
		return _app.getCurrentUser();
	}

	private BigDecimal getVisualPrice(long price) {
		return divide(BigDecimal.valueOf(price), getPriceDivisor());
	}
	
	/**
	 * Rounds half up to two places. With a divisor of 1000, raw 12345 gives 12.345, which rounds
	 * to 12.35.
	 */
	private BigDecimal divide(BigDecimal price, BigDecimal divisor) {
		return price.divide(divisor, 2, BigDecimal.ROUND_HALF_UP);
	}
	
}
