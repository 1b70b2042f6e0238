/*
 * Helpers for the login flow. They check connectivity, read and write the login values in a
 * private preferences file named by the base class, and send a form-encoded POST synchronously.
 * The stored startTime and policyIdList are written by the login task after a successful login and
 * read back here. post makes the login request and answers its ResponseCallback on the same
 * thread.
 */
package sdk.core.auth.login.internal.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import sdk.core.common.base.util.ResponseCallback;

/**
 * The login side's helpers: network state, the stored login values and the form POST.
 */
public class ResourceUtil extends app.support.ResourceUtil {
    public static Context appContext;

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and the absence of an active network both count as
        // offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean checkNetwork(Context context) {
        return isNetworkAvailable(context);
    }

    public static SharedPreferences getPrefs(Context context) {
        // The file name comes from getPrefsName in the base class, so every caller shares one
        // file.
        return context.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE);
    }

    /**
     * The last login time in seconds, 0 before any login.
     */
    public static long getStartTime(Context context) {
        return getPrefs(context).getLong("startTime", 0);
    }

    /**
     * The uids that logged in, newest first, separated by "|".
     */
    public static String getPolicyIdList(Context context) {
        // Empty until the first login; for example, after u1 and then u2 log in, it reads u2|u1.
        return getPrefs(context).getString("policyIdList", "");
    }

    public static void saveLoginParams(Context context, String gameId, int orientation) {
        // commit writes synchronously, so the values are stored when this returns.
        getPrefs(context).edit()
                .putString("gameId", gameId)
                .putInt("orientation", orientation)
                .commit();
    }

    /**
     * Posts the parameters as a form in the calling thread and answers the callback there.
     */
    public static void post(String url, Map<String, Object> params, Map<String, Object> commonParams, ResponseCallback callback) {
        // Common parameters go in first and the call's own parameters over them, so on a shared
        // key the call's value wins: common platform=android with params platform=ios sends ios.
        Map<String, Object> all = new HashMap<>(commonParams);
        all.putAll(params);
        StringBuilder form = new StringBuilder();
        HttpURLConnection conn = null;
        try {
            // HashMap order is not fixed, so the fields appear in no set order. Keys and values
            // are UTF-8 URL-encoded, and values go through String.valueOf, so a null value is sent
            // as the text null.
            for (Map.Entry<String, Object> entry : all.entrySet()) {
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            }
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Connecting and reading each give up after ten seconds, which arrives in the catch as
            // an IOException.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = conn.getOutputStream();
            out.write(form.toString().getBytes("UTF-8"));
            out.close();
            int code = conn.getResponseCode();
            // Only 200 counts as success. Any other status, including other 2xx codes, goes to
            // onFailure with the status and its message, and the body is not read.
            if (code != HttpURLConnection.HTTP_OK) {
                callback.onFailure(code, conn.getResponseMessage());
                return;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // Reads to the end of the stream in 4 KB chunks, so the whole body is collected before
            // it is decoded as UTF-8.
            while ((n = in.read(buffer)) != -1) {
                body.write(buffer, 0, n);
            }
            in.close();
            callback.onSuccess(body.toString("UTF-8"));
        } catch (IOException e) {
            // Network and I/O errors are reported with code -1 and the exception text.
            callback.onFailure(-1, e.toString());
        } finally {
            // Runs on every path: success, an HTTP failure or an exception.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
