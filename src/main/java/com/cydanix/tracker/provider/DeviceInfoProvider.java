/*
 * Callback interface that supplies the device's country, language and time zone.
 */
package com.cydanix.tracker.provider;

public interface DeviceInfoProvider {
    String getCountry();

    String getDeviceLanguage();

    String getTimeZone();
}
