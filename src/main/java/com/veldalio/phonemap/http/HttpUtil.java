/*
 * Performs a blocking GET and returns the body as UTF-8 text, so callers run it on a background
 * thread. get first passes the URL through encode and then opens the connection with fixed
 * timeouts. Every failure, whether a bad URL, a timeout, an I/O error or a non-2xx status, becomes
 * null, so callers only need to test for null.
 */
package com.veldalio.phonemap.http;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain HTTP GET for the map services. The callers percent-encode the words they put into a URL;
 * any space or other character a URL cannot carry (Chinese text) still left is percent-encoded as
 * UTF-8 here, and %XX already in the URL is kept.
 */
public class HttpUtil {
    /**
     * Milliseconds: 10 s to connect, and 15 s for each read of the body.
     */
    private static final int CONNECT_TIMEOUT = 10000;
    private static final int READ_TIMEOUT = 15000;

    /** The body as UTF-8 text, or null when there is no answer or the status is not 2xx. */
    public static String get(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(encode(url)).openConnection();
            connection.setConnectTimeout(CONNECT_TIMEOUT);
            connection.setReadTimeout(READ_TIMEOUT);
            // getResponseCode sends the request. Any status outside 200 to 299 gives null,
            // including a 3xx that the connection does not follow by itself.
            int status = connection.getResponseCode();
            if (status < 200 || status > 299) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            return new String(out.toByteArray(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String encode(String url) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < url.length(); i++) {
            char c = url.charAt(i);
            // A % followed by two hex digits stays as an escape, so "%41" passes through
            // unchanged. A % without them becomes "%25", so "50%" turns into "50%25".
            if (c == '%' && i + 2 < url.length() && isHex(url.charAt(i + 1)) && isHex(url.charAt(i + 2))) {
                sb.append(c);
            } else if (c <= ' ' || c >= 0x7f || c == '%' || "\"<>\\^`{}".indexOf(c) >= 0) {
                // A high surrogate is taken together with the char after it, so an emoji is
                // encoded as its four UTF-8 bytes rather than as two broken halves.
                int end = Character.isHighSurrogate(c) && i + 1 < url.length() ? i + 2 : i + 1;
                for (byte b : url.substring(i, end).getBytes("UTF-8")) {
                    sb.append('%').append(String.format("%02X", b & 0xff));
                }
                // Moves i onto the last char consumed, so the loop's i++ steps past a surrogate
                // pair.
                i = end - 1;
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    private static boolean isHex(char c) {
        return (c >= '0' && c <= '9') || (c >= 'a' && c <= 'f') || (c >= 'A' && c <= 'F');
    }
}
