/*
 * Opens the URL's stream, reads it line by line as UTF-8, and returns the text that was collected.
 * An IOException is logged, not thrown, so callers tell failure from success only by a null
 * result.
 */
package com.ixvoro.gps.wisatasiak;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;

/**
 * Reads the text behind a URL with a plain GET.
 */
public class HttpHandler {
    private static final String TAG = HttpHandler.class.getSimpleName();

    /**
     * Returns the body as read so far, or null when nothing was received.
     */
    public String makeServiceCall(String reqUrl) {
        StringBuilder sb = new StringBuilder();
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(new URL(reqUrl).openStream(), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                // Every line, including the last, gets a '\n' appended, so the original line
                // endings become '\n' and the result always ends with one.
                sb.append(line).append('\n');
            }
            reader.close();
        } catch (IOException e) {
            Log.e(TAG, "Request failed: " + e);
        }
        // A failure partway through still returns the lines read before it, and an empty body
        // returns null just like a failed request.
        return sb.length() == 0 ? null : sb.toString();
    }
}
