/*
 * Adds log as another name for info, so both print identically.
 */
package sdk.core.common.base.util;

/**
 * The login side's name for app.common.util.Logger; its enabled switch is the same one.
 */
public class Logger extends app.common.util.Logger {

    public static void log(String tag, String msg) {
        info(tag, msg);
    }
}
