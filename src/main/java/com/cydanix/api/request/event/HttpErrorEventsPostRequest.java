package com.cydanix.api.request.event;

import com.cydanix.api.Api;
import com.cydanix.api.model.event.HttpErrorEvents;

import java.util.concurrent.Callable;

import okhttp3.OkHttpClient;

public class HttpErrorEventsPostRequest {
    // A client without the app's interceptor: a failing report must not report itself.
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final HttpErrorEvents events;

    public HttpErrorEventsPostRequest(HttpErrorEvents events) {
        this.events = events;
    }

    /**
     * The request is built only when the callable runs, so it sends the events held at that
     * moment. Non-2xx answers throw IOException.
     */
    public Callable<String> callable() {
        return () -> Api.execute(CLIENT, Api.post("/errors", events));
    }
}
