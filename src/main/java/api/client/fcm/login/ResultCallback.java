/*
 * Callback interface that delivers each login outcome as a code plus a message.
 */
package api.client.fcm.login;

/**
 * Receives the login results: 100 success, 2005 exit, other codes with their message.
 */
public interface ResultCallback {
    void onResult(int code, String message);
}
