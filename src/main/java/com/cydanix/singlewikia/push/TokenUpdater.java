/*
 * Keeps the push registration of this install in sync with the current token from the
 * TokenProvider for one wiki site. refreshToken chooses between two paths. A first registration
 * posts device and app details and stores the returned Installation. A token update sends the old
 * and new token and stores an installation derived from the new one. Both requests run on the io
 * scheduler, are retried, and save their result on the main thread, and the caller gets no result
 * back.
 */
package com.cydanix.singlewikia.push;

import android.content.Context;
import android.support.annotation.VisibleForTesting;

import com.google.common.base.Strings;
import com.cydanix.api.model.push.DevicesInput;
import com.cydanix.api.model.push.Installation;
import com.cydanix.api.response.BaseResponse;
import com.cydanix.api.rx.RxFunctions;
import com.cydanix.api.util.Preconditions;
import com.cydanix.commons.rx.recycler.IgnoreOnErrorObserver;
import com.cydanix.singlewikia.BuildConfig;
import com.cydanix.singlewikia.config.WikiPreferences;
import com.cydanix.singlewikia.tracking.SingleWikiaAppInfoProvider;
import com.cydanix.tracker.provider.AppInfoProvider;
import com.cydanix.tracker.provider.DefaultDeviceInfoProvider;
import com.cydanix.tracker.provider.DeviceInfoProvider;

import org.jetbrains.annotations.NotNull;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TokenUpdater {
    @NotNull
    private final String siteId;
    @NotNull
    private final TokenProvider tokenProvider;
    @NotNull
    private final InstallationStorage installationStorage;
    @NotNull
    private final PushRequestProvider pushRequestProvider;
    @NotNull
    private final AppInfoProvider appInfoProvider;
    @NotNull
    private final DeviceInfoProvider deviceInfoProvider;

    public TokenUpdater(Context context) {
        // The site id is read from the stored wiki data and turned into text, and checkNotEmpty
        // rejects an empty string at construction time.
        this.siteId = Preconditions.checkNotEmpty(String.valueOf(new WikiPreferences(context).getWikiData().getId()));
        this.installationStorage = new LocalInstallationStorage(context);
        this.pushRequestProvider = new PushRequestProvider();
        this.tokenProvider = new FirebaseTokenProvider();
        this.appInfoProvider = new SingleWikiaAppInfoProvider(context);
        this.deviceInfoProvider = new DefaultDeviceInfoProvider(context);
    }

    /**
     * Lets tests inject every collaborator instead of building them from a Context.
     */
    @VisibleForTesting
    TokenUpdater(@NotNull String siteId, @NotNull TokenProvider tokenProvider, @NotNull InstallationStorage installationStorage,
                 @NotNull PushRequestProvider pushRequestProvider, @NotNull AppInfoProvider appInfoProvider,
                 @NotNull DeviceInfoProvider deviceInfoProvider) {
        this.siteId = siteId;
        this.tokenProvider = tokenProvider;
        this.installationStorage = installationStorage;
        this.pushRequestProvider = pushRequestProvider;
        this.appInfoProvider = appInfoProvider;
        this.deviceInfoProvider = deviceInfoProvider;

    }

    public void refreshToken() {
        // With no current token nothing can be registered or updated, so both paths are skipped.
        if (Strings.isNullOrEmpty(tokenProvider.getToken())) {
            return;
        }
        // A stored installation without a token is treated as not registered, so full registration
        // runs; otherwise only the token is swapped.
        if (Strings.isNullOrEmpty(installationStorage.getInstallation().getToken())) {
            updateDeviceInfo();
        } else {
            updateToken();
        }
    }

    public void updateDeviceInfo() {
        String token = tokenProvider.getToken();
        // The token is checked again because updateDeviceInfo is public and can be called without
        // refreshToken.
        if ( Strings.isNullOrEmpty(token) ) {
            return;
        }
        DevicesInput input =  new DevicesInput(token, siteId,
                BuildConfig.APPLICATION_ID, appInfoProvider.getAppVersion(), deviceInfoProvider.getCountry(),
                deviceInfoProvider.getDeviceLanguage(), deviceInfoProvider.getTimeZone());
        Observable<Installation> observable = pushRequestProvider.installationRequestObservable(input);

        // retry(5) resubscribes after an error up to five times, so the request runs at most six
        // times.
        observable.retry(5).compose(RxFunctions.ignoreError())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new IgnoreOnErrorObserver<Installation>() {
                    @Override
                    public void onNext(Installation installation) {
                        installationStorage.save(installation);
                    }
                });
    }

    private void updateToken() {
        // The installation is read once and captured by the observer, so the saved result is
        // derived from this snapshot.
        Installation installation = installationStorage.getInstallation();
        String prevToken = installation.getToken();
        String newToken = tokenProvider.getToken();

        // The request pairs the stored token with the provider's current one and is sent even when
        // the two are equal.
        Observable<BaseResponse> observable = pushRequestProvider.updateTokenRequestObservable(prevToken, newToken);

        observable.retry(5).compose(RxFunctions.ignoreError())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new IgnoreOnErrorObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        // The saved installation now holds newToken, so the next refreshToken call
                        // sees a stored token and takes this update path again.
                        Installation updatedInstallation = Installation.withToken(installation, newToken);
                        installationStorage.save(updatedInstallation);
                    }
                });
    }
}
