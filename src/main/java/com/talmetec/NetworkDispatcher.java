/*
 * Sends one event to a server as an HTTP POST and reports whether it got through. The event's JSON
 * text is gzip-compressed, Base64-encoded and URL-encoded into a form-style body. The target is
 * the event's own base URL with a fixed path appended when one is set, or the default address
 * otherwise.
 */
package com.talmetec;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.zip.GZIPOutputStream;

public class NetworkDispatcher {

    private static final boolean DEBUG = false;
    private static final String TAG = "NetworkDispatcher";

    private static final String DEFAULT_URL = AnalyticsTracker.DEFAULT_BASE_URL + "/data?m=Api&a=saveAction&e=android&data=";

    /**
     * Returns true only for an HTTP 200 or 502 response. A malformed URL or any I/O failure
     * returns false, and the finally block closes the stream and disconnects whenever they were
     * opened.
     */
    public boolean dispatchEvent(Event event) {
        StringBuilder payload = new StringBuilder("&e=android&data=");
        String jsonStr = event.eventInfo;
        payload.append(encodeData(jsonStr));
        String userUrl = null;
        if (!TextUtils.isEmpty(event.baseUrl)){
            userUrl = event.baseUrl + "/index.php?m=Api&a=saveAction&e=android&data="; // 获取event中用户配置传过来的url
        }
        boolean dispatched = false;

        URL url = null;
        HttpURLConnection conn = null;
        DataOutputStream dos = null;
        try {
            if (TextUtils.isEmpty(userUrl)){
                url = new URL(DEFAULT_URL);
            }else {
                url = new URL(userUrl);
            }

            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Charset", "UTF-8");
            // The body is all ASCII (a fixed prefix plus URL-encoded Base64), so its character
            // count equals the number of bytes written below.
            conn.setRequestProperty("Content-Length", String.valueOf(payload.length()));
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setConnectTimeout(20 * 1000);
            conn.setReadTimeout(20 * 1000);
            dos = new DataOutputStream(conn.getOutputStream());
            dos.write(payload.toString().getBytes());
            dos.flush();

            conn.connect();

            // Reading the response code waits for the server's answer, bounded by the 20-second
            // connect and read timeouts set above.
            int resCode = conn.getResponseCode();
            if (resCode == HttpURLConnection.HTTP_OK || resCode == HttpURLConnection.HTTP_BAD_GATEWAY){
                dispatched = true;
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (dos != null) {
                    dos.close();
                }
                if (conn != null) {
                    conn.disconnect();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return dispatched;
    }

    // 对 json 转码
    private String encodeData(String jsonStr){
        // Gzips the UTF-8 bytes of the JSON, Base64-encodes the result, then URL-encodes that so
        // '+', '/' and '=' survive as a form value. If compression throws, whatever bytes reached
        // the buffer are still encoded and returned.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        GZIPOutputStream gzipOut;
        try {
            gzipOut = new GZIPOutputStream(bos);

            gzipOut.write(jsonStr.getBytes("UTF-8"));

            gzipOut.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        char[] encodedChars = Base64Coder.encode(bos.toByteArray());
        String encode = String.valueOf(encodedChars);

        try {
            encode = URLEncoder.encode(encode, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return encode;
    }
}
