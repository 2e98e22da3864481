package com.google.firebase.iid;

import java.util.UUID;

// Stand-in for Firebase's instance id (not served): a token made once, new again after deleteInstanceId().
public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private String token;

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /**
     * Never null here, while Firebase's can return null.
     */
    public String getToken() {
        if (token == null) {
            token = UUID.randomUUID().toString();
        }
        return token;
    }

    public void deleteInstanceId() {
        token = null;
    }
}
