package sdk.account.login.api;

import api.client.fcm.login.ResultCallback;

/**
 * What the game implements to receive the login results.
 */
public interface LoginCallback extends ResultCallback {
}
