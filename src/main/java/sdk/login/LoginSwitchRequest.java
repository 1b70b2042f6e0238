/*
 * Runnable that performs the signed login switch request. run takes the current time, signs it
 * with the game id and the endpoint path, and posts gameId, time and sign with the common
 * parameters. The reply goes to an InitCallbackHandler that holds this request for its callback.
 */
package sdk.login;

import java.util.HashMap;
import java.util.Map;

import sdk.core.auth.login.internal.util.ResourceUtil;
import sdk.core.common.base.util.SignUtil;
import sdk.core.common.config.api.SdkConfig;

public final class LoginSwitchRequest implements Runnable {

    public final String gameId;

    public final LoginSwitchApi.Callback callback;

    public LoginSwitchRequest(String gameId, LoginSwitchApi.Callback callback) {
        this.gameId = gameId;
        this.callback = callback;
    }

    @Override
    public void run() {
        // The same timestamp goes into the signature and into the time field, so both come from
        // this single reading.
        long timestamp = System.currentTimeMillis();
        String sign = SignUtil.sign(gameId, "0", "game/init/loginSwitch", String.valueOf(timestamp));
        Map<String, Object> param = new HashMap<>();
        param.put("gameId", gameId);
        param.put("time", timestamp);
        param.put("sign", sign);
        ResourceUtil.post(LoginSwitchApi.LOGIN_SWITCH_PATH, param, SdkConfig.getCommonParams(), new InitCallbackHandler(this));
    }
}
