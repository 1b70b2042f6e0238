/** Stand-in for the ad SDK: a template ad whose view is a plain View; render always succeeds. */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

public class TTNativeExpressAd {
    private static final int INTERACTION_TYPE = 2; // not a download ad

    private final View view;
    private final float width;
    private final float height;
    private ExpressAdInteractionListener listener;
    public boolean destroyed;
    /** The dislike callback bound to this ad: a test selects a reason through it. */
    public TTAdDislike.DislikeInteractionCallback dislike;

    TTNativeExpressAd(Context context, float width, float height) {
        this.view = new View(context);
        this.width = width;
        this.height = height;
    }

    public void setSlideIntervalTime(int intervalMs) { }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        dislike = callback;
    }
    public void setDownloadListener(TTAppDownloadListener listener) { }

    /**
     * Fixed at 2 here; the SDK returns each ad's own interaction type.
     */
    public int getInteractionType() { return INTERACTION_TYPE; }

    public void render() {
        // Always succeeds; onRenderFail is never called, unlike the SDK.
        new Handler(Looper.getMainLooper()).post(new RenderTask());
    }

    public void showInteractionExpressAd(Activity activity) {
        if (listener != null) {
            // Only calls onAdShow and puts nothing on screen, whereas the SDK shows the ad as an
            // interstitial.
            listener.onAdShow(view, INTERACTION_TYPE);
        }
    }

    public void destroy() {
        destroyed = true;
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);
        void onAdShow(View view, int type);
        void onRenderFail(View view, String msg, int code);
        void onRenderSuccess(View view, float width, float height);
    }

    /** Answers the listener held when it runs, not when render() was called. */
    private final class RenderTask implements Runnable {
        @Override
        public void run() {
            if (listener != null) {
                listener.onRenderSuccess(view, width, height);
            }
        }
    }
}
