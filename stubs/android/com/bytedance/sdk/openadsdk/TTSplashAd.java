/** Stand-in for the ad SDK: a splash ad shown as a solid-colour View that times out after 3 s. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class TTSplashAd {
    private static final int INTERACTION_TYPE = 2; // not a download ad
    private static final long SHOW_MS = 3000;

    private final View view;

    TTSplashAd(Context context) {
        view = new View(context);
        view.setBackgroundColor(Color.DKGRAY);
    }

    public View getSplashView() { return view; }

    /** Posts onAdShow, then onAdTimeOver 3 seconds later. */
    public void setSplashInteractionListener(AdInteractionListener listener) {
        Handler handler = new Handler(Looper.getMainLooper());
        // onAdSkip and onAdClicked never fire here, unlike the SDK.
        handler.post(new ListenerTask(listener, false));
        handler.postDelayed(new ListenerTask(listener, true), SHOW_MS);
    }

    /**
     * Fixed at 2 here; the SDK returns the ad's own interaction type.
     */
    public int getInteractionType() { return INTERACTION_TYPE; }
    public void setDownloadListener(TTAppDownloadListener listener) { }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);
        void onAdShow(View view, int type);
        void onAdSkip();
        void onAdTimeOver();
    }

    /** Calls onAdTimeOver if timeOver, else onAdShow. */
    private final class ListenerTask implements Runnable {
        final AdInteractionListener listener;
        final boolean timeOver;

        ListenerTask(AdInteractionListener listener, boolean timeOver) {
            this.listener = listener;
            this.timeOver = timeOver;
        }

        @Override
        public void run() {
            if (timeOver) {
                listener.onAdTimeOver();
            } else {
                listener.onAdShow(view, INTERACTION_TYPE);
            }
        }
    }
}
