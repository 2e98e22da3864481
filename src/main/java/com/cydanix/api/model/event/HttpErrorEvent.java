/*
 * Describes one failed HTTP call for error reporting: status, app name and version, URL, response
 * body, timestamp, user and device. The fields have no getters, so Gson writes them out under
 * these names when the event is posted. They are filled only through the nested builder, which
 * writes straight into one instance.
 */
package com.cydanix.api.model.event;

public class HttpErrorEvent {
    private int status;
    private String appName;
    private String appVersion;
    private String url;
    private String response;
    private long timestamp;
    private String userId;
    private String deviceId;

    public static class HttpErrorEventBuilder {
        /**
         * Shared by every setter and returned by build without a copy, so setters called after
         * build still change the event already handed out.
         */
        private final HttpErrorEvent event = new HttpErrorEvent();

        public HttpErrorEventBuilder setStatus(int status) {
            event.status = status;
            return this;
        }

        public HttpErrorEventBuilder setAppName(String appName) {
            event.appName = appName;
            return this;
        }

        public HttpErrorEventBuilder setAppVersion(String appVersion) {
            event.appVersion = appVersion;
            return this;
        }

        public HttpErrorEventBuilder setUrl(String url) {
            event.url = url;
            return this;
        }

        public HttpErrorEventBuilder setResponse(String response) {
            event.response = response;
            return this;
        }

        public HttpErrorEventBuilder setTimestamp(long timestamp) {
            event.timestamp = timestamp;
            return this;
        }

        public HttpErrorEventBuilder setUserId(String userId) {
            event.userId = userId;
            return this;
        }

        public HttpErrorEventBuilder setDeviceId(String deviceId) {
            event.deviceId = deviceId;
            return this;
        }

        public HttpErrorEvent build() {
            return event;
        }
    }
}
