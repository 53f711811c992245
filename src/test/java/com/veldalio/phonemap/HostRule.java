/*
 * Prepares the host for app tests. before creates the device folders, starts MapServiceServer on a
 * free port and points http.proxyHost and http.proxyPort at it. after stops whichever server is up
 * and clears both properties. Tests can swap the service mid-run with stopServer or answer, and
 * use await to pump the main looper while worker threads reply.
 */
package com.veldalio.phonemap;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.rules.ExternalResource;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import mapservice.MapServiceServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of a run: the folders a device has (the app's data folder and /sdcard), the map
 * web service replacement on a free port with the JVM's http proxy pointing at it, and a wait that
 * lets the app's worker threads answer while the main looper runs.
 */
public class HostRule extends ExternalResource {
    private MapServiceServer server;
    private HttpServer fixed;
    /** The raw query of each request the fixed answer got. */
    public final List<String> asked = new CopyOnWriteArrayList<String>();

    @Override
    protected void before() {
        prepareDevice();
        // Port 0 lets the system pick a free port, which getPort reads back.
        server = MapServiceServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
    }

    @Override
    protected void after() {
        stopServer();
        if (fixed != null) {
            fixed.stop(0);
        }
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

    /** The service is replaced by one that gives this body to every request. */
    public void answer(String body) throws IOException {
        stopServer();
        fixed = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        fixed.createContext("/", ex -> {
            // Recorded before the reply is sent, so a test that sees the reply also sees the
            // query.
            asked.add(ex.getRequestURI().getRawQuery());
            byte[] bytes = body.getBytes("UTF-8");
            ex.sendResponseHeaders(200, bytes.length);
            ex.getResponseBody().write(bytes);
            ex.close();
        });
        fixed.start();
        System.setProperty("http.proxyPort", String.valueOf(fixed.getAddress().getPort()));
    }

    /** The decoded value of one parameter of a raw query (not its first). */
    public static String param(String rawQuery, String name) throws Exception {
        // Splitting on "&name=" finds the parameter only when another one comes before it. For
        // "a=1&key=x%20y&b=2" and "key" it takes "x%20y" up to the next & and decodes it to "x y".
        // A missing name throws ArrayIndexOutOfBoundsException.
        return URLDecoder.decode(rawQuery.split("&" + name + "=")[1].split("&")[0], "UTF-8");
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
                // idle runs all main looper work already due, including results that worker
                // threads have posted.
                shadowOf(Looper.getMainLooper()).idle();
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("condition not met in time");
                }
                // The pause gives worker threads time to post before the next idle.
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
