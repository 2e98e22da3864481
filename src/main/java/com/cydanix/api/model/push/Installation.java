/*
 * Push registration record; withToken builds a copy that keeps the id, swaps in the new token and
 * leaves the original unchanged.
 */
package com.cydanix.api.model.push;

public class Installation {
    private String id;
    private String token;

    public String getToken() {
        return token;
    }

    public static Installation withToken(Installation installation, String token) {
        Installation copy = new Installation();
        copy.id = installation.id;
        copy.token = token;
        return copy;
    }
}
