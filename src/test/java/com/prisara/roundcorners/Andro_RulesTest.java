/*
 * Checks two rules that need no screen: which app the usage stats provider names as in front, and
 * how the rounded shape view limits its corner radii when drawn. painted lays a view out at a
 * given size, draws it into an ARGB bitmap and reports whether a chosen pixel has any alpha.
 */
package com.prisara.roundcorners;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.prisara.roundcorners.Andro_Extra.Andro_RoundedShapeView;
import com.prisara.roundcorners.Andro_Extra.Andro_models.UsageStatsProvdr;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

public class Andro_RulesTest extends RoundTestBase {

    @Test
    public void onlyALastMoveToForegroundNamesAnApp() {
        UsageStatsManager manager = (UsageStatsManager) app().getSystemService(Context.USAGE_STATS_SERVICE);
        UsageStatsProvdr provider = new UsageStatsProvdr(app());
        long now = System.currentTimeMillis();
        // One MOVE_TO_FOREGROUND event names that package; a later MOVE_TO_BACKGROUND for the same
        // package gives an empty package name rather than the earlier app.
        shadowOf(manager).addEvent("com.example.one", now - 2000, UsageEvents.Event.MOVE_TO_FOREGROUND);
        assertEquals("com.example.one", provider.getForegroundApp().getPackageName());
        shadowOf(manager).addEvent("com.example.one", now - 1000, UsageEvents.Event.MOVE_TO_BACKGROUND);
        assertEquals("", provider.getForegroundApp().getPackageName());
    }

    /** Draws the view at the given size and tells whether the pixel is painted. */
    private static boolean painted(Andro_RoundedShapeView view, int width, int height, int x, int y) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The top byte of an ARGB_8888 pixel is its alpha, so the unsigned shift by 24 leaves only
        // alpha, and any nonzero value counts as painted.
        return (bitmap.getPixel(x, y) >>> 24) != 0;
    }

    private static Andro_RoundedShapeView withRadii(float top, float bottom) {
        // Sets both top corners to one radius and both bottom corners to another.
        Andro_RoundedShapeView view = new Andro_RoundedShapeView(org.robolectric.RuntimeEnvironment.getApplication());
        view.setTopLeftCornerRadius(top);
        view.setTopRightCornerRadius(top);
        view.setBottomLeftCornerRadius(bottom);
        view.setBottomRightCornerRadius(bottom);
        return view;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void radiiClampAtZeroAndCapAtHalfTheSide() {
        // Negative radii read back as zero and leave the corner pixel at (0,0) unpainted.
        Andro_RoundedShapeView negative = withRadii(-10, -10);
        assertEquals(false, painted(negative, 100, 100, 0, 0));
        assertEquals(0f, negative.getTopLeftCornerRadius(), 0f);
        assertEquals(0f, negative.getBottomRightCornerRadius(), 0f);

        // Corners are painted outside the rounded shape.
        assertEquals(true, painted(withRadii(20, 20), 100, 100, 1, 1));
        // Top radii cap at half the height: on a 400x100 view a radius of 200 rounds only 50px.
        assertEquals(false, painted(withRadii(200, 0), 400, 100, 60, 5));
        // Bottom radii cap at half the width: on a 100x400 view a radius of 200 rounds only 50px.
        assertEquals(false, painted(withRadii(0, 200), 100, 400, 5, 340));
    }
}
