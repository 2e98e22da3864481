/*
 * Application entry point. On create, it builds the component, makes sure a random device id is
 * stored, and configures Api with the services URL from resources and an OkHttp client that
 * carries ServiceTrackingInterceptor. Any Api call made before this finds no client.
 */
package com.cydanix.singlewikia.app;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.cydanix.api.Api;
import com.cydanix.singlewikia.R;
import com.cydanix.singlewikia.interceptor.ServiceTrackingInterceptor;

import java.util.UUID;

import okhttp3.OkHttpClient;

public class SingleWikiaApplication extends Application {
    private AppComponent appComponent;

    /**
     * Works from any Context of this app because its application context is this class; a context
     * from another application fails the cast.
     */
    public static SingleWikiaApplication get(Context context) {
        return (SingleWikiaApplication) context.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appComponent = new AppComponent();
        SharedPreferences preferences = getSharedPreferences("device", MODE_PRIVATE);
        // The id is written only when absent, so it stays the same across launches until app data
        // is cleared.
        if (!preferences.contains("id")) {
            preferences.edit().putString("id", UUID.randomUUID().toString()).apply();
        }
        String deviceId = preferences.getString("id", null);
        // No sign-in here: the user is always signed out.
        Api.init(new OkHttpClient.Builder().addInterceptor(new ServiceTrackingInterceptor(() -> null, () -> deviceId)).build(),
                getString(R.string.services_url));
    }

    public AppComponent appComponent() {
        return appComponent;
    }
}
