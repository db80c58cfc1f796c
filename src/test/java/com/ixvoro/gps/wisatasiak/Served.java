/*
 * Serves files from a fresh temporary folder through DataServer and points the JVM's plain-HTTP
 * proxy at it, so the app's requests to any host are answered from that folder. Tests write files
 * with put, call stop when done, and use waitUntil to let background work finish while the main
 * looper runs.
 */
package com.ixvoro.gps.wisatasiak;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import server.DataServer;

/** Test helper: the data-server stand-in on files a test writes, with the JVM's proxy on it. */
final class Served {
    private final File folder;
    private final DataServer server;

    Served() throws IOException {
        // Each instance gets its own temporary folder, so files do not carry over between tests.
        folder = Files.createTempDirectory("served").toFile();
        // The port in use is read back with getPort just below, rather than being fixed.
        server = new DataServer(folder, 0);
        // These properties apply to the whole JVM, so plain http: requests made through URL go to
        // this server. stop does not clear them.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
    }

    /** Serves text at http://<any host>/<path>. */
    void put(String path, String text) throws IOException {
        File file = new File(folder, path);
        // Creates the intermediate folders of nested paths such as dboard/folder/data.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    void stop() {
        server.stop();
    }

    /** Runs the main looper until the condition holds, for at most 10 s. */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // The condition is checked before the first sleep, so a condition that already holds
        // returns at once.
        boolean held = condition.getAsBoolean();
        // 400 rounds of 25 ms make the 10 s limit. If the time runs out, the assertion fails.
        for (int i = 0; i < 400 && !held; i++) {
            Thread.sleep(25);
            // Runs the work posted to the main thread, such as AsyncTask results and delayed
            // starts, so the condition can change.
            shadowOf(Looper.getMainLooper()).idle();
            held = condition.getAsBoolean();
        }
        assertTrue(held);
    }
}
