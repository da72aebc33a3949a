package com.fenvoza.android.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.fenvoza.common.collection.ParamMap;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * HTTP form posts to the server and queries of the device's network state.
 */
public class NetworkUtils {

    private static final int CONNECT_TIMEOUT = 15000;
    private static final int READ_TIMEOUT = 30000;

    /**
     * Posts the fields of params (a NameValueList or ParamMap), in their order, as a UTF-8
     * application/x-www-form-urlencoded body and returns the response body, or an empty answer when
     * the request fails or the server answers with an HTTP error.
     */
    public static String postForm(Context context, String url, Object params) {
        // conn stays null until the URL opens, so the finally only disconnects a connection that
        // exists.
        HttpURLConnection conn = null;
        try {
            StringBuilder body = new StringBuilder();
            // params must be a Map. Anything else, or null, throws here and the catch returns "".
            // A null key or value is sent as the text "null".
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) params).entrySet()) {
                if (body.length() > 0) {
                    body.append('&');
                }
                body.append(URLEncoder.encode(String.valueOf(entry.getKey()), "UTF-8"))
                        .append('=')
                        .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            }
            // The encoded text is ASCII, so its byte count equals its length. The fixed length
            // below must match this count.
            byte[] data = body.toString().getBytes(StandardCharsets.UTF_8);

            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            conn.setReadTimeout(READ_TIMEOUT);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type",
                    "application/x-www-form-urlencoded; charset=UTF-8");
            // Fixed-length mode sends Content-Length and streams the body unbuffered. Writing any
            // other number of bytes fails the request.
            conn.setFixedLengthStreamingMode(data.length);
            OutputStream out = conn.getOutputStream();
            try {
                out.write(data);
            } finally {
                out.close();
            }

            // Any status outside 200..299 returns "" without reading the error body.
            if (conn.getResponseCode() / 100 != 2) {
                return "";
            }
            InputStream in = conn.getInputStream();
            try {
                ByteArrayOutputStream result = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    result.write(buffer, 0, n);
                }
                return new String(result.toByteArray(), StandardCharsets.UTF_8);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            // Failures are only logged, so callers cannot tell a failed request from an empty 2xx
            // body.
            e.printStackTrace();
            return "";
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Same request as postForm.
     */
    public static String post(Context context, String url, ParamMap<String, String> params) {
        return postForm(context, url, params);
    }

    /**
     * Same request as postForm.
     */
    public static String postRequest(Context context, String url,
            ParamMap<String, String> params) {
        return postForm(context, url, params);
    }

    /**
     * Returns whether the device has a connected network.
     */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    /**
     * Returns the ConnectivityManager type of the active network (TYPE_WIFI is 1, TYPE_MOBILE is
     * 0), or -1 when there is none.
     */
    public static int getNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        // A network that exists but is not connected also gives -1.
        return info != null && info.isConnected() ? info.getType() : -1;
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is treated as no network.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }
}
