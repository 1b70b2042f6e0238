/*
 * Overlay view added straight to the activity's window manager. A caller sets contentView; show
 * adds the view once and rearms the auto-dismiss, and dismiss removes it. The showing flag keeps
 * the view from being added or removed twice. Every delayed post carries this popup as its token,
 * so one removeCallbacksAndMessages call cancels them all.
 */
package app.common.widget;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * A small view shown over the activity's window. Once shown it dismisses itself after duration
 * milliseconds (0: stays until dismissed).
 */
public class FloatPopup {
    public static final Handler handler = new Handler(Looper.getMainLooper());

    public final Activity context;
    public final WindowManager windowManager;
    /**
     * show and update share these params; changing gravity reaches the screen only through update,
     * or through the first show if the view is not yet added.
     */
    public final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
    public View contentView;
    public long duration;
    public boolean showing;

    public FloatPopup(Activity activity) {
        context = activity;
        windowManager = activity.getWindowManager();
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.NO_GRAVITY;
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        params.format = PixelFormat.TRANSLUCENT;
        // Not focusable, so key input, and touches outside the popup, still go to the window
        // underneath.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
    }

    /**
     * Posted with this popup as token, so all its posts are removed together.
     */
    public void postDelayed(Runnable task, long delay) {
        // Example: a delay of 3000 at uptime 10000 runs the task at 13000, unless a show or
        // dismiss clears this popup's posts first.
        handler.postAtTime(task, this, SystemClock.uptimeMillis() + delay);
    }

    public void update() {
        // The view must already be added; updateViewLayout throws for a view that is not attached
        // to this window manager.
        windowManager.updateViewLayout(contentView, params);
    }

    public void setGravity(int gravity) {
        params.gravity = gravity;
    }

    public void setText(int id, CharSequence text) {
        ((TextView) contentView.findViewById(id)).setText(text);
    }

    public void setOnClickListener(int id, View.OnClickListener listener) {
        contentView.findViewById(id).setOnClickListener(listener);
    }

    public void show() {
        if (!showing) {
            windowManager.addView(contentView, params);
            showing = true;
        }
        // Clearing earlier posts makes a repeated show restart the timer instead of stacking
        // several dismissals.
        handler.removeCallbacksAndMessages(this);
        // Example: a duration of 3000 keeps the popup up for three seconds after the latest show;
        // 0 or less keeps it until dismiss.
        if (duration > 0) {
            postDelayed(new DismissRunnable(this), duration);
        }
    }

    public void dismiss() {
        // Also cancels a pending auto-dismiss when the popup is not showing.
        handler.removeCallbacksAndMessages(this);
        if (showing) {
            windowManager.removeViewImmediate(contentView);
            showing = false;
        }
    }
}
