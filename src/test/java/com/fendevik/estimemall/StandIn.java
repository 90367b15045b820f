package com.fendevik.estimemall;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import server.MallServer;

/**
 * Test helper: the server stand-in, started once for the JVM, with the app's hosts pointed at it
 * through the proxy settings; and a wait that runs the main looper while Volley's threads work.
 */
public class StandIn {
    private static MallServer server;

    public static synchronized MallServer server() {
        if (server == null) {
            try {
                server = new MallServer(new File("stubs/server"));
                int port = server.start(0);
                System.setProperty("http.proxyHost", "127.0.0.1");
                System.setProperty("http.proxyPort", String.valueOf(port));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return server;
    }

    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** The last verification code the stand-in logged for this mobile. */
    public static String codeFor(String mobile) {
        String code = null;
        for (String line : server().log) {
            if (line.startsWith("SMS code for " + mobile + ": ")) {
                code = line.substring(line.lastIndexOf(' ') + 1);
            }
        }
        return code;
    }
}
