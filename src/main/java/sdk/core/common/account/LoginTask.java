/*
 * Serves as both the HTTP callback and the main-thread job of a network login. The callback
 * methods only record the answer and hand the task to TaskExecutor. run then reads those fields,
 * clears the coordinator's busy flag and reports to the listener. A successful login also stores
 * the user, writes the login time and uid list to the preferences, and starts the ZenvaRioManager
 * check.
 */
package sdk.core.common.account;

import android.app.Activity;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.util.TaskExecutor;
import app.event.EventReporter;
import app.user.bean.UserInfo;
import app.zenvario.ZenvaRioManager;
import sdk.core.auth.login.internal.util.ResourceUtil;
import sdk.core.common.account.listener.LoginFlowListener;
import sdk.core.common.base.util.ResponseCallback;
import sdk.core.common.user.store.UserInfoHolder;

/**
 * Takes the answer of the network login and applies it on the main thread: code 1000 with a uid
 * logs the user in, 1000 without one is no account, any other code or a failed request is an
 * error.
 */
public class LoginTask implements ResponseCallback, Runnable {
    public final LoginCoordinator coordinator;
    public final Activity activity;
    public final LoginFlowListener listener;
    /**
     * Non-null only after onSuccess; run treats null as the failure case.
     */
    public String result;
    public int errorCode;
    public String errorMsg;

    public LoginTask(LoginCoordinator coordinator, Activity activity, LoginFlowListener listener) {
        this.coordinator = coordinator;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onSuccess(String result) {
        this.result = result;
        // Only records the body here; parsing and the listener wait for run.
        TaskExecutor.execute(this);
    }

    @Override
    public void onFailure(int code, String msg) {
        this.errorCode = code;
        this.errorMsg = msg;
        TaskExecutor.execute(this);
    }

    @Override
    public void run() {
        // Cleared first, so every outcome below leaves the flag false.
        coordinator.running.set(false);
        if (result == null) {
            listener.onErrorCode(errorCode, errorMsg);
            return;
        }
        JSONObject json;
        try {
            json = new JSONObject(result);
        } catch (JSONException e) {
            // A body that is not JSON is reported as code -1 with the parser's message.
            listener.onErrorCode(-1, e.getMessage());
            return;
        }
        // A missing code reads as 0 and therefore counts as an error.
        int code = json.optInt("code");
        if (code != 1000) {
            listener.onErrorCode(code, json.optString("msg"));
            return;
        }
        JSONObject data = json.optJSONObject("data");
        // An empty uid counts the same as no data: the account check answers null.
        if (data == null || TextUtils.isEmpty(data.optString("uid"))) {
            listener.onAccountChecked(null);
            return;
        }
        UserInfo info = new UserInfo();
        info.uid = data.optString("uid");
        info.nick = data.optString("nick");
        info.platform = data.optString("platform");
        info.token = data.optString("token");
        // Stored before the check starts, so the holder has the new user when startCheck runs.
        UserInfoHolder.INSTANCE.userInfo = info;
        // The login time (seconds) and the newest uid first are what the policy window reads.
        String ids = ResourceUtil.getPolicyIdList(activity);
        // Example: with the stored list u1, a login of u2 at 1,000,000 ms stores startTime 1000
        // and the list u2|u1. An empty list stores just the uid.
        ResourceUtil.getPrefs(activity).edit()
                .putLong("startTime", System.currentTimeMillis() / 1000)
                .putString("policyIdList", ids.isEmpty() ? info.uid : info.uid + "|" + ids)
                .commit();
        // The coordinator's listener becomes the event reporter's login callback before the check
        // begins.
        EventReporter.SingletonHolder.instance.loginCallback = coordinator.callback;
        ZenvaRioManager.SingletonHolder.instance.startCheck(activity, info);
        // The listener hears of success only after the holder, preferences and check are set up.
        listener.onAccountChecked(info);
    }
}
