/*
 * Login result handler that reports the outcome on the given activity, mostly as a short toast.
 */
package org.cocos2dx.javascript;

import android.util.Log;
import android.widget.Toast;

import sdk.account.login.api.LoginCallback;
import sdk.account.login.api.LoginInfo;
import sdk.account.login.api.LoginManager;

class ToastCallback implements LoginCallback {
    final AppActivity activity;

    ToastCallback(AppActivity appActivity) {
        this.activity = appActivity;
    }

    @Override
    public void onResult(int code, String message) {
        Toast toast = null;
        // Code 100 with login info requests SDK permissions and toasts the info; 100 without info
        // returns silently; 2005 logs and finishes the activity; any other code toasts message. So
        // toast is non-null whenever show is reached.
        if (code == 100) {
            LoginInfo info = LoginManager.getLoginInfo();
            if (info == null)
                return;
            TTAdManagerHolder.get().requestPermissionIfNecessary(AppActivity._appactivity);
            toast = Toast.makeText(activity, info.toString(), Toast.LENGTH_SHORT);
        } else if (2005 == code) {
            Log.e(AppActivity.TAG, "登陆失败");
            activity.finish();
            return;
        } else {
            toast = Toast.makeText(activity, message, Toast.LENGTH_SHORT);
        }
        toast.show();
    }
}
