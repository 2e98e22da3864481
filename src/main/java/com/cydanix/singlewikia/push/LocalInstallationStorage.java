/*
 * Keeps the push registration as one JSON string under the key installation in the private push
 * preferences file. Reading with nothing saved yields an empty Installation rather than null.
 * Saving replaces the previous value through apply, which writes to disk asynchronously.
 */
package com.cydanix.singlewikia.push;

import android.content.Context;
import android.content.SharedPreferences;

import com.cydanix.api.Api;
import com.cydanix.api.model.push.Installation;

public class LocalInstallationStorage implements InstallationStorage {
    private final SharedPreferences preferences;

    public LocalInstallationStorage(Context context) {
        preferences = context.getSharedPreferences("push", Context.MODE_PRIVATE);
    }

    @Override
    public Installation getInstallation() {
        String json = preferences.getString("installation", null);
        return json == null ? new Installation() : Api.GSON.fromJson(json, Installation.class);
    }

    @Override
    public void save(Installation installation) {
        preferences.edit().putString("installation", Api.GSON.toJson(installation)).apply();
    }
}
