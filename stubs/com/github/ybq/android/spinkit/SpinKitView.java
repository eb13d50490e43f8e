// Small working replacement for the SpinKit loading view, used by Andro_WelcomeAct: an
// indeterminate ProgressBar that spins a FadingCircle unless given another drawable.
package com.github.ybq.android.spinkit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.github.ybq.android.spinkit.style.FadingCircle;

public class SpinKitView extends ProgressBar {

    public SpinKitView(Context context) {
        this(context, null);
    }

    public SpinKitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
        // Always FadingCircle, whatever style the layout sets.
        setIndeterminateDrawable(new FadingCircle());
    }
}
