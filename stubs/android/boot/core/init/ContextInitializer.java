package boot.core.init;

import android.content.Context;

/**
 * Stand-in for the host's start-up library that prepares the base context; on this runtime there
 * is nothing to prepare.
 */
public class ContextInitializer {

    public static void install(Context base) {
    }
}
