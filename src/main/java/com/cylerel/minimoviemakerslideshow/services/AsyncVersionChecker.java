/*
 * The work lives in the static fetchVersion, which CheckService also calls directly on its own
 * thread; the AsyncTask wrapper only runs it for its first argument. One GET is made and a 404
 * becomes the marker string. Any other status is read as a page, and the first softwareVersion
 * element's text is returned.
 */
package com.cylerel.minimoviemakerslideshow.services;

import android.os.AsyncTask;
import android.util.Log;

import com.cylerel.minimoviemakerslideshow.models.Enum;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads an app's current version from its store details page. The result is that version,
 * Enum.Error.NotFoundApp.toString() when the store has no such app, or null when the store cannot
 * be reached or its page lists no version.
 */
public class AsyncVersionChecker extends AsyncTask<String, Void, String> {
    /**
     * The details page address, to which the package name is appended. The system property
     * "store.url" points it elsewhere, for example at a local stand-in.
     */
    public static final String STORE_URL = "https://play.google.com/store/apps/details?id=";
    /**
     * Captures the text between the tag's closing '>' and the next '<', trimmed by the lazy group
     * and the surrounding whitespace matchers: '>  2.1.0 \n<' gives '2.1.0'.
     */
    private static final Pattern VERSION = Pattern.compile("itemprop=\"softwareVersion\">\\s*([^<]+?)\\s*<");

    @Override
    protected String doInBackground(String... packageNames) {
        // At least one argument is required; only the first is checked.
        return fetchVersion(packageNames[0]);
    }

    public static String fetchVersion(String packageName) {
        try {
            // The property is read on every call, so changing it affects the next request without
            // any reinitialisation.
            HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("store.url", STORE_URL) + packageName).openConnection();
            // Ten seconds each for connecting and for reading. A timeout throws and is turned into
            // null by the outer catch.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            try {
                // getResponseCode sends the request, and only 404 is singled out. For other error
                // codes getInputStream throws, which also yields null.
                if (connection.getResponseCode() == HttpURLConnection.HTTP_NOT_FOUND) {
                    return Enum.Error.NotFoundApp.toString();
                }
                StringBuilder page = new StringBuilder();
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"))) {
                    String line;
                    while ((line = reader.readLine()) != null) {
                        // Newlines are kept so the whitespace parts of the pattern can match
                        // across a version split over several lines.
                        page.append(line).append('\n');
                    }
                }
                Matcher matcher = VERSION.matcher(page);
                return matcher.find() ? matcher.group(1) : null;
            } finally {
                // Runs however the inner block exits, including the early 404 return.
                connection.disconnect();
            }
        } catch (Exception e) {
            Log.d("Version check error :", String.valueOf(e));
            return null;
        }
    }
}
