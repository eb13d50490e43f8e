/*
 * Paints only the four corners of its area in a solid color, masking its bounds into a rounded
 * rectangle over whatever lies beneath. A rounded-rectangle path is built from the current size,
 * radii and per-corner flags, then given an inverse fill so drawing it covers only the region
 * outside that shape. The path is rebuilt when the size or any corner setting changes, and the
 * paint when the color changes. Each rebuild is followed by invalidate so onDraw shows the new
 * shape.
 */
package com.prisara.roundcorners.Andro_Extra;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;

import com.prisara.roundcorners.Andro_CornerUtils.Andro_UtlsDisply;

public class Andro_RoundedShapeView extends View {

    public Andro_RoundedShapeView(Context context) {
        super(context);
        init();
    }

    public Andro_RoundedShapeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Field initializers run before the constructor body, so cornersColor is already black
        // when createPaint reads it.
        calculateInitRadius();
        createPaint();
    }

    private void calculateInitRadius() {
        // Every corner starts at 20 dp converted to pixels for this display.
        topLeftCornerRadius = Andro_UtlsDisply.dpToPx(getContext(), 20);
        topRightCornerRadius = Andro_UtlsDisply.dpToPx(getContext(), 20);
        bottomLeftCornerRadius = Andro_UtlsDisply.dpToPx(getContext(), 20);
        bottomRightCornerRadius = Andro_UtlsDisply.dpToPx(getContext(), 20);
    }

    private void createPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(cornersColor);
        // With SRC_OUT the corner color keeps only the share left by the destination's alpha, so
        // it shows where the canvas beneath is transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // The path depends on width and height, so it is rebuilt here once the view has a real
        // size.
        createPath();
        invalidate();
    }

    private void createPath() {
        path = roundedRect(0, 0, getWidth(), getHeight());
        // An inverse even-odd fill paints everything outside the closed outline, which inside the
        // view's bounds is just the corner areas.
        path.setFillType(Path.FillType.INVERSE_EVEN_ODD);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawPath(path, paint);
    }

    /**
     * Negative radii are clamped to 0 in the stored fields. Every corner is capped at half the
     * height and at half the width. For example, a 100x30 view with a radius of 20 gives corners
     * of 15.
     */
    private Path roundedRect(float left, float top, float right, float bottom) {
        Path path = new Path();

        if (topLeftCornerRadius < 0) topLeftCornerRadius = 0;
        if (topRightCornerRadius < 0) topRightCornerRadius = 0;
        if (bottomLeftCornerRadius < 0) bottomLeftCornerRadius = 0;
        if (bottomRightCornerRadius < 0) bottomRightCornerRadius = 0;

        float width = right - left;
        float height = bottom - top;

        // The local copies are the ones capped, so the stored radii keep their requested values
        // and can return in full when the view grows.
        float topLeftCorner = topLeftCornerRadius;
        float topRightCorner = topRightCornerRadius;
        float bottomLeftCorner = bottomLeftCornerRadius;
        float bottomRightCorner = bottomRightCornerRadius;

        // The caps run in two passes, the second against the other axis, so each corner ends at
        // the smallest of its radius, half the width and half the height; a 40x200 view with
        // radius 30 gives 20.
        if (bottomLeftCornerRadius > width / 2) bottomLeftCorner = width / 2;
        if (bottomRightCornerRadius > width / 2) bottomRightCorner = width / 2;

        if (topLeftCornerRadius > height / 2) topLeftCorner = height / 2;
        if (topRightCornerRadius > height / 2) topRightCorner = height / 2;

        if (bottomLeftCorner > height / 2) bottomLeftCorner = height / 2;
        if (bottomRightCorner > height / 2) bottomRightCorner = height / 2;
        if (topLeftCorner > width / 2) topLeftCorner = width / 2;
        if (topRightCorner > width / 2) topRightCorner = width / 2;

        // The outline starts on the right edge just below the top-right corner and runs across the
        // top, down the left side, along the bottom and back up the right side.
        path.moveTo(right, top + topRightCorner);

        // With the flag set, a quadratic curve whose control point sits on the square corner
        // rounds it. Otherwise two straight lines trace the square corner, so nothing is painted
        // there.
        if (this.topRightCorner) {
            path.rQuadTo(0, -topRightCorner, -topRightCorner, -topRightCorner);
        } else {
            path.rLineTo(0, -topRightCorner);
            path.rLineTo(-topRightCorner, 0);
        }

        // Moves left along the top edge by the width minus both top radii; width 100 with radii 20
        // and 20 leaves a 60 px straight run.
        path.rLineTo(-width + topRightCorner + topLeftCorner, 0);

        if (this.topLeftCorner) {
            path.rQuadTo(-topLeftCorner, 0, -topLeftCorner, topLeftCorner);
        } else {
            path.rLineTo(-topLeftCorner, 0);
            path.rLineTo(0, topLeftCorner);
        }

        path.rLineTo(0, height - topLeftCorner - bottomLeftCorner);

        if (this.bottomLeftCorner) {
            path.rQuadTo(0, bottomLeftCorner, bottomLeftCorner, bottomLeftCorner);
        } else {
            path.rLineTo(0, bottomLeftCorner);
            path.rLineTo(bottomLeftCorner, 0);
        }

        path.rLineTo(width - bottomLeftCorner - bottomRightCorner, 0);

        if (this.bottomRightCorner) {
            path.rQuadTo(bottomRightCorner, 0, bottomRightCorner, -bottomRightCorner);
        } else {
            path.rLineTo(bottomRightCorner, 0);
            path.rLineTo(0, -bottomRightCorner);
        }

        path.rLineTo(0, -height + bottomRightCorner + topLeftCorner);

        path.close();

        return path;
    }

    /**
     * The per-corner flags choose a curve or a square corner. Each setter rebuilds the path at
     * once, so before the first layout it is built for a 0 by 0 size.
     */
    private boolean topLeftCorner = true;

    public boolean isTopLeftCorner() {
        return topLeftCorner;
    }

    public void setTopLeftCorner(boolean topLeftCorner) {
        this.topLeftCorner = topLeftCorner;

        createPath();
        invalidate();
    }

    private boolean topRightCorner = true;

    public boolean isTopRightCorner() {
        return topRightCorner;
    }

    public void setTopRightCorner(boolean topRightCorner) {
        this.topRightCorner = topRightCorner;

        createPath();
        invalidate();
    }

    private boolean bottomLeftCorner = true;

    public boolean isBottomLeftCorner() {
        return bottomLeftCorner;
    }

    public void setBottomLeftCorner(boolean bottomLeftCorner) {
        this.bottomLeftCorner = bottomLeftCorner;

        createPath();
        invalidate();
    }

    private boolean bottomRightCorner = true;

    public boolean isBottomRightCorner() {
        return bottomRightCorner;
    }

    public void setBottomRightCorner(boolean bottomRightCorner) {
        this.bottomRightCorner = bottomRightCorner;

        createPath();
        invalidate();
    }

    /**
     * Stored radii are in pixels; a negative value set here becomes 0 at the next path build.
     */
    private float topLeftCornerRadius;

    public float getTopLeftCornerRadius() {
        return topLeftCornerRadius;
    }

    public void setTopLeftCornerRadius(float topLeftCornerRadius) {
        this.topLeftCornerRadius = topLeftCornerRadius;

        createPath();
        invalidate();
    }

    private float topRightCornerRadius;

    public float getTopRightCornerRadius() {
        return topRightCornerRadius;
    }

    public void setTopRightCornerRadius(float topRightCornerRadius) {
        this.topRightCornerRadius = topRightCornerRadius;

        createPath();
        invalidate();
    }

    private float bottomLeftCornerRadius;

    public float getBottomLeftCornerRadius() {
        return bottomLeftCornerRadius;
    }

    public void setBottomLeftCornerRadius(float bottomLeftCornerRadius) {
        this.bottomLeftCornerRadius = bottomLeftCornerRadius;

        createPath();
        invalidate();
    }

    private float bottomRightCornerRadius;

    public float getBottomRightCornerRadius() {
        return bottomRightCornerRadius;
    }

    public void setBottomRightCornerRadius(float bottomRightCornerRadius) {
        this.bottomRightCornerRadius = bottomRightCornerRadius;

        createPath();
        invalidate();
    }

    private int cornersColor = Color.BLACK;

    public int getCornersColor() {
        return cornersColor;
    }

    public void setCornersColor(int cornersColor) {
        this.cornersColor = cornersColor;

        // A new Paint is built rather than recoloring the old one, and it keeps the anti-alias
        // flag and SRC_OUT mode.
        createPaint();
        invalidate();
    }

    private Path path;

    private Paint paint;
}
