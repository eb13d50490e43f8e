/*
 * Display helpers: the screen size in pixels and dp-to-pixel conversion.
 */
package com.prisara.roundcorners.Andro_CornerUtils;

import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

public class Andro_UtlsDisply {

    /**
     * The whole display in pixels, bars included.
     */
    public static Point getRealDisplaySize(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        windowManager.getDefaultDisplay().getRealSize(size);
        return size;
    }

    public static float dpToPx(Context context, float dp) {
        // Multiplies by the density factor: at density 2.0, 16 dp gives 32 px.
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
