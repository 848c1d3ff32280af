/*
 * Test helper that launches the stub server as a separate Java process on a free port. It writes
 * the user, the token and the server address into the core preferences that CoreManager reads, and
 * it polls conditions while draining the Robolectric main looper.
 */
package com.sk.weichat;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.function.BooleanSupplier;

/** Starts the stub server as the README does, signs a user in, and waits on the main looper. */
public class StubServerHelper {
    public static String serverUrl;

    public static Process start(File data) throws Exception {
        int port;
        // Binding port 0 lets the OS choose a free port, and the socket is closed so the server
        // can take the port.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/server/StubServer.java",
                String.valueOf(port), data.getPath()).inheritIO().start();
        // The trailing slash matters because AppConfig appends paths such as statistics directly.
        serverUrl = "http://localhost:" + port + "/";
        // Polls every 100 ms until a connection succeeds, giving up after about 300 tries, roughly
        // 30 seconds, by rethrowing the last error.
        for (int tries = 0; ; tries++, Thread.sleep(100)) {
            try (Socket ignored = new Socket("localhost", port)) {
                return server;
            } catch (Exception e) {
                if (tries > 300) throw e;
            }
        }
    }

    public static void signIn(String token, String serverUrl) {
        // commit writes synchronously, so the values are visible to the next CoreManager read.
        RuntimeEnvironment.getApplication().getSharedPreferences("core", 0).edit()
                .putString("user_id", "10000").putString("access_token", token).putString("server_url", serverUrl).commit();
    }

    public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        for (long deadline = System.currentTimeMillis() + 60000; !condition.getAsBoolean(); Thread.sleep(20)) {
            if (System.currentTimeMillis() > deadline) fail("timed out waiting for " + what);
            // Idling the main looper runs posted work, such as BaseCallback's posts, so that the
            // condition can become true.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
