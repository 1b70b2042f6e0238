/*
 * Static helpers that resolve resources by name in the calling app's package, set up web views and
 * show short toasts, plus two static fields for the current game.
 */
package app.support;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

/**
 * Resource look-ups by name, and the game settings that LoginManager.initSdk fills.
 */
public class ResourceUtil {
    public static String gameId;
    public static int orientation;

    public static String getPrefsName() {
        return "fcm_sdk_prefs";
    }

    /**
     * Returns 0 when the package has no id of that name, so the caller finds no view for it;
     * getDrawableId behaves the same way.
     */
    public static int getResId(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    public static int getDrawableId(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    public static void setupWebView(WebView webView) {
        WebSettings settings = webView.getSettings();
        // Turns on JavaScript and DOM storage, which pages need in order to run scripts and keep
        // local data.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
