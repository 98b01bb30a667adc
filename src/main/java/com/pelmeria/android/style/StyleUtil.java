/*
 * Static helpers that turn dp values into pixels, pick a phone or tablet value through
 * App.isTablet, and read the screen size in dp. They use two sources of display metrics. pixelToDp
 * and the screen getters read Resources.getSystem(). dpToPixel instead goes through the App's
 * resources and TypedValue.applyDimension. The only shared state is a ripple background resource
 * id, looked up lazily and cached after the first lookup.
 */
package com.pelmeria.android.style;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.pelmeria.android.App;

public final class StyleUtil
{
    /**
     * -1 marks the id as not yet resolved; a resolved id of 0 is cached as it is and is not looked
     * up again.
     */
    private static int _rippleResourceId = -1;


    public static float calculateProductForDevice(float value1, float value2Phone, float value2Tablet)
    {
        float value2 = getValueForDevice(value2Phone, value2Tablet);
        return value1 * value2;
    }


    public static float pixelToDp(float pixel)
    {
        Resources resources = Resources.getSystem();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // densityDpi divided by 160 is the pixels-per-dp factor, so at 480 dpi the factor is 3 and
        // 300 px gives 100 dp.
        return pixel / (metrics.densityDpi / 160f);
    }


    public static int dpToPixel(@Dp float dp)
    {
        return convertToPixel(TypedValue.COMPLEX_UNIT_DIP, dp);
    }


    public static int widthInPixel(Style style)
    {
        return dpToPixelExceptWrapContentAndMatchParent(style.getWidth());
    }


    /**
     * @param style style
     * @return Height in pixel or the Layout Style constant (e.g. LayoutParams.MATCH_PARENT)
     */
    public static int heightInPixel(Style style)
    {
        return dpToPixelExceptWrapContentAndMatchParent(style.getHeight());
    }


    public static int dpToPixelForDevice(@Dp int dp_phone, @Dp int dp_tablet)
    {
        float dp_resolved = getValueForDevice(dp_phone, dp_tablet);
        return dpToPixel(dp_resolved);
    }


    public static int getRippleResourceId()
    {
        if (_rippleResourceId == -1)
        {
            resolveRippleResourceId();
        }
        return _rippleResourceId;
    }


    public static float getFactor(int dp_phone, int dp_tablet)
    {
        // Divides the screen's short side in dp by the device's reference width, e.g. a 360 dp
        // portrait width with a phone value of 360 gives a factor of 1.0.
        return getScreenWidthInPortrait() / getValueForDevice(dp_phone, dp_tablet);
    }


    public static float getScreenRatio()
    {
        return getScreenWidth() / getScreenHeight();
    }


    @Dp
    public static float getScreenWidth()
    {
        return pixelToDp(getDisplayMetrics().widthPixels);
    }


    @Dp
    public static float getScreenHeight()
    {
        return pixelToDp(getDisplayMetrics().heightPixels);
    }


    @Dp
    public static float getScreenWidthInPortrait()
    {
        // The shorter side counts as the portrait width whatever the current orientation; the
        // longer side is used below as the portrait height.
        return Math.min(getScreenWidth(), getScreenHeight());
    }


    @Dp
    public static float getScreenHeightInPortrait()
    {
        return Math.max(getScreenWidth(), getScreenHeight());
    }


    public static int getValueForDevice(int dp_phone, int dp_tablet)
    {
        return isTablet() ? dp_tablet : dp_phone;
    }


    public static float getValueForDevice(float dp_phone, float dp_tablet)
    {
        return isTablet() ? dp_tablet : dp_phone;
    }


    private static int dpToPixelExceptWrapContentAndMatchParent(@Dp float dp)
    {
        // Positive values are converted, while zero and negatives are cast and returned unchanged,
        // so MATCH_PARENT (-1) and WRAP_CONTENT (-2) survive as layout constants.
        return dp > 0 ? dpToPixel(dp) : (int)dp;
    }


    private static int convertToPixel(int unit, float value)
    {
        Resources resources = getResources();

        // Zero returns early so that it is never bumped to one pixel below.
        if (value == 0)
        {
            return 0;
        }
        int pixel_float = Math.round(TypedValue
                .applyDimension(unit, value, resources.getDisplayMetrics()));
        if (pixel_float == 0)
        {
            // less than 1 pixel is rounded away from zero to 1 pixel.
            pixel_float = value > 0 ? 1 : -1;
        }
        return pixel_float;
    }


    @SuppressWarnings("deprecation")
    private static void resolveRippleResourceId()
    {
        TypedValue typedValue = new TypedValue();
        // Resolves the theme's selectableItemBackground through the application context, following
        // references.
        getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground,
                typedValue, true);
        _rippleResourceId = typedValue.resourceId;
    }


    private static DisplayMetrics getDisplayMetrics()
    {
        Resources resources = Resources.getSystem();
        return resources.getDisplayMetrics();
    }


    private static Resources getResources()
    {
        return getApp().getResources();
    }


    private static boolean isTablet()
    {
        return getApp().isTablet();
    }


    private static App getApp()
    {
        return App.getInstance();
    }


    private static Context getContext()
    {
        return getApp().getApplicationContext();
    }

}
