/*
 * Reads country, language and time zone from the JVM defaults on every call, so later locale or
 * zone changes are picked up. Values look like US, en and Europe/Berlin, and the country can be
 * empty.
 */
package com.cydanix.tracker.provider;

import android.content.Context;

import java.util.Locale;
import java.util.TimeZone;

public class DefaultDeviceInfoProvider implements DeviceInfoProvider {
    public DefaultDeviceInfoProvider(Context context) {
    }

    @Override
    public String getCountry() {
        return Locale.getDefault().getCountry();
    }

    @Override
    public String getDeviceLanguage() {
        return Locale.getDefault().getLanguage();
    }

    @Override
    public String getTimeZone() {
        return TimeZone.getDefault().getID();
    }
}
