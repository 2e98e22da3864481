/*
 * Holds one process-wide OkHttp client and services base address, builds JSON POST requests, and
 * runs them either blocking or on a Bolts background task. Call init first, because until then
 * both static fields are null; the application does this in onCreate.
 */
package com.cydanix.api;

import com.google.gson.Gson;

import bolts.Task;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

// The app's HTTP client and services address, set by the application at start.
public final class Api {
    public static final Gson GSON = new Gson();
    private static final MediaType JSON = MediaType.parse("application/json");
    private static OkHttpClient client;
    private static String servicesUrl;

    public static void init(OkHttpClient appClient, String url) {
        client = appClient;
        servicesUrl = url;
    }

    public static OkHttpClient client() {
        return client;
    }

    public static Request post(String url, Object body) {
        String fullUrl = url.startsWith("/") ? servicesUrl + url : url;
        return new Request.Builder().url(fullUrl).post(RequestBody.create(JSON, GSON.toJson(body))).build();
    }

    public static String execute(OkHttpClient httpClient, Request request) throws IOException {
        try (Response response = httpClient.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            return response.body().string();
        }
    }

    public static void enqueue(Request request) {
        // The Task is not returned, so the caller sees neither the body nor any failure.
        Task.callInBackground(() -> execute(client, request));
    }
}
