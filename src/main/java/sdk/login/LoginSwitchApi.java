/*
 * Entry point for the login switch exchange. requestLoginSwitch hands a LoginSwitchRequest to
 * HttpClient, and parseResponse turns the reply body into a SwitchResponseTask run on
 * TaskExecutor.
 */
package sdk.login;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.util.HttpClient;
import app.common.util.TaskExecutor;
import sdk.core.common.config.api.SdkConfig;

public class LoginSwitchApi {
    public static final String LOGIN_SWITCH_PATH = SdkConfig.buildUrl("game/init/loginSwitch");

    /**
     * Empty marker interface; downstream tasks cast implementations to LoginCallbackAdapter.
     */
    public interface Callback {
    }

    public static void parseResponse(String jsonStr, Callback cb) throws JSONException {
        JSONObject json = new JSONObject(jsonStr);
        // Missing fields become 0, an empty string and null through the opt getters, so only
        // malformed JSON throws.
        int code = json.optInt("code");
        String message = json.optString("msg");
        JSONObject resultObj = json.optJSONObject("data");
        TaskExecutor.execute(new SwitchResponseTask(resultObj, code, cb, message));
    }

    public static void requestLoginSwitch(String gameId, Callback callback) {
        HttpClient.submit(new LoginSwitchRequest(gameId, callback));
    }
}
