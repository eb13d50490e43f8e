// Small working replacement for SpinKit's FadingCircle, used by Andro_WelcomeAct: a ring of 12
// dots whose brightness runs round the ring while the drawable is running.
package com.github.ybq.android.spinkit.style;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

public class FadingCircle extends Drawable implements Animatable {

    private static final int DOTS = 12;
    private static final long FRAME_MS = 1200 / DOTS;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int alpha = 255;
    private int step;
    private boolean running;

    private final Runnable advance = new Runnable() {
        @Override
        public void run() {
            step = (step + 1) % DOTS;
            invalidateSelf();
            if (running) {
                scheduleSelf(this, SystemClock.uptimeMillis() + FRAME_MS);
            }
        }
    };

    public FadingCircle() {
        paint.setColor(Color.WHITE);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float radius = Math.min(bounds.width(), bounds.height()) / 2f;
        if (radius <= 0) {
            return;
        }
        float dotRadius = radius / 8f;
        float ringRadius = radius - dotRadius;
        for (int i = 0; i < DOTS; i++) {
            // The dot at the current step is brightest, the ones behind it fade out in turn.
            int behind = (step - i + DOTS) % DOTS;
            paint.setAlpha(alpha * (DOTS - behind) / DOTS);
            double angle = 2 * Math.PI * i / DOTS;
            canvas.drawCircle(bounds.exactCenterX() + (float) (Math.sin(angle) * ringRadius),
                    bounds.exactCenterY() - (float) (Math.cos(angle) * ringRadius), dotRadius, paint);
        }
    }

    @Override
    public void start() {
        if (!running) {
            running = true;
            scheduleSelf(advance, SystemClock.uptimeMillis() + FRAME_MS);
        }
    }

    @Override
    public void stop() {
        running = false;
        unscheduleSelf(advance);
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public int getAlpha() {
        return alpha;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
