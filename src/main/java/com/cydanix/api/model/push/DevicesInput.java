/*
 * Request body for registering a device for push: the messaging token plus site, app, app version,
 * and the device's country, language and time zone. Gson serializes each field under its own name.
 */
package com.cydanix.api.model.push;

public class DevicesInput {
    private String token;
    private String siteId;
    private String appId;
    private String appVersion;
    private String country;
    private String language;
    private String timeZone;

    public DevicesInput(String token, String siteId, String appId, String appVersion, String country, String language,
                        String timeZone) {
        this.token = token;
        this.siteId = siteId;
        this.appId = appId;
        this.appVersion = appVersion;
        this.country = country;
        this.language = language;
        this.timeZone = timeZone;
    }
}
