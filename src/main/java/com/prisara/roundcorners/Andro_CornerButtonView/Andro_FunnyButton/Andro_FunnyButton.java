/*
 * Handles the touch stream itself. A down event scales the view to PRESSED_SCALE. Up and cancel
 * both restore it through release. Only an up whose point lies inside the view's bounds calls the
 * listener set with setAction, and that listener receives the raw up event rather than a View.
 */
package com.prisara.roundcorners.Andro_CornerButtonView.Andro_FunnyButton;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.OvershootInterpolator;
import android.widget.TextView;

/**
 * The app's button: shows its word, shrinks a little while pressed and springs back on release.
 * A release inside the button runs its action.
 */
public class Andro_FunnyButton extends TextView {

    /**
     * Pressed size as a fraction of normal size, so 0.9 makes the text 10% smaller on both axes.
     */
    private static final float PRESSED_SCALE = 0.9f;
    private OnClickListener action;

    public Andro_FunnyButton(Context context) {
        super(context);
    }

    public Andro_FunnyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAction(OnClickListener action) {
        this.action = action;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                setPressed(true);
                animate().scaleX(PRESSED_SCALE).scaleY(PRESSED_SCALE).setDuration(100).start();
                // Returning true claims the gesture; without it the view would not receive the
                // matching up or cancel event.
                return true;
            case MotionEvent.ACTION_UP:
                release();
                // Coordinates are view-local and the edges are inclusive: on a view 200 wide, a
                // release at x = 200 runs the action, but a release at x = -5 after sliding off
                // does not.
                if (action != null && event.getX() >= 0 && event.getX() <= getWidth()
                        && event.getY() >= 0 && event.getY() <= getHeight()) {
                    action.onClick(event);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                release();
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void release() {
        setPressed(false);
        animate().scaleX(1f).scaleY(1f).setDuration(200).setInterpolator(new OvershootInterpolator()).start();
    }

    public interface OnClickListener {
        void onClick(MotionEvent e);
    }
}
