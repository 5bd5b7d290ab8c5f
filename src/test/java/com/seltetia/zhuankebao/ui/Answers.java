/*
 * Reads the backend's answer to a GET directly, so screen tests can compare what a screen shows
 * with what the server says.
 */
package com.seltetia.zhuankebao.ui;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** What the backend answers, asked directly, to compare a screen with. */
public class Answers {

    /** The data of the answer to a GET of url by the user with this token. */
    public static JsonObject of(String url, String token) throws IOException {
        // The token is sent as a "token" request header, and only the "data" member of the parsed
        // JSON object is returned, which is null when the reply has none. An error status makes
        // getInputStream throw IOException.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestProperty("token", token);
        try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject().getAsJsonObject("data");
        }
    }
}
