/*
 * Performs one blocking HTTPS GET and returns its status code and body text. execute builds the
 * URL with appendQuery, logs it at verbose level, sends the entries of the headers map and reads
 * the whole body as UTF-8. Whatever happens, the stream and connection are released in finally
 * before any exception leaves. appendQuery encodes values but not keys and merges with any query
 * already in the base URL.
 */
package app.http;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

public final class HttpGetRequest {

    public final String baseUrl;
    public final Map<String, String> queryParams;
    /**
     * Starts empty; callers add header names and values before execute, and both must be Strings.
     */
    public final HashMap headers;

    public HttpGetRequest(String baseUrl, HashMap queryParams) {
        this.baseUrl = baseUrl;
        // Kept by reference, so changes to the map before execute still count.
        this.queryParams = queryParams;
        this.headers = new HashMap();
    }

    public final HttpResponse execute() throws IOException {
        HttpsURLConnection conn = null;
        InputStream inputStream = null;

        int responseCode = -1;
        String body = null;

        try {
            String urlWithParams = appendQuery(this.baseUrl, this.queryParams);
            String responseStr = "GET Request URL: " + urlWithParams;

            // Logs only when the tag is loggable at VERBOSE (level 2), and then the full URL,
            // query included, goes to the log.
            if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                Log.v("FirebaseCrashlytics", responseStr, null);
            }

            URL url = new URL(urlWithParams);

            // A non-https URL makes this cast throw ClassCastException.
            conn = (HttpsURLConnection) url.openConnection();

            // 10 seconds each, the same as TimeoutDefaults.DEFAULT_TIMEOUT_MS but set here
            // directly.
            conn.setReadTimeout(10000);
            conn.setConnectTimeout(10000);
            conn.setRequestMethod("GET");
            Iterator iterator = this.headers.entrySet().iterator();

            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();

                // addRequestProperty keeps earlier values for the same name instead of replacing
                // them.
                conn.addRequestProperty((String) entry.getKey(), (String) entry.getValue());
            }

            conn.connect();
            responseCode = conn.getResponseCode();
            // For an error status such as 404, getInputStream throws IOException, so the method
            // throws instead of returning the code.
            inputStream = conn.getInputStream();

            if (inputStream != null) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
                char[] buffer = new char[8192];
                StringBuilder stringBuilder = new StringBuilder();

                int bytesRead;

                // Appends exactly the chars each read returned, until read gives -1 at end of
                // stream.
                while ((bytesRead = reader.read(buffer)) != -1) {
                    stringBuilder.append(buffer, 0, bytesRead);
                }

                body = stringBuilder.toString();

            }

        } finally {
            // Closes the stream before disconnecting.
            if (inputStream != null) {
                inputStream.close();
            }

            if (conn != null) {
                conn.disconnect();
            }

        }

        // body stays null when no stream was returned; an empty body gives an empty string.
        return new HttpResponse(responseCode, body);
    }

    public static String appendQuery(String baseUrl, Map queryMap) throws UnsupportedEncodingException {
        Iterator iterator = queryMap.entrySet().iterator();

        // An empty map returns the base URL untouched.
        if (!iterator.hasNext()) {
            return baseUrl;
        }

        Map.Entry entry = (Map.Entry) iterator.next();
        // Keys are appended without encoding, so they must already be URL-safe.
        StringBuilder queryBuilder = (new StringBuilder()).append((String) entry.getKey()).append('=');

        String value;

        // A null value is written as an empty string
        if (entry.getValue() == null) {
            value = "";
        } else {
            value = URLEncoder.encode((String) entry.getValue(), "UTF-8");
        }

        queryBuilder.append(value);

        // Each remaining entry repeats the first one's steps with an '&' in front.
        while (iterator.hasNext()) {
            entry = (Map.Entry) iterator.next();
            queryBuilder.append('&').append((String) entry.getKey()).append('=');

            if (entry.getValue() == null) {
                value = "";
            } else {
                value = URLEncoder.encode((String) entry.getValue(), "UTF-8");
            }

            queryBuilder.append(value);
        }

        String queryString = queryBuilder.toString();

        if (queryString.isEmpty()) {
            return baseUrl;
        }

        return baseUrl.contains("?") ? baseUrl + (!baseUrl.endsWith("&") ? "&".concat(queryString) : queryString) : baseUrl + "?" + queryString;
    }
}
