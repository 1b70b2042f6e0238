/*
 * Runs one network login. requestLogin marks the coordinator as busy and hands a new instance to
 * HttpClient. Its thread calls run, which signs the request and posts it with the LoginTask as the
 * response callback.
 */
package sdk.core.common.account;

import java.util.HashMap;
import java.util.Map;

import app.common.util.HttpClient;
import sdk.core.auth.login.internal.util.ResourceUtil;
import sdk.core.common.base.util.SignUtil;
import sdk.core.common.config.api.SdkConfig;

/**
 * The network login: a signed POST whose answer goes to the LoginTask. It is run by HttpClient.
 */
public class LoginApi implements Runnable {
    public static final String LOGIN_PATH = "game/user/login";

    public final String gameId;
    public final LoginTask task;

    public LoginApi(String gameId, LoginTask task) {
        this.gameId = gameId;
        this.task = task;
    }

    public static void requestLogin(String gameId, LoginTask task) {
        // Set before sending; LoginTask.run clears it when the answer is applied.
        task.coordinator.running.set(true);
        HttpClient.send(new LoginApi(gameId, task));
    }

    @Override
    public void run() {
        long timestamp = System.currentTimeMillis();
        // Signed over the gameId, "0", the path and the timestamp joined: gameId g7 at time 123
        // signs the text g70game/user/login123.
        String sign = SignUtil.sign(gameId, "0", LOGIN_PATH, String.valueOf(timestamp));
        Map<String, Object> param = new HashMap<>();
        param.put("gameId", gameId);
        // The same timestamp goes into the form as time, so it matches the signed value.
        param.put("time", timestamp);
        param.put("sign", sign);
        ResourceUtil.post(SdkConfig.buildUrl(LOGIN_PATH), param, SdkConfig.getCommonParams(), task);
    }
}
