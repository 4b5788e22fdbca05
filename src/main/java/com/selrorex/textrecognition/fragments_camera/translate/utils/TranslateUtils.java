package com.selrorex.textrecognition.fragments_camera.translate.utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Translates text through a web translation service in the MyMemory form:
 * {@code GET <address>?q=<text>&langpair=<from>|<to>} answering
 * {@code {"responseData":{"translatedText":"..."},"responseStatus":200}}.
 * The address is the system property {@value #ADDRESS_PROPERTY}; without it the public service
 * {@value #DEFAULT_ADDRESS} is asked.
 */
public class TranslateUtils {

    public static final String ADDRESS_PROPERTY = "translate.url";
    public static final String DEFAULT_ADDRESS = "https://api.mymemory.translated.net/get";

    /**
     * Blocking: call it off the main thread. Languages are two-letter codes such as "en".
     */
    public String translate(String text, String from, String to) throws IOException, JSONException {
        // Both parts are URL-encoded, so "&" or "?" in the text and the "|" of the pair cannot
        // break the query. For example, "en|de" goes out as "en%7Cde".
        String address = System.getProperty(ADDRESS_PROPERTY, DEFAULT_ADDRESS)
                + "?q=" + URLEncoder.encode(text, "UTF-8")
                + "&langpair=" + URLEncoder.encode(from + "|" + to, "UTF-8");
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        // Connect and read limits are in milliseconds: 15 s to connect, 30 s between reads.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        try {
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("translation service answered HTTP " + code);
            }
            JSONObject answer = new JSONObject(readAll(connection.getInputStream()));
            // A missing responseStatus counts as success.
            int status = answer.optInt("responseStatus", 200);
            // Read before the status check, so a failure message carries the service's own text.
            String translated = answer.getJSONObject("responseData").getString("translatedText");
            if (status != 200) {
                throw new IOException("translation service status " + status + ": " + translated);
            }
            return translated;
        } finally {
            // Runs on every path, including the thrown ones.
            connection.disconnect();
        }
    }

    /**
     * Reads to the end of the stream as UTF-8 and closes it even when reading fails.
     */
    private static String readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
