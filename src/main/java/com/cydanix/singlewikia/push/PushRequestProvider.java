/*
 * Wraps the push registration calls as Observables that send nothing until subscribed. Each call
 * then runs blocking on the subscribing thread, and the JSON reply is parsed into the requested
 * type. A non-2xx status or an I/O failure arrives as onError.
 */
package com.cydanix.singlewikia.push;

import com.cydanix.api.Api;
import com.cydanix.api.model.push.DevicesInput;
import com.cydanix.api.model.push.Installation;
import com.cydanix.api.response.BaseResponse;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class PushRequestProvider {
    public Observable<Installation> installationRequestObservable(DevicesInput input) {
        return request("/push/devices", input, Installation.class);
    }

    public Observable<BaseResponse> updateTokenRequestObservable(String prevToken, String newToken) {
        Map<String, String> body = new HashMap<>();
        body.put("prevToken", prevToken);
        body.put("newToken", newToken);
        return request("/push/devices/token", body, BaseResponse.class);
    }

    private <T> Observable<T> request(String path, Object body, Class<T> type) {
        return Observable.fromCallable(() -> Api.GSON.fromJson(Api.execute(Api.client(), Api.post(path, body)), type));
    }
}
