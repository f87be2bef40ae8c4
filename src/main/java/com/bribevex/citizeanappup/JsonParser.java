/*
 * Opens one HTTP connection per call to baseUrl() plus the given path, optionally sends a JSON
 * body, and returns the reply as UTF-8 text. Every failure, whether a non-200 status or an
 * IOException, is logged and turned into "". The connection is always disconnected in finally.
 */
package com.bribevex.citizeanappup;

import android.util.Log;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Makes one call to the app's server. The path and query are appended to the base URL as they
 * are, so a caller that puts raw JSON in the query sends it raw.
 */
public class JsonParser {

    public static final String DEFAULT_BASE_URL =
            "http://citizenapp.example/102_CitizenApp/api/CitizenApp108/";

    private static final int TIMEOUT = 30000;

    /**
     * The server's base URL, ending in "/". The system property citizenapp.base.url points runs
     * and tests at another server.
     */
    public static String baseUrl() {
        // The property is read on every call, so setting or clearing it changes the target from
        // the next call on; the tests set it before each run.
        return System.getProperty("citizenapp.base.url", DEFAULT_BASE_URL);
    }

    /**
     * Returns the text of a 200 reply, or "" when the call fails, so that callers parsing it get a
     * JSONException rather than a null.
     */
    public String makeServiceCall(String pathAndQuery, String method, JSONObject body) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(baseUrl() + pathAndQuery).openConnection();
            conn.setRequestMethod(method);
            // Both timeouts are 30 s, so a dead server can hold a call for up to 30 s while
            // connecting and up to 30 s for each stalled read.
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            // Only a non-null body turns on output and the JSON content type. The
            // try-with-resources closes the stream once the UTF-8 bytes are written.
            if (body != null) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/json");
                try (OutputStream os = conn.getOutputStream()) {
                    os.write(body.toString().getBytes("UTF-8"));
                }
            }
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Log.e("JsonParser", "HTTP " + conn.getResponseCode() + " for " + pathAndQuery);
                return "";
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                // Copies the reply in 4 KB chunks until read returns -1 and decodes the bytes once
                // at the end, so a multi-byte character split across two chunks still decodes
                // whole.
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
                return out.toString("UTF-8");
            }
        } catch (IOException e) {
            Log.e("JsonParser", "call failed: " + pathAndQuery, e);
            return "";
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
