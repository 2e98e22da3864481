/*
 * OkHttp interceptor that lets each request run, then reports error responses to a tracking
 * endpoint as HTTP error events before handing the response on. A 404 from the search or
 * search-suggestion controllers is passed through unreported. Each event carries the status, URL,
 * response body, app name and version, a timestamp, and the ids from the two injected providers.
 * The post is started as a Bolts task whose result is not examined.
 */
package com.cydanix.singlewikia.interceptor;

import android.support.annotation.NonNull;

import bolts.Task;

import com.cydanix.api.Controller;
import com.cydanix.api.interceptor.DeviceIdProvider;
import com.cydanix.api.model.event.HttpErrorEvent;
import com.cydanix.api.model.event.HttpErrorEvents;
import com.cydanix.api.request.event.HttpErrorEventsPostRequest;
import com.cydanix.singlewikia.BuildConfig;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ServiceTrackingInterceptor implements Interceptor {

    private final UserIdProvider userIdProvider;
    private final DeviceIdProvider deviceIdProvider;

    public ServiceTrackingInterceptor(UserIdProvider userIdProvider, DeviceIdProvider deviceIdProvider) {
        this.userIdProvider = userIdProvider;
        this.deviceIdProvider = deviceIdProvider;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // The request is sent first; the reporting only looks at the finished response.
        Response response = chain.proceed(request);
        String url = request.url().toString();

        if (isNotFoundSearchRequest(url, response.code())) {
            return response;
        }

        if (isServerError(response)) {
            if (response.body() != null) {
                MediaType contentType = response.body().contentType();
                // string() reads the whole body, and an OkHttp body can be read only once. The
                // text is therefore kept, and a fresh body with the same content type is built
                // below; without it, the caller would receive a consumed body.
                String body = response.body().string();
                sendHttpErrorEvent(request, response.code(), body);

                return response
                        .newBuilder()
                        .body(ResponseBody.create(contentType, body))
                        .build();
            } else {
                // With no body the event is still sent, with an empty response text.
                sendHttpErrorEvent(request, response.code(), "");
            }
        }

        return response;
    }

    private boolean isServerError(Response response) {
        // Any status above 401 counts, so 402, 403, 404 and 5xx are reported while 401 and below
        // are not.
        return response.code() > 401;
    }

    private boolean isNotFoundSearchRequest(String url, int code) {
        // Both the controller name in the URL and the 404 status must hold, so a 500 from search
        // is still reported.
        return (url.contains(Controller.SEARCH.toString()) || url.contains(Controller.SEARCH_SUGGESTIONS.toString())) && code == 404;
    }

    private void sendHttpErrorEvent(Request request, int statusCode, @NonNull String body) {
        // The last dot-separated segment of the id is sent as the app name, e.g.
        // "com.cydanix.singlewikia.jurassicpark" gives "jurassicpark".
        String[] splitAppId = BuildConfig.APPLICATION_ID.split("\\.");
        String appName = splitAppId.length > 0 ? splitAppId[splitAppId.length - 1] : BuildConfig.APPLICATION_ID;

        // The timestamp is in whole seconds, e.g. 12345678 ms becomes 12345.
        HttpErrorEvent httpErrorEvent = new HttpErrorEvent.HttpErrorEventBuilder()
                .setStatus(statusCode)
                .setAppName(appName)
                .setAppVersion(BuildConfig.VERSION_NAME)
                .setUrl(request.url().toString())
                .setResponse(body)
                .setTimestamp(TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()))
                .setUserId(userIdProvider.getUserId())
                .setDeviceId(deviceIdProvider.getDeviceId())
                .build();

        HttpErrorEvents httpErrorEvents = new HttpErrorEvents();
        httpErrorEvents.addEvent(httpErrorEvent);

        HttpErrorEventsPostRequest httpErrorEventsPostRequest = new HttpErrorEventsPostRequest(httpErrorEvents);
        // The event is sent as a one-item HttpErrorEvents batch. The returned Task is not kept, so
        // the outcome of the post never reaches intercept.
        Task.call(httpErrorEventsPostRequest.callable());
    }

}
