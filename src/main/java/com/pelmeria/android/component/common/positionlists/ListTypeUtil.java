/*
 * Maps a numeric list type to the analytics category and context used when tracking events for
 * that list. All three lookups know the same four types. Any other value triggers
 * IfxAssert.debugFail and falls back to the plain List category or context, so a result is always
 * assigned.
 */
package com.pelmeria.android.component.common.positionlists;

import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.utils.common.IfxAssert;

public class ListTypeUtil {

    private ListTypeUtil() {
    }

    // list types: 2 basket, 8 favorites, 16 order, 256 list

    public static TrackCategory getEditTrackCategory(int listType) {
        // Category for editing a list: type 256 maps to ListEdit and 16 to OrderEdit, while basket
        // and favorites use the same categories as getTrackCategory.
        TrackCategory result = null;
        switch (listType) {
            case 256:
                result = DefaultTrackCategory.ListEdit;
                break;
            case 2:
                result = DefaultTrackCategory.Basket;
                break;
            case 16:
                result = DefaultTrackCategory.OrderEdit;
                break;
            case 8:
                result = DefaultTrackCategory.Favorites;
                break;
            default:
                // Whenever debugFail returns, an unknown type such as 4 is tracked as a plain
                // List.
                IfxAssert.debugFail("Invalid list type: " + listType);
                result = DefaultTrackCategory.List;
                break;
        }
        return result;
    }

    /**
     * Category for viewing a list. It differs from getEditTrackCategory only for 256 (List instead
     * of ListEdit) and 16 (Order instead of OrderEdit).
     */
    public static TrackCategory getTrackCategory(int listType) {
        TrackCategory result = null;
        switch (listType) {
            case 16:
                result = DefaultTrackCategory.Order;
                break;
            case 2:
                result = DefaultTrackCategory.Basket;
                break;
            case 256:
                result = DefaultTrackCategory.List;
                break;
            case 8:
                result = DefaultTrackCategory.Favorites;
                break;
            default:
                IfxAssert.debugFail("Invalid list type: " + listType);
                result = DefaultTrackCategory.List;
                break;
        }
        return result;
    }

    /**
     * The context has one value per list type, with no separate edit variant.
     */
    public static TrackContext getTrackContext(int listType) {
        TrackContext result = null;
        switch (listType) {
            case 256:
                result = DefaultTrackContext.List;
                break;
            case 2:
                result = DefaultTrackContext.Basket;
                break;
            case 16:
                result = DefaultTrackContext.Order;
                break;
            case 8:
                result = DefaultTrackContext.Favorites;
                break;
            default:
                IfxAssert.debugFail("Invalid list type: " + listType);
                result = DefaultTrackContext.List;
                break;
        }
        return result;
    }
}
