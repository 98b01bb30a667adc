/*
 * Formats an article unit base quantity as text, using the user's number formatting locale.
 */
package com.pelmeria.foodservice.component.common.positionedit;

import android.os.Build;

import java.text.NumberFormat;
import java.util.Locale;

public class ArticleUnitUtil {
    public ArticleUnitUtil() {
    }

    public static String formatBaseUnitQuantity(float baseUnitQuantity) {
        // From API 24 (Android N) the locale for the FORMAT category is used, because older
        // releases only offer the single default locale.
        NumberFormat integerFormat = NumberFormat.getInstance(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Locale.getDefault(Locale.Category.FORMAT) : Locale.getDefault());
        // At most two fraction digits are shown and zeros are not padded, so 2.0f prints as "2"
        // and 2.5f as "2.5" in an English locale.
        integerFormat.setMaximumFractionDigits(2);
        integerFormat.setMinimumFractionDigits(0);
        return integerFormat.format(baseUnitQuantity);
    }
}
