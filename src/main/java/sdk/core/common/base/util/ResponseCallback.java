/*
 * One outcome per request: the body on success, or a code and message.
 */
package sdk.core.common.base.util;

/**
 * Answer of one HTTP request, given in the thread that made it.
 */
public interface ResponseCallback {
    void onSuccess(String result);

    void onFailure(int code, String msg);
}
