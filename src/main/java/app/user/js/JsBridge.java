/*
 * Object exposed to the identity web page. Its single JavaScript entry point posts the bridge
 * itself to the main thread, where the manager closes its dialogs and starts the check again for
 * the stored user.
 */
package app.user.js;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import app.common.util.TaskExecutor;
import app.zenvario.ZenvaRioManager;
import sdk.core.common.user.store.UserInfoHolder;

/**
 * What the identity page may call. The page calls from its own thread; the work is done on the
 * main thread.
 */
public class JsBridge implements Runnable {
    public final Activity activity;

    public JsBridge(Activity activity) {
        this.activity = activity;
    }

    /**
     * The verification is finished: the page closes and the check runs again for the held user.
     */
    @JavascriptInterface
    public void onVerifyFinished() {
        // Methods marked @JavascriptInterface are called on a background thread, so the UI work is
        // posted here, not run directly.
        TaskExecutor.execute(this);
    }

    @Override
    public void run() {
        // The activity given at construction is used, not the one the manager currently follows.
        ZenvaRioManager manager = ZenvaRioManager.SingletonHolder.instance;
        manager.dismissDialogs();
        manager.startCheck(activity, UserInfoHolder.INSTANCE.userInfo);
    }
}
