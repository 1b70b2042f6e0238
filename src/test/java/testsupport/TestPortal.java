/*
 * Gives all tests one shared portal server process, and a wait that runs the main looper until
 * answers from background requests have been handled.
 */
package testsupport;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.concurrent.Callable;

/**
 * Starts the portal stand-in (stubs/portal) once for the test run, on the port that the build put
 * into portal.url, and waits for answers that come back through the main looper.
 */
public final class TestPortal {

    public static synchronized void start() throws Exception {
        // A system property marks the start, so later calls in the same JVM return at once;
        // synchronized stops two callers from both starting the server.
        if (System.getProperty("portal.started") != null) {
            return;
        }
        // Keeps only the trailing port digits of portal.url, so a value ending ":8123/" gives
        // "8123"; the value must end in a colon, digits and a slash.
        String port = System.getProperty("portal.url").replaceAll(".*:(\\d+)/$", "$1");
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        final Process process = new ProcessBuilder(java, "stubs/portal/PortalServer.java", port).start();
        // Blocks until the server prints its first line, which is taken to mean it is ready for
        // requests.
        new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
        // Stops the server process when the test JVM exits.
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        System.setProperty("portal.started", "true");
    }

    /**
     * Runs the main looper until the condition holds; requests answer from a background thread.
     */
    public static void await(Callable<Boolean> condition) throws Exception {
        // 500 rounds with 10 ms sleeps give about 5 seconds, plus the time spent idling.
        for (int i = 0; i < 500; i++) {
            // Idling before each check handles the answers already posted to the main looper.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("condition not met in 5 s");
    }
}
