/*
 * Builds portal URLs from a base and a path, and supplies the platform and SDK version sent with
 * every request.
 */
package sdk.core.common.config.api;

import java.util.HashMap;
import java.util.Map;

/**
 * The login side's portal settings. The base URL is the system property portal.url when it is set.
 */
public class SdkConfig extends app.config.SdkConfig {
    public static final String SDK_VERSION = "1.0";

    public static String buildUrl(String path) {
        // The system property overrides both bases; without it, isTest from the base class picks
        // the test or the live base.
        String base = System.getProperty("portal.url",
                isTest ? "http://test.portal.example/" : "https://www.portal.example/");
        // The base ends in a slash, so paths such as game/user/login carry none of their own.
        return base + path;
    }

    /**
     * The parameters every request carries.
     */
    public static Map<String, Object> getCommonParams() {
        // A new map is built on each call, so callers may add to it freely.
        Map<String, Object> params = new HashMap<>();
        params.put("platform", "android");
        params.put("sdkVersion", SDK_VERSION);
        return params;
    }
}
