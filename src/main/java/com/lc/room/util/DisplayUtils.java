/*
 * Converts between dp, px and sp using the display metrics and reports screen size in pixels;
 * every call reads the metrics afresh from the context's resources.
 */
package com.lc.room.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * dp / px / sp 换算与屏幕尺寸
 */
public class DisplayUtils {

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel for positive values: 1 dp at
        // density 2.75 is 2.75, plus 0.5 is 3.25, cast to 3.
        return (int) (dp * metrics(context).density + 0.5f);
    }

    public static int dpToPx(Context context, int dp) {
        return dp2px(context, dp);
    }

    public static float dp2pxFloat(Context context, float dp) {
        // Keeps the fraction, unlike dp2px.
        return dp * metrics(context).density;
    }

    public static float px2sp(Context context, float px) {
        return px / metrics(context).scaledDensity;
    }

    /**
     * 字号（sp）按系统字体缩放比例反向缩放，使 TextView.setTextSize 后的实际大小不随系统字体设置变化
     */
    public static float scaleFontSize(Context context, int size) {
        // Example: size 16 with fontScale 1.3 gives about 12.3, which the system scales back up to
        // about 16.
        return size / context.getResources().getConfiguration().fontScale;
    }

    /**
     * 屏幕宽度（px）
     */
    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    /**
     * 屏幕高度（px）
     */
    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }
}
