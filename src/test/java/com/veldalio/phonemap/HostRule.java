package com.veldalio.phonemap;

import android.os.Looper;

import org.junit.rules.ExternalResource;

import java.io.File;
import java.util.concurrent.Callable;

import mapservice.MapServiceServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of a run: the folders a device has (the app's data folder and /sdcard), the map
 * web service replacement on a free port with the JVM's http proxy pointing at it, and a wait that
 * lets the app's worker threads answer while the main looper runs.
 */
public class HostRule extends ExternalResource {
    private MapServiceServer server;

    @Override
    protected void before() {
        prepareDevice();
        server = MapServiceServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
    }

    @Override
    protected void after() {
        stopServer();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /** The service goes away: requests through the proxy get no answer. */
    public void stopServer() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    /** Creates the folders a device has, as the device would. */
    public static void prepareDevice() {
        new File("/data/data/com.veldalio.phonemap").mkdirs();
        new File("/sdcard").mkdirs();
    }

    /** Runs the main looper until the condition holds (worker threads answer meanwhile), at most 15 s. */
    public static void await(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("condition not met in time");
                }
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
