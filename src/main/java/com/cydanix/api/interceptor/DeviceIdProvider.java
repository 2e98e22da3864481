/*
 * Callback interface that supplies a device identifier when asked.
 */
package com.cydanix.api.interceptor;

public interface DeviceIdProvider {
    String getDeviceId();
}
