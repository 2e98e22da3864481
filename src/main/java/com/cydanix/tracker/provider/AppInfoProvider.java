/*
 * Callback interface that supplies the app's version string.
 */
package com.cydanix.tracker.provider;

public interface AppInfoProvider {
    String getAppVersion();
}
